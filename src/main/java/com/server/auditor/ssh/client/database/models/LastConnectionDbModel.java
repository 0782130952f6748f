package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.utils.DateUtils2;

import java.util.Date;

/**
 * A row of history: one connection that was opened, with its time and, as JSON, what was
 * connected to (host_id among others).
 */
public class LastConnectionDbModel extends SyncableModel {

    private String createdAt;
    private String command;

    public LastConnectionDbModel(String createdAt, String command) {
        this.createdAt = createdAt;
        this.command = command;
    }

    /**
     * The record of a session opened now to this connection.
     */
    public LastConnectionDbModel(ActiveConnection connection) {
        this(DateUtils2.formatDate(new Date()), UsedHost.toJson(connection));
    }

    public LastConnectionDbModel(Cursor cursor) {
        super(cursor);
        createdAt = getString(cursor, "created_at");
        command = getString(cursor, "command");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put("created_at", createdAt);
        contentValues.put("command", command);
        return contentValues;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCommand() {
        return command;
    }
}
