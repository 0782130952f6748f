/*
 * Maps one completion row between a cursor and ContentValues on top of SyncableModel's columns.
 * The command text is fixed once the model is built. The use counter and the update value can be
 * changed before the row is written back.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of completion: a command offered while typing, how often it was picked and when last.
 */
public class CompletionDBModel extends SyncableModel {

    private final String command;
    private int useCounter;
    private long updated;

    public CompletionDBModel(Cursor cursor) {
        super(cursor);
        command = getString(cursor, "command");
        // 0 is passed as the default for use_counter, and 0L for updated.
        useCounter = getInt(cursor, "use_counter", 0);
        updated = getLong(cursor, "updated", 0L);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put("command", command);
        contentValues.put("use_counter", useCounter);
        contentValues.put("updated", updated);
        return contentValues;
    }

    public String getCommand() {
        return command;
    }

    public int getUseCounter() {
        return useCounter;
    }

    public void setUseCounter(int useCounter) {
        this.useCounter = useCounter;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    /**
     * A new completion starts at Java's defaults: counter 0 and update value 0, with the sync
     * fields left to SyncableModel's no-argument constructor.
     */
    public CompletionDBModel(String command) {
        this.command = command;
    }
}
