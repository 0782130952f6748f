/*
 * Fills in an AlertDialog.Builder with the title, message, icon and cancelable flag for each of
 * the app's confirmation and warning prompts, and returns that same builder so callers can add
 * their own buttons, then create and show the dialog. Every build method changes the one stored
 * builder. Reusing a factory for a second dialog therefore keeps any setting the second method
 * does not overwrite, such as an icon or a custom view. setBuilder swaps in a fresh builder.
 */
package com.server.auditor.ssh.client.utils.dialogs;

import android.app.AlertDialog.Builder;
import android.text.TextUtils;
import android.view.View;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.utils.TimeFormatter;

import java.util.List;

public class ConfirmDialogFactory {
    /**
     * Shared by every build method and handed back to the caller, who adds buttons to this same
     * instance.
     */
    private Builder builder;

    public ConfirmDialogFactory(Builder builder) {
        setBuilder(builder);
    }

    private String getConnectionName(Connection connection) {
        String host = connection.getHost();
        return !TextUtils.isEmpty(connection.getAlias()) ? connection.getAlias() : host;
    }

    public Builder buildAddToGroupDialog(String hostName, String groupName) {

        // Non-cancelable, so the user has to answer with one of the caller's buttons.
        builder.setTitle(R.string.title_promt_add_to_group)
               .setMessage(builder.getContext().getString(R.string.promt_add_to_group, hostName, groupName))
               .setCancelable(false);
        return builder;
    }

    public Builder buildAddSomeHostsToGroupDialog(int countOfTrySaveHosts, String groupName) {

        // The host count goes into both the title and the message format strings; the group name
        // goes only into the message.
        builder.setTitle(builder.getContext().getString(R.string.title_promt_add_to_group_some_hosts, countOfTrySaveHosts))
               .setMessage(builder.getContext().getString(R.string.promt_add_to_group_some_hosts, countOfTrySaveHosts, groupName))
               .setCancelable(false);
        return builder;
    }

    /**
     * Unlike most prompts here, this one can be dismissed with the back button.
     */
    public Builder buildWirelessConnectingDialog() {
        builder.setTitle(R.string.title_promt_wireless_connecting)
               .setIcon(R.drawable.ic_warning_grey600_36dp)
               .setMessage(R.string.promt_wireless_connecting)
               .setCancelable(true);
        return builder;
    }

    /**
     * A null seconds value means no known wait, so a generic try-later message is used. Otherwise
     * the remaining time is formatted through TimeFormatter into the message. The cancelable flag
     * stays as the builder already had it.
     */
    public Builder buildThrottledDialog(Integer secondsOfThrottling) {
        builder.setTitle(R.string.temporarily_locked)
                .setIcon(R.drawable.ic_warning_grey600_36dp);

        if (secondsOfThrottling != null) {
            // Resolves the string through the application context rather than through the
            // builder's context.
            builder.setMessage(TermiusApplication.getTermiusAppContext().getString(R.string.new_crypto_migration_security_token_throttled_mm_ss, TimeFormatter.formatMinutesSeconds(secondsOfThrottling)));
        } else {
            builder.setMessage(R.string.new_crypto_migration_security_token_throttled_later);
        }

        return builder;
    }

    public Builder buildClearRecentConnectionsDialog() {
        builder.setTitle(R.string.title_promt_clear_all_recent_connection)
               .setMessage(R.string.promt_clear_all_recent_connection)
               .setCancelable(false);
        return builder;
    }

    public Builder buildRemoveHostsDialog() {
        builder.setTitle(R.string.title_promt_remove_hosts)
               .setMessage(R.string.promt_remove_hosts)
               .setCancelable(false);
        return builder;
    }

    public Builder buildDeleteRecentConnectionDialog(String recentConnectionAlias) {
        final String deleteRecentConnectionDialogMessage = App.getInstance().getContext().getString(R.string.message_delete_recent_connection);

        // No title is set. The message is the localized prefix, a space, the alias and a question
        // mark, so alias "web" gives "<prefix> web?".
        builder.setMessage(deleteRecentConnectionDialogMessage + " " + recentConnectionAlias + "?")
               .setCancelable(false);
        return builder;
    }

    /**
     * Picks the plural or the singular prompt by how many connections use the key, formats the key
     * alias into it and lists those connections after it. An empty list throws
     * IllegalArgumentException before the builder is touched.
     */
    public Builder buildDeleteKeyDialog(String keyAlias, List<Connection> relatedConnections) {
        int confirmResId;
        int currentTaskCount = relatedConnections.size();

        if (currentTaskCount > 1) {
            confirmResId = R.string.delete_key_many_auth_alert_message;
        } else if (currentTaskCount == 1) {
            confirmResId = R.string.delete_key_alert_message;
        } else {
            throw new IllegalArgumentException("How can you delete 0 ssh keys?O_o");
        }
        String confirmFormat = App.getInstance().getContext().getString(confirmResId);
        String message = String.format(confirmFormat, keyAlias);
        StringBuilder dlgMsg = new StringBuilder(message);
        // Several connections go one per line, each after a " - " bullet, so aliases web and db
        // give "...\n - web\n - db". A single connection is appended on the same line instead.
        if (currentTaskCount > 1) {
            for (Connection connection : relatedConnections) {
                dlgMsg.append("\n - ").append(getConnectionName(connection));
            }
        } else {
            dlgMsg.append(" - ").append(getConnectionName(relatedConnections.get(0)));
        }

        builder.setMessage(dlgMsg.toString())
               .setCancelable(true)
               .setIcon(R.drawable.ic_warning_grey600_36dp)
               .setTitle(R.string.delete_key_alert_title);
        return builder;
    }

    public Builder buildParsePrivateKeyDialog() {
        builder.setTitle(R.string.title_alert_parse_private_key)
               .setIcon(R.drawable.ic_warning_grey600_36dp)
               .setMessage(R.string.alert_parse_private_key)
               .setCancelable(false);
        return builder;
    }

    public Builder buildLogoutDialog() {
        builder.setTitle(R.string.logout_alert_title)
               .setIcon(R.drawable.ic_warning_grey600_36dp)
               .setMessage(R.string.logout_alert_message)
               .setCancelable(false);
        return builder;
    }

    public Builder buildNoEmailClientDialog() {
        builder.setTitle(R.string.helpdesk_no_email_client_found_dialog_title)
               .setIcon(R.drawable.ic_warning_grey600_36dp)
               .setMessage(R.string.helpdesk_no_email_client_found_dialog_message)
               .setCancelable(false);
        return builder;
    }

    public Builder buildDeleteSnippetsDialog() {
        builder.setTitle(R.string.dialog_title_delete_snippets)
               .setMessage(R.string.dialog_message_delete_snippets)
               .setIcon(R.drawable.ic_warning_grey600_36dp)
               .setCancelable(true);
        return builder;
    }

    public Builder buildDeleteGroupAndHostDialog() {
        builder.setTitle(R.string.dialog_title_delete_group_and_host)
               .setMessage(R.string.dialog_message_delete_group_and_host)
               .setIcon(R.drawable.ic_warning_grey600_36dp)
               .setCancelable(true);
        return builder;
    }

    public Builder buildDeleteGroupDialog() {
        builder.setTitle(R.string.dialog_title_delete_group)
               .setMessage(R.string.dialog_message_delete_group)
               .setIcon(R.drawable.ic_warning_grey600_36dp)
               .setCancelable(true);
        return builder;
    }

    /**
     * Shows the caller's view together with the warning message; the cancelable flag is left as it
     * is already set on the builder.
     */
    public Builder buildReloadDataDialog(View leaveOnActivateCheckboxView) {
        builder.setTitle(R.string.reload_data)
                .setView(leaveOnActivateCheckboxView)
                .setIcon(R.drawable.ic_warning_grey600_36dp)
                .setMessage(R.string.reload_data_warning_message);
        return builder;
    }

    /**
     * The error text is shown verbatim as the message, and the back button does not close the
     * dialog.
     */
    public Builder buildSftpErrorDialog(String errorMessage) {
        builder.setTitle(R.string.sftp_exception_dialog_title)
               .setIcon(R.drawable.ic_warning_grey600_36dp)
               .setMessage(errorMessage)
               .setCancelable(false);
        return builder;
    }

    public Builder buildUnshareHostOrGroupDialog() {
        builder.setTitle(R.string.title_promt_unshare_host_or_group)
               .setMessage(builder.getContext().getString(R.string.unshare_group_or_host_alert_message))
               .setCancelable(false);
        return builder;
    }

    public Builder buildUnshareGroupDialog() {
        builder.setTitle(R.string.unshare_this_group_dialog_title)
               .setMessage(builder.getContext().getString(R.string.unshare_this_group_dialog_message))
               .setCancelable(false);
        return builder;
    }

    /**
     * Replaces the builder used by later build calls; the constructor sets the first one through
     * this method.
     */
    public void setBuilder(Builder builder) {
        this.builder = builder;
    }
}
