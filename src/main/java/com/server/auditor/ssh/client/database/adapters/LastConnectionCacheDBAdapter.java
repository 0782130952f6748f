package com.server.auditor.ssh.client.database.adapters;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * The connection history as the server last sent it; read instead of history while sync is on.
 */
public class LastConnectionCacheDBAdapter extends LastConnectionDBAdapter {

    public LastConnectionCacheDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "history_cache");
    }
}
