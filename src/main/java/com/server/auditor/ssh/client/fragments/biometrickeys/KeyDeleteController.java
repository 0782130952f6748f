/*
 * Deletes SSH keys, biometric ones included, and the records that depend on them. deleteKey first
 * checks which remote hosts use the key through their identity. If any do, it shows a confirm
 * dialog whose KeyDeleteDialogListener later routes the choice back through confirmKeyDelete;
 * otherwise it deletes the key at once. deleteSshKey unlinks identities, removes the key store
 * entry and the key, deletes its certificates, reports storage and item types to the
 * IdentityStatsListener and may notify the Callback. The adapters are taken from the App singleton
 * at construction.
 */
package com.server.auditor.ssh.client.fragments.biometrickeys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.valmenex.terminal.utils.log.ErrorLogger;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.fragments.identities.IdentityStatsListener;
import com.server.auditor.ssh.client.keymanager.SshKeyItem;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.connections.HostType;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshCertificateApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshKeyApiAdapter;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents;
import com.server.auditor.ssh.client.utils.dialogs.ConfirmDialogFactory;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.ArrayList;
import java.util.List;

public class KeyDeleteController {
    /**
     * Must be set through setCallback before any deletion that calls the callback.
     */
    private Callback callback;
    /**
     * Used to build the confirm dialog when hosts still use the key.
     */
    private AlertDialog.Builder dialogBuilder;
    private SshKeyDBAdapter sshKeyDBAdapter;
    private SshKeyApiAdapter sshKeyApiAdapter;
    private SshCertificateDBAdapter sshCertificateDBAdapter;
    private SshCertificateApiAdapter sshCertificateApiAdapter;

    public interface Callback {
        void onKeyDeleted();
    }

    public KeyDeleteController(AlertDialog.Builder dialogBuilder) {
        App application = App.getInstance();
        this.sshKeyDBAdapter = application.getSshKeyDBAdapter();
        this.sshKeyApiAdapter = application.getSshKeyApiAdapter();
        this.sshCertificateDBAdapter = application.getSshCertificateDBAdapter();
        this.sshCertificateApiAdapter = application.getSshCertificateApiAdapter();

        this.dialogBuilder = dialogBuilder;
    }

    /*
     * Removes the key store entry stored under the given hardware key alias, if any.
     * */
    private void deleteKeyEntry(final String hardwareKeyAlias) {
        // The key store is fetched even when the alias is null; a null alias means there is no key
        // store entry, so nothing is removed.
        final KeyStore keyStore = ((TermiusApplication) TermiusApplication.getAppContext()).getKeyStore();
        if (hardwareKeyAlias != null) {
            try {
                keyStore.deleteEntry(hardwareKeyAlias);
            } catch (KeyStoreException e) {
                ErrorLogger.instance.logException(e);
            }
        }
    }

    // Groups remote hosts by the SSH key of their identity and returns those using the given key.
    private List<Connection> getConnectionsByKeyId(final int keyId) {
        // Only remote hosts whose identity has an SSH key are grouped; the biometric key link is
        // not consulted here. Key ids are narrowed to int both when grouping and in the lookup.
        // Returns null when no host uses the key, and deleteKey treats that like an empty list.
        SparseArray<List<Host>> map = new SparseArray<>();
        for (Host host : App.getInstance().getHostDBAdapter().getItemsForBaseAdapter()) {
            Identity identity = null;
            if (host.getHostType() == HostType.remote) {
                identity = host.getSafeSshProperties().getIdentity();
            }
            if (identity != null && identity.getSshKey() != null) {
                int sshKeyId = (int) identity.getSshKey().getIdInDatabase();
                List<Host> hostsList = map.get(sshKeyId);
                if (hostsList == null) {
                    hostsList = new ArrayList<>();
                    map.put(sshKeyId, hostsList);
                }
                hostsList.add(host);
            }
        }
        return (List) map.get(keyId);
    }

    private boolean isHardwareKeyStorageAvailable() {
        SharedPreferences pref = AppSettings.getInstance().getPreferences();
        // Defaults to true when the preference has never been written.
        return pref.getBoolean("is_hardware_key_storage_available", true);
    }

    /**
     * Entry point for KeyDeleteDialogListener; id is the button that was clicked.
     */
    public void confirmKeyDelete(SshKeyItem sshKeyItem, IdentityStatsListener keyDeleteHost, DialogInterface dialog, int id) {
        handleDeleteChoice(sshKeyItem, keyDeleteHost, dialog, id);
    }

    private void handleDeleteChoice(SshKeyItem sshKeyItem, IdentityStatsListener keyDeleteHost, DialogInterface dialog, int id) {
        // Only BUTTON_POSITIVE deletes, and it always asks for the callback, so a callback must be
        // set before the dialog is shown. The negative button only closes the dialog.
        switch (id) {
            case DialogInterface.BUTTON_POSITIVE:
                deleteSshKey(sshKeyItem.getId(), true, keyDeleteHost);
        }
        dialog.cancel();
        dialog.dismiss();
    }

    /**
     * When callCallback is true, a callback must have been set. Identities that reference the key,
     * as their SSH key or as their biometric key, lose both links.
     */
    public void deleteSshKey(long id, boolean callCallback, IdentityStatsListener keyDeleteHost) {
        // Each matching identity is saved through the API adapter with both links cleared before
        // the key itself is deleted.
        List<IdentityDBModel> identities = App.getInstance().getIdentityDBAdapter().getItemListWhichNotDeleted();

        for (IdentityDBModel identity : identities) {
            if (identity.getSshKeyId() != null && identity.getSshKeyId().equals(id)
                    || identity.getBiometricKeyId() != null && identity.getBiometricKeyId().equals(id)) {
                identity.setSshKeyId(null);
                identity.setBiometricKeyId(null);
                App.getInstance().getIdentityApiAdapter().putItem(identity);
            }
        }
        SshKeyDBModel sshKey = sshKeyDBAdapter.getItemByLocalId(id);
        // Certificates are read before the key is deleted. This list only decides below whether a
        // certificate event is reported; the loop further down queries them again to delete them.
        List<SshCertificateDBModel> certificates = sshCertificateDBAdapter.getCertificatesBySshKeyId(sshKey.getIdInDatabase());
        SharedPreferences pref = AppSettings.getInstance().getPreferences();
        // The identities sync setting picks CLOUD or LOCAL and defaults to CLOUD when unset.
        boolean isCloudStorage = pref.getBoolean(TermiusApplication.getAppContext().getString(R.string.settings_key_sync_identities), true);
        boolean isBiometricKey = sshKey.getBiometricAlias() != null;
        AnalyticsEvents.StorageType storageType = isCloudStorage ? AnalyticsEvents.StorageType.CLOUD : AnalyticsEvents.StorageType.LOCAL;
        AnalyticsEvents.ItemType itemType = isBiometricKey ? AnalyticsEvents.ItemType.BIOMETRIC_KEY : AnalyticsEvents.ItemType.SSH_KEY;

        // A biometric key is reported as SEPKEY when hardware storage is available. Example: a
        // biometric key with sync off and hardware available gives SEPKEY and BIOMETRIC_KEY; a
        // plain key with sync on gives CLOUD and SSH_KEY.
        if (isBiometricKey && isHardwareKeyStorageAvailable()) {
            storageType = AnalyticsEvents.StorageType.SEPKEY;
        }

        // Keys that are not biometric have a null alias, so deleteKeyEntry does nothing for them.
        deleteKeyEntry(sshKey.getBiometricAlias());
        sshKeyApiAdapter.deleteItem(sshKey);
        keyDeleteHost.onSelectionStatsChanged(storageType, itemType);

        for (SshCertificateDBModel certificate : sshCertificateDBAdapter.getCertificatesBySshKeyId(sshKey.getIdInDatabase())) {
            sshCertificateApiAdapter.deleteItem(certificate);
        }

        // One SSH_CERTIFICATE event is reported, however many certificates were deleted.
        if (!certificates.isEmpty()) {
            keyDeleteHost.onSelectionStatsChanged(storageType, AnalyticsEvents.ItemType.SSH_CERTIFICATE);
        }

        if (callCallback) {
            callback.onKeyDeleted();
        }
    }

    public Callback getCallback() {
        return this.callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void deleteKey(SshKeyItem sshKeyItem, final boolean callCallback, IdentityStatsListener keyDeleteHost) {
        if (sshKeyItem == null) {
            throw new IllegalArgumentException(
                    "I can not delete null ssh key");
        }

        // The item id is narrowed to int to match the keys of the host grouping.
        List<Connection> keyConnections = getConnectionsByKeyId((int) sshKeyItem.getId());
        if (keyConnections != null && !keyConnections.isEmpty()) {
            // The dialog lists the hosts still using the key, and the same listener handles OK and
            // Cancel, so deletion happens only if OK is pressed. In this path callCallback is not
            // used, because a confirmed deletion always calls the callback.
            ConfirmDialogFactory builder = new ConfirmDialogFactory(this.dialogBuilder);

            DialogInterface.OnClickListener listener = new KeyDeleteDialogListener(this, sshKeyItem, keyDeleteHost);

            AlertDialog dialog = builder.buildDeleteKeyDialog(
                    sshKeyItem.getLabel(), keyConnections)
                    .setPositiveButton(R.string.ok, listener)
                    .setNegativeButton(R.string.cancel, listener).create();
            dialog.show();
        } else {
            // No host uses the key, so it is deleted without asking and callCallback is honoured.
            deleteSshKey(sshKeyItem.getId(), callCallback, keyDeleteHost);
        }
    }

    /**
     * The keys deleted through this controller are stored as deleted at once; committing the
     * batch sends them to the server in one full sync.
     */
    public DeleteBatch getDeleteBatch() {
        // Each call returns a new batch object that holds no state.
        return new DeleteBatch();
    }

    public static class DeleteBatch {
        public void commit() {
            App.getInstance().getSyncServiceHelper().startFullSync();
        }
    }
}
