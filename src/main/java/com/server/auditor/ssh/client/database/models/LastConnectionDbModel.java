package com.server.auditor.ssh.client.database.models;

import org.json.JSONObject;
import org.json.JSONException;
import com.server.auditor.ssh.client.models.properties.ConnectionRemoteProperties;
import com.server.auditor.ssh.client.models.connections.ConnectionType;
import com.server.auditor.ssh.client.models.ActiveConnection;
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

    /**
     * The record of a connection opened now: its time, and as JSON the host id, address, title,
     * user name and port connected to.
     */
    public LastConnectionDbModel(ActiveConnection connection) {
        createdAt = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.ENGLISH).format(new java.util.Date());
        ConnectionRemoteProperties properties = connection.getType() == ConnectionType.telnet
                ? connection.getTelnetProperties() : connection.getSshProperties();
        try {
            JSONObject json = new JSONObject();
            json.put("host_id", connection.getHostId());
            json.put("host", connection.getHost());
            json.put("title", connection.getAlias());
            json.put("type", connection.getType().name());
            if (properties != null) {
                json.put("port", properties.getPort());
                json.put("username", properties.getIdentity() != null ? properties.getIdentity().getUsername() : null);
            }
            command = json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
