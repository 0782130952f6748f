/*
 * Static helpers for history entries: a delete confirmation dialog, a host comparison, conversion
 * of database rows into UsedHost objects, and a Bundle of display strings for one connection. The
 * dialog's positive button changes the last-connection tables and then pops the fragment's back
 * stack. buildBundle formats the creation time, and HistoryItemViewModel reads the results back by
 * their bundle keys.
 */
package com.server.auditor.ssh.client.fragments.history;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.adapters.LastConnectionCacheDBAdapter;
import com.server.auditor.ssh.client.database.adapters.LastConnectionDBAdapter;
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;
import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.utils.DateUtils2;
import com.server.auditor.ssh.client.utils.dialogs.ConfirmDialogFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryItemUtils {
    public static void showDeleteDialog(final Fragment fragment, final UsedHost usedHost) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        ConfirmDialogFactory dialogFactory = new ConfirmDialogFactory(builder);
        // One listener serves both buttons: only BUTTON_POSITIVE deletes, and either button closes
        // the dialog.
        DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                    LastConnectionDBAdapter dbAdapter = App.getInstance().getLastConnectionDBAdapter();
                    LastConnectionCacheDBAdapter cacheDBAdapter = App.getInstance().getLastConnectionCacheDBAdapter();
                    // Looked up by local id, and used only in the branch where sync is off.
                    LastConnectionDbModel connection = dbAdapter.getItemByLocalId(usedHost.getId());
                    if (AppSettings.getInstance().isSyncEnabled()) {
                        // Synced item: re-add it with status 2 and drop the cached copy
                        LastConnectionDbModel syncedConnection = (LastConnectionDbModel) cacheDBAdapter.getItemByRemoteId(usedHost.getRemoteId());
                        // The status must be set before add so that the stored row carries it.
                        syncedConnection.setStatus(2);
                        App.getInstance().getLastConnectionDBAdapter().add(syncedConnection);
                        cacheDBAdapter.removeItemByRemoteId(syncedConnection.getIdOnServer());
                    } else {
                        // Without sync, the row is simply removed by its local database id.
                        dbAdapter.removeItemByLocalId(connection.getIdInDatabase());
                    }
                    // The details screen is left once the entry is gone; the negative button stays
                    // on it.
                    fragment.getFragmentManager().popBackStack();
                }
                dialog.cancel();
                dialog.dismiss();
            }
        };
        AlertDialog alertDialog = dialogFactory
                .buildDeleteRecentConnectionDialog(usedHost.getAlias())

                .setPositiveButton(R.string.ok, buttonListener)
                .setNegativeButton(R.string.cancel, buttonListener)
                .create();
        alertDialog.show();
    }

    /**
     * Compares title, user name and host with TextUtils.equals, where two nulls count as equal,
     * then compares the port, where null matches only null. The first difference returns false.
     * Example: ports 22 and 22 match, but 22 and null do not.
     */
    public static boolean isSameHost(UsedHost left, UsedHost right) {
        if (!TextUtils.equals(left.getTitle(), right.getTitle())) {
            return false;
        }
        if (!TextUtils.equals(left.getUserName(), right.getUserName())) {
            return false;
        }
        if (!TextUtils.equals(left.getHost(), right.getHost())) {
            return false;
        }
        if (left.getPort() != null) {
            return left.getPort().equals(right.getPort());
        } else {
            return right.getPort() == null;
        }
    }

    /**
     * Wraps each row in a new UsedHost in input order. No duplicates are removed, and an empty
     * list gives an empty list.
     */
    public static List<UsedHost> toUsedHosts(List<LastConnectionDbModel> models) {
        List<UsedHost> uniqueModels = new ArrayList<>();
        for (LastConnectionDbModel model : models) {
            uniqueModels.add(new UsedHost(model));
        }
        return uniqueModels;
    }

    /**
     * The keys written here are relative_date, history_time and history_item_title; readers must
     * use the same strings.
     */
    public static Bundle buildBundle(Context context, Connection connection) {
        Bundle connectionBundle = new Bundle();
        // Both strings come from the same timestamp: one is a relative phrase and the other a time
        // of day.
        Date date = new Date(DateUtils2.parseDateOrZero(connection.getCreatedAt()));
        String relativeTime = DateUtils2.getRelativeTime(date.getTime()).toString();
        connectionBundle.putString("relative_date", relativeTime);
        String historyTime = android.text.format.DateUtils.formatDateTime(context, date.getTime(), android.text.format.DateUtils.FORMAT_SHOW_TIME);
        connectionBundle.putString("history_time", historyTime);
        String connectionTitle = connection.getAlias();
        // A null or empty alias falls back to the host name for the title.
        if (TextUtils.isEmpty(connectionTitle)) {
            connectionTitle = connection.getHost();
        }
        // Fills the localized template with the title, the time and the relative phrase, in that
        // order; the template decides where each appears.
        String connectionItemTitle = String.format(context.getString(R.string.history_item_title_related), new Object[]{connectionTitle, historyTime, relativeTime});
        connectionBundle.putCharSequence("history_item_title", connectionItemTitle);
        return connectionBundle;
    }
}
