/*
 * Holds typed references to the twenty-four child views of a sync settings tree whose root is a
 * ConstraintLayout. bind is the only way to obtain an instance: the caller passes an already
 * inflated root, and bind looks up each child id in a fixed order. It then either passes all of
 * them to the private constructor or throws a NullPointerException naming the first id that was
 * absent. The children form rows of icon and title, some with an extra status icon, plus one
 * checkbox and three description and CardView pairs.
 */
package com.server.auditor.ssh.client.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;

public final class SyncSettingsItemsBinding {
    /**
     * Root of the bound tree; bind casts it to ConstraintLayout only when constructing, after
     * every child lookup succeeded.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The groups, hosts, port forwarding rules and snippets rows each have an icon and a title
     * field, looked up in that order; icons must be AppCompatImageView or a subclass, since bind
     * casts to that type.
     */
    @NonNull
    public final AppCompatImageView backUpAndSyncGroupsIcon;

    /**
     * Typed as plain TextView, so any TextView subclass at this id, AppCompatTextView included,
     * passes the cast.
     */
    @NonNull
    public final TextView backUpAndSyncGroupsTitle;

    @NonNull
    public final AppCompatImageView backUpAndSyncHostsIcon;

    @NonNull
    public final TextView backUpAndSyncHostsTitle;

    @NonNull
    public final AppCompatImageView backUpAndSyncPortForwardingRulesIcon;

    @NonNull
    public final TextView backUpAndSyncPortForwardingRulesTitle;

    @NonNull
    public final AppCompatImageView backUpAndSyncSnippetsIcon;

    @NonNull
    public final TextView backUpAndSyncSnippetsTitle;

    /**
     * The biometric keys row and both credentials rows carry a second image view, the status icon,
     * besides the row icon; each of the three is a separate id with its own null check.
     */
    @NonNull
    public final AppCompatImageView biometricKeysSyncIcon;

    @NonNull
    public final AppCompatImageView biometricKeysSyncStatusIcon;

    @NonNull
    public final TextView biometricKeysSyncTitle;

    @NonNull
    public final AppCompatImageView credentialsSyncIdentitiesIcon;

    @NonNull
    public final AppCompatImageView credentialsSyncIdentitiesStatusIcon;

    @NonNull
    public final TextView credentialsSyncIdentitiesTitle;

    /**
     * The only checkbox in the tree; bind casts to AppCompatCheckBox, so a view of another class
     * at this id fails with ClassCastException.
     */
    @NonNull
    public final AppCompatCheckBox credentialsSyncKeysAndPasswordCheckbox;

    @NonNull
    public final AppCompatImageView credentialsSyncSshKeysIcon;

    @NonNull
    public final AppCompatImageView credentialsSyncSshKeysStatusIcon;

    @NonNull
    public final TextView credentialsSyncSshKeysTitle;

    /**
     * Each of the three sections pairs a description TextView with a CardView list, in the order
     * biometric keys, credentials, data entities.
     */
    @NonNull
    public final TextView syncBiometricKeysDescription;

    @NonNull
    public final CardView syncBiometricKeysList;

    @NonNull
    public final TextView syncCredentialsDescription;

    @NonNull
    public final CardView syncCredentialsList;

    @NonNull
    public final TextView syncDataEntitiesDescription;

    @NonNull
    public final CardView syncDataEntitiesList;

    /**
     * Private and called only from bind, which passes the root followed by the 24 children in
     * field order; all arrive non-null.
     */
    private SyncSettingsItemsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView backUpAndSyncGroupsIcon,
            @NonNull TextView backUpAndSyncGroupsTitle,
            @NonNull AppCompatImageView backUpAndSyncHostsIcon,
            @NonNull TextView backUpAndSyncHostsTitle,
            @NonNull AppCompatImageView backUpAndSyncPortForwardingRulesIcon,
            @NonNull TextView backUpAndSyncPortForwardingRulesTitle,
            @NonNull AppCompatImageView backUpAndSyncSnippetsIcon,
            @NonNull TextView backUpAndSyncSnippetsTitle,
            @NonNull AppCompatImageView biometricKeysSyncIcon,
            @NonNull AppCompatImageView biometricKeysSyncStatusIcon,
            @NonNull TextView biometricKeysSyncTitle,
            @NonNull AppCompatImageView credentialsSyncIdentitiesIcon,
            @NonNull AppCompatImageView credentialsSyncIdentitiesStatusIcon,
            @NonNull TextView credentialsSyncIdentitiesTitle,
            @NonNull AppCompatCheckBox credentialsSyncKeysAndPasswordCheckbox,
            @NonNull AppCompatImageView credentialsSyncSshKeysIcon,
            @NonNull AppCompatImageView credentialsSyncSshKeysStatusIcon,
            @NonNull TextView credentialsSyncSshKeysTitle,
            @NonNull TextView syncBiometricKeysDescription,
            @NonNull CardView syncBiometricKeysList,
            @NonNull TextView syncCredentialsDescription,
            @NonNull CardView syncCredentialsList,
            @NonNull TextView syncDataEntitiesDescription,
            @NonNull CardView syncDataEntitiesList) {
        this.rootView = rootView;
        this.backUpAndSyncGroupsIcon = backUpAndSyncGroupsIcon;
        this.backUpAndSyncGroupsTitle = backUpAndSyncGroupsTitle;
        this.backUpAndSyncHostsIcon = backUpAndSyncHostsIcon;
        this.backUpAndSyncHostsTitle = backUpAndSyncHostsTitle;
        this.backUpAndSyncPortForwardingRulesIcon = backUpAndSyncPortForwardingRulesIcon;
        this.backUpAndSyncPortForwardingRulesTitle = backUpAndSyncPortForwardingRulesTitle;
        this.backUpAndSyncSnippetsIcon = backUpAndSyncSnippetsIcon;
        this.backUpAndSyncSnippetsTitle = backUpAndSyncSnippetsTitle;
        this.biometricKeysSyncIcon = biometricKeysSyncIcon;
        this.biometricKeysSyncStatusIcon = biometricKeysSyncStatusIcon;
        this.biometricKeysSyncTitle = biometricKeysSyncTitle;
        this.credentialsSyncIdentitiesIcon = credentialsSyncIdentitiesIcon;
        this.credentialsSyncIdentitiesStatusIcon = credentialsSyncIdentitiesStatusIcon;
        this.credentialsSyncIdentitiesTitle = credentialsSyncIdentitiesTitle;
        this.credentialsSyncKeysAndPasswordCheckbox = credentialsSyncKeysAndPasswordCheckbox;
        this.credentialsSyncSshKeysIcon = credentialsSyncSshKeysIcon;
        this.credentialsSyncSshKeysStatusIcon = credentialsSyncSshKeysStatusIcon;
        this.credentialsSyncSshKeysTitle = credentialsSyncSshKeysTitle;
        this.syncBiometricKeysDescription = syncBiometricKeysDescription;
        this.syncBiometricKeysList = syncBiometricKeysList;
        this.syncCredentialsDescription = syncCredentialsDescription;
        this.syncCredentialsList = syncCredentialsList;
        this.syncDataEntitiesDescription = syncDataEntitiesDescription;
        this.syncDataEntitiesList = syncDataEntitiesList;
    }

    /**
     * Does no inflation: the caller owns the tree and must pass its root, which has to be a
     * ConstraintLayout. Views inside the CardView lists are still reachable, because findViewById
     * descends into every child group.
     */
    @NonNull
    public static SyncSettingsItemsBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so after a break it names the view that was not found.
        int id;
        // A break from any check below skips the constructor call and goes straight to the throw.
        missingId: {
            id = R.id.back_up_and_sync_groups_icon;
            // findViewById returns the first view with this id in the subtree of rootView, the
            // root included, so a duplicate id binds whichever copy is reached first.
            AppCompatImageView backUpAndSyncGroupsIcon = (AppCompatImageView) rootView.findViewById(id);
            if (backUpAndSyncGroupsIcon == null) {
                break missingId;
            }

            id = R.id.back_up_and_sync_groups_title;
            TextView backUpAndSyncGroupsTitle = (TextView) rootView.findViewById(id);
            if (backUpAndSyncGroupsTitle == null) {
                break missingId;
            }

            id = R.id.back_up_and_sync_hosts_icon;
            AppCompatImageView backUpAndSyncHostsIcon = (AppCompatImageView) rootView.findViewById(id);
            if (backUpAndSyncHostsIcon == null) {
                break missingId;
            }

            id = R.id.back_up_and_sync_hosts_title;
            TextView backUpAndSyncHostsTitle = (TextView) rootView.findViewById(id);
            if (backUpAndSyncHostsTitle == null) {
                break missingId;
            }

            id = R.id.back_up_and_sync_port_forwarding_rules_icon;
            AppCompatImageView backUpAndSyncPortForwardingRulesIcon = (AppCompatImageView) rootView.findViewById(id);
            if (backUpAndSyncPortForwardingRulesIcon == null) {
                break missingId;
            }

            id = R.id.back_up_and_sync_port_forwarding_rules_title;
            TextView backUpAndSyncPortForwardingRulesTitle = (TextView) rootView.findViewById(id);
            if (backUpAndSyncPortForwardingRulesTitle == null) {
                break missingId;
            }

            id = R.id.back_up_and_sync_snippets_icon;
            AppCompatImageView backUpAndSyncSnippetsIcon = (AppCompatImageView) rootView.findViewById(id);
            if (backUpAndSyncSnippetsIcon == null) {
                break missingId;
            }

            id = R.id.back_up_and_sync_snippets_title;
            TextView backUpAndSyncSnippetsTitle = (TextView) rootView.findViewById(id);
            if (backUpAndSyncSnippetsTitle == null) {
                break missingId;
            }

            // Lookups run in alphabetical id order; with several ids absent only the earliest is
            // reported, so if biometric_keys_sync_icon and sync_data_entities_list were both
            // missing, the message names biometric_keys_sync_icon.
            id = R.id.biometric_keys_sync_icon;
            AppCompatImageView biometricKeysSyncIcon = (AppCompatImageView) rootView.findViewById(id);
            if (biometricKeysSyncIcon == null) {
                break missingId;
            }

            id = R.id.biometric_keys_sync_status_icon;
            AppCompatImageView biometricKeysSyncStatusIcon = (AppCompatImageView) rootView.findViewById(id);
            if (biometricKeysSyncStatusIcon == null) {
                break missingId;
            }

            id = R.id.biometric_keys_sync_title;
            TextView biometricKeysSyncTitle = (TextView) rootView.findViewById(id);
            if (biometricKeysSyncTitle == null) {
                break missingId;
            }

            // The identities row follows the biometric keys row with the same three parts, icon,
            // status icon, then title, each under a distinct id with its own check.
            id = R.id.credentials_sync_identities_icon;
            AppCompatImageView credentialsSyncIdentitiesIcon = (AppCompatImageView) rootView.findViewById(id);
            if (credentialsSyncIdentitiesIcon == null) {
                break missingId;
            }

            id = R.id.credentials_sync_identities_status_icon;
            AppCompatImageView credentialsSyncIdentitiesStatusIcon = (AppCompatImageView) rootView.findViewById(id);
            if (credentialsSyncIdentitiesStatusIcon == null) {
                break missingId;
            }

            id = R.id.credentials_sync_identities_title;
            TextView credentialsSyncIdentitiesTitle = (TextView) rootView.findViewById(id);
            if (credentialsSyncIdentitiesTitle == null) {
                break missingId;
            }

            id = R.id.credentials_sync_keys_and_password_checkbox;
            AppCompatCheckBox credentialsSyncKeysAndPasswordCheckbox = (AppCompatCheckBox) rootView.findViewById(id);
            if (credentialsSyncKeysAndPasswordCheckbox == null) {
                break missingId;
            }

            // These three lookups cover the ssh keys row and run only after the checkbox was
            // found; a null checkbox stops binding before any of them.
            id = R.id.credentials_sync_ssh_keys_icon;
            AppCompatImageView credentialsSyncSshKeysIcon = (AppCompatImageView) rootView.findViewById(id);
            if (credentialsSyncSshKeysIcon == null) {
                break missingId;
            }

            id = R.id.credentials_sync_ssh_keys_status_icon;
            AppCompatImageView credentialsSyncSshKeysStatusIcon = (AppCompatImageView) rootView.findViewById(id);
            if (credentialsSyncSshKeysStatusIcon == null) {
                break missingId;
            }

            id = R.id.credentials_sync_ssh_keys_title;
            TextView credentialsSyncSshKeysTitle = (TextView) rootView.findViewById(id);
            if (credentialsSyncSshKeysTitle == null) {
                break missingId;
            }

            id = R.id.sync_biometric_keys_description;
            TextView syncBiometricKeysDescription = (TextView) rootView.findViewById(id);
            if (syncBiometricKeysDescription == null) {
                break missingId;
            }

            id = R.id.sync_biometric_keys_list;
            CardView syncBiometricKeysList = (CardView) rootView.findViewById(id);
            if (syncBiometricKeysList == null) {
                break missingId;
            }

            id = R.id.sync_credentials_description;
            TextView syncCredentialsDescription = (TextView) rootView.findViewById(id);
            if (syncCredentialsDescription == null) {
                break missingId;
            }

            id = R.id.sync_credentials_list;
            CardView syncCredentialsList = (CardView) rootView.findViewById(id);
            if (syncCredentialsList == null) {
                break missingId;
            }

            id = R.id.sync_data_entities_description;
            TextView syncDataEntitiesDescription = (TextView) rootView.findViewById(id);
            if (syncDataEntitiesDescription == null) {
                break missingId;
            }

            // Last lookup: once it passes no break is left, so the return below runs unless the
            // root cast fails.
            id = R.id.sync_data_entities_list;
            CardView syncDataEntitiesList = (CardView) rootView.findViewById(id);
            if (syncDataEntitiesList == null) {
                break missingId;
            }

            // The root cast sits here, after all 24 lookups, so a root that is not a
            // ConstraintLayout is reported as ClassCastException only once every child was found.
            return new SyncSettingsItemsBinding((ConstraintLayout) rootView, backUpAndSyncGroupsIcon,
                    backUpAndSyncGroupsTitle, backUpAndSyncHostsIcon, backUpAndSyncHostsTitle,
                    backUpAndSyncPortForwardingRulesIcon, backUpAndSyncPortForwardingRulesTitle,
                    backUpAndSyncSnippetsIcon, backUpAndSyncSnippetsTitle, biometricKeysSyncIcon,
                    biometricKeysSyncStatusIcon, biometricKeysSyncTitle, credentialsSyncIdentitiesIcon,
                    credentialsSyncIdentitiesStatusIcon, credentialsSyncIdentitiesTitle,
                    credentialsSyncKeysAndPasswordCheckbox, credentialsSyncSshKeysIcon,
                    credentialsSyncSshKeysStatusIcon, credentialsSyncSshKeysTitle,
                    syncBiometricKeysDescription, syncBiometricKeysList,
                    syncCredentialsDescription, syncCredentialsList,
                    syncDataEntitiesDescription, syncDataEntitiesList);
        }
        // Reached only by a break; getResourceName turns id into package:id/entry form, for
        // example one ending in :id/credentials_sync_keys_and_password_checkbox when that check
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so bind declares no throws; the message is the prefix
        // plus that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
