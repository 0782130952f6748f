/*
 * Reads the ssh_key table through the base adapter. It offers a label check for existing keys and
 * turns the keys that are not deleted into SshKeyItem entries for the keychain list.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.keymanager.SshKeyItem;

import java.util.ArrayList;
import java.util.List;

public class SshKeyDBAdapter extends DbAdapterAbstract<SshKeyDBModel> {

    public SshKeyDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "ssh_key");
    }

    @Override
    protected SshKeyDBModel createItemFromCursor(Cursor cursor) {
        return new SshKeyDBModel(cursor);
    }

    public boolean isSshKeyExists(String label) {
        // The label must match exactly, since SQLite's = compares text case-sensitively by
        // default. Keys with status 2 are not counted, so their labels read as free.
        return queryFirst("label = ? AND status != 2", new String[]{label}) != null;
    }

    /**
     * The keychain's keys (not deleted) as list items.
     */
    public List<SshKeyItem> getStorageKeysItemListView() {
        List<SshKeyItem> keys = new ArrayList<>();
        for (SshKeyDBModel key : getItemListWhichNotDeleted()) {
            // The row id is narrowed to int for SshKeyItem. The private key text and the biometric
            // alias are carried into each item along with the label, type and shared flag.
            keys.add(new SshKeyItem((int) key.getIdInDatabase(), key.getLabel(), key.getKeyType(),
                    key.getBiometricAlias(), key.getPrivateKey(), key.isShared()));
        }
        return keys;
    }
}
