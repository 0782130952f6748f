/*
 * Maps one proxy row between a database Cursor and ContentValues, with the sync columns handled by
 * SyncableModel. The Cursor constructor and toContentValues use the same column names, so a row
 * read and written back keeps its values.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of proxy: type (a ProxyType name), host, port and an optional identity.
 */
public class ProxyDBModel extends SyncableModel {

    private String type;
    private String host;
    private Integer port;
    private Long identityId;

    public ProxyDBModel(String type, String host, Integer port, Long identityId) {
        this.type = type;
        this.host = host;
        this.port = port;
        this.identityId = identityId;
    }

    public ProxyDBModel(Cursor cursor) {
        super(cursor);
        type = getString(cursor, "type");
        host = getString(cursor, "host");
        // port and identity_id are read as boxed values, so a NULL or absent column stays null
        // instead of turning into 0.
        port = getIntOrNull(cursor, "port");
        identityId = getLongOrNull(cursor, "identity_id");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put("type", type);
        contentValues.put("host", host);
        contentValues.put("port", port);
        contentValues.put("identity_id", identityId);
        return contentValues;
    }

    public String getType() {
        return type;
    }

    public String getHost() {
        return host;
    }

    public Integer getPort() {
        return port;
    }

    public Long getIdentityId() {
        return identityId;
    }

    /**
     * identityId is the only field with a setter; type, host and port are fixed once the model is
     * built.
     */
    public void setIdentityId(Long identityId) {
        this.identityId = identityId;
    }
}
