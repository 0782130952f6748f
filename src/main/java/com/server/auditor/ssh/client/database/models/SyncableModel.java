/*
 * Holds the sync fields shared by the models that extend it and moves them between a Cursor and
 * ContentValues. Subclasses call the Cursor constructor first and add their own columns to the
 * ContentValues this class returns. The static helpers read a column by name and turn a missing or
 * NULL column into null or a given default; subclasses use them for their own fields.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Base of every row that is kept in step with the server: local id, server id, last update time,
 * sync status (0 synced, 1 changed locally, 2 deleted locally) and the shared flag.
 */
public abstract class SyncableModel {

    /**
     * -1 marks an id that is not known; a new model keeps -1 for both ids until they are set.
     */
    protected long idInDatabase = -1L;
    protected long idOnServer = -1L;
    protected String updatedAtTime;
    /**
     * New models start at 1, so a model built in code is marked as changed locally until its
     * status is set otherwise.
     */
    protected int status = 1;
    protected boolean isShared;

    protected SyncableModel() {
    }

    /**
     * idInDatabase is left at -1 here; the subclass Parcel constructors set it afterwards.
     */
    protected SyncableModel(long serverId, String updatedAt, int status) {
        this.idOnServer = serverId;
        this.updatedAtTime = updatedAt;
        this.status = status;
    }

    protected SyncableModel(long serverId, String updatedAt, int status, boolean isShared) {
        this(serverId, updatedAt, status);
        this.isShared = isShared;
    }

    protected SyncableModel(Cursor cursor) {
        // When a column is missing or NULL, the defaults are -1 for both ids, null for updated_at,
        // 1 for status and false for is_shared.
        idInDatabase = getLong(cursor, "_id", -1L);
        idOnServer = getLong(cursor, "id_on_server", -1L);
        updatedAtTime = getString(cursor, "updated_at");
        status = getInt(cursor, "status", 1);
        isShared = getInt(cursor, "is_shared", 0) != 0;
    }

    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        // With the default -1, or 0, no _id is put, so an insert lets SQLite choose the row id; a
        // positive id is written as it is.
        if (idInDatabase > 0) {
            contentValues.put("_id", idInDatabase);
        }
        contentValues.put("id_on_server", idOnServer);
        contentValues.put("updated_at", updatedAtTime);
        contentValues.put("status", status);
        // The boolean is stored as 1 or 0, and the Cursor constructor reads any non-zero int back
        // as true.
        contentValues.put("is_shared", isShared);
        return contentValues;
    }

    public long getIdInDatabase() {
        return idInDatabase;
    }

    public void setIdInDatabase(long idInDatabase) {
        this.idInDatabase = idInDatabase;
    }

    public long getIdOnServer() {
        return idOnServer;
    }

    public void setIdOnServer(long idOnServer) {
        this.idOnServer = idOnServer;
    }

    public String getUpdatedAtTime() {
        return updatedAtTime;
    }

    public void setUpdatedAtTime(String updatedAtTime) {
        this.updatedAtTime = updatedAtTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isShared() {
        return isShared;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    // Cursors from older schemas may lack a column; a missing or NULL column gives the default.
    protected static Long getLongOrNull(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // getColumnIndex returns -1 for a missing column, and the index < 0 check turns that into
        // null before isNull is called.
        return index < 0 || cursor.isNull(index) ? null : cursor.getLong(index);
    }

    protected static long getLong(Cursor cursor, String column, long defaultValue) {
        Long value = getLongOrNull(cursor, column);
        return value == null ? defaultValue : value;
    }

    protected static Integer getIntOrNull(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getInt(index);
    }

    protected static int getInt(Cursor cursor, String column, int defaultValue) {
        Integer value = getIntOrNull(cursor, column);
        return value == null ? defaultValue : value;
    }

    protected static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }
}
