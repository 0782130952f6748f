/*
 * Holds an SSH certificate's material and the id of its SSH key, keeping the material as plaintext
 * in memory and encrypted in the database. The Cursor constructor decrypts the material column on
 * load, and toContentValues encrypts it again on each write, so getMaterial and setMaterial only
 * deal with plaintext. Each instance creates its own CryptorImpl and uses it for both directions.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.server.auditor.ssh.client.security.CryptorImpl;
import com.server.auditor.ssh.client.security.crypto.Cryptor;

public final class SshCertificateDBModel extends SyncableModel {

    private final Cryptor cryptor;
    private long keyId;
    private String material;

    public SshCertificateDBModel(Cursor cursor) {
        super(cursor);
        cryptor = new CryptorImpl();
        int materialIndex = cursor.getColumnIndex("material");
        int sshKeyIdIndex = cursor.getColumnIndex("ssh_key_id");
        String encryptedMaterial = cursor.getString(materialIndex);
        String decryptedMaterial = cryptor.decrypt(encryptedMaterial);
        this.material = decryptedMaterial;
        keyId = cursor.getLong(sshKeyIdIndex);
    }

    public SshCertificateDBModel(String material, long keyId, boolean isShared, long serverId, String updatedAt, int dirty) {
        super(serverId, updatedAt, dirty);
        cryptor = new CryptorImpl();

        // material is taken as plaintext here and is encrypted only when toContentValues runs.
        this.material = material;
        this.keyId = keyId;
        this.isShared = isShared;
    }

    public SshCertificateDBModel(String material, long keyId, boolean isShared) {
        // Uses -1L, null and 1 as serverId, updatedAt and dirty for a certificate not yet known to
        // the server.
        this(material, keyId, isShared, -1L, null, 1);
    }


    public final long getKeyId() {
        return keyId;
    }

    public final String getMaterial() {
        return material;
    }

    public final void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public final void setMaterial(String material) {
        this.material = material;
    }


    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        // Because encryption happens at write time, a value changed through setMaterial is stored
        // encrypted without any extra step.
        contentValues.put("material", cryptor.encrypt(this.material));
        contentValues.put("ssh_key_id", this.keyId);
        return contentValues;
    }
}
