package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of multi_key: the team's shared device key, known by the username it signs in as.
 */
public class MultiKeyDBModel extends SyncableModel {

    private String username;

    public MultiKeyDBModel(String username) {
        this.username = username;
    }

    public MultiKeyDBModel(Cursor cursor) {
        super(cursor);
        username = getString(cursor, "username");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put("username", username);
        return contentValues;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
