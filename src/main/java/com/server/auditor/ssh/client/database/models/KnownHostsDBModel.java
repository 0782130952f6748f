package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of known_hosts: a host name and the public key it presented.
 */
public class KnownHostsDBModel extends SyncableModel {

    private String hostname;
    private String publicKey;

    public KnownHostsDBModel(String hostname, String publicKey) {
        this.hostname = hostname;
        this.publicKey = publicKey;
    }

    public KnownHostsDBModel(Cursor cursor) {
        super(cursor);
        hostname = getString(cursor, "hostname");
        publicKey = getString(cursor, "public_key");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put("hostname", hostname);
        contentValues.put("public_key", publicKey);
        return contentValues;
    }

    public String getHostname() {
        return hostname;
    }

    public String getPublicKey() {
        return publicKey;
    }

    /** The same host name with the same key is the same known host, whatever row holds it. */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof KnownHostsDBModel)) {
            return false;
        }
        KnownHostsDBModel that = (KnownHostsDBModel) other;
        return java.util.Objects.equals(hostname, that.hostname) && java.util.Objects.equals(publicKey, that.publicKey);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(hostname, publicKey);
    }
}
