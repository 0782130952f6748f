/*
 * Maps one identity row between a cursor and ContentValues on top of SyncableModel's columns. It
 * carries a title, a username and password, optional ssh key and biometric key ids, and a
 * visibility flag. Every stored field has a setter, so a model can be built empty and filled in
 * before saving.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of identity: a titled username and password, optionally with an ssh key or a biometric
 * (hardware) key. Invisible identities are the ones hosts create for themselves.
 */
public class IdentityDBModel extends SyncableModel {

    private String title;
    private String username;
    private String password;
    private Long sshKeyId;
    private Long biometricKeyId;
    private boolean isVisible;

    /**
     * Leaves the strings and key ids null and the model hidden, for callers that fill it in
     * through the setters.
     */
    public IdentityDBModel() {
    }

    public IdentityDBModel(String username, String password, String title, boolean isVisible) {
        // Used for an identity without keys: both the ssh key id and the biometric key id stay
        // null.
        this(username, password, title, null, null, isVisible);
    }

    public IdentityDBModel(String username, String password, String title, Long sshKeyId, Long biometricKeyId,
                           boolean isVisible) {
        this.username = username;
        this.password = password;
        this.title = title;
        this.sshKeyId = sshKeyId;
        this.biometricKeyId = biometricKeyId;
        this.isVisible = isVisible;
    }

    public IdentityDBModel(Cursor cursor) {
        super(cursor);
        title = getString(cursor, "title");
        username = getString(cursor, "username");
        password = getString(cursor, "password");
        // Both key ids are nullable Longs, so a null column stays null here rather than becoming
        // 0.
        sshKeyId = getLongOrNull(cursor, "ssh_key_id");
        biometricKeyId = getLongOrNull(cursor, "biometric_key_id");
        // Visibility is stored as an integer, and any non-zero value reads as visible. 0 is passed
        // as the default, which reads as hidden.
        isVisible = getInt(cursor, "is_visible", 0) != 0;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put("title", title);
        contentValues.put("username", username);
        contentValues.put("password", password);
        contentValues.put("ssh_key_id", sshKeyId);
        contentValues.put("biometric_key_id", biometricKeyId);
        // ContentValues stores a Boolean as 1 or 0 in SQLite, which matches the != 0 test in the
        // cursor constructor.
        contentValues.put("is_visible", isVisible);
        return contentValues;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Long getSshKeyId() {
        return sshKeyId;
    }

    public void setSshKeyId(Long sshKeyId) {
        this.sshKeyId = sshKeyId;
    }

    public Long getBiometricKeyId() {
        return biometricKeyId;
    }

    public void setBiometricKeyId(Long biometricKeyId) {
        this.biometricKeyId = biometricKeyId;
    }

    public boolean isVisible() {
        return isVisible;
    }

    /**
     * Changes the same flag that isVisible() reports, although the name differs.
     */
    public void setVisibility(boolean visible) {
        isVisible = visible;
    }
}
