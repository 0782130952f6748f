package com.server.auditor.ssh.client.database.patches;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * One change to the schema that the database helper applies when it creates or upgrades the
 * database.
 */
public abstract class AbsPatch {

    public abstract void apply(SQLiteDatabase database, Context context);
}
