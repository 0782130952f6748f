/*
 * Creates the proxy_app view by left-joining proxy to identity where proxy.identity_id equals
 * identity._id. The view exposes the proxy's id, type, host, port and server id, plus the
 * identity's server id as identity_id.
 */
package com.server.auditor.ssh.client.database.patches.views;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.server.auditor.ssh.client.database.patches.AbsPatch;

public class ProxyApiViewPatch extends AbsPatch {

    @Override
    public void apply(SQLiteDatabase database, Context context) {
        // IF NOT EXISTS makes a repeated apply a no-op. LEFT JOIN keeps proxies with no matching
        // identity, and their identity_id column is then null.
        database.execSQL(String.format("CREATE VIEW IF NOT EXISTS %s AS " +
                        "SELECT %s.%s as %s, %s, %s, %s, %s.%s as %s, %s.%s as %s from %s LEFT JOIN %s ON %s.%s = %s.%s ;",
                "proxy_app",
                "proxy", "_id", "_id",
                "type",
                "host",
                "port",
                "proxy", "id_on_server", "id_on_server",
                "identity", "id_on_server", "identity_id",
                "proxy",
                "identity",
                "proxy", "identity_id",
                "identity", "_id"
        ));
    }
}
