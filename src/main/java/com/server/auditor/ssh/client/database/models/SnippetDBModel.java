/*
 * Carries a snippet between a database Cursor, ContentValues for writing and an Android Parcel.
 * The Cursor and Parcel constructors both restore the SyncableModel fields first and then the
 * snippet's own. The Parcel constructor reads in exactly the order writeToParcel writes.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of snippet: a titled command, optionally in a snippet package.
 */
public class SnippetDBModel extends SyncableModel implements Parcelable {

    private String title;
    private String expression;
    private Long packageId;
    private Boolean closeAfterRunDefault;

    /**
     * packageId and closeAfterRunDefault start as null, so toContentValues writes NULL for both.
     */
    public SnippetDBModel(String title, String expression) {
        this.title = title;
        this.expression = expression;
    }

    public SnippetDBModel(String title, String expression, Boolean closeAfterRunDefault) {
        this(title, expression);
        this.closeAfterRunDefault = closeAfterRunDefault;
    }

    public SnippetDBModel(Cursor cursor) {
        super(cursor);
        title = getString(cursor, "title");
        expression = getString(cursor, "expression");
        packageId = getLongOrNull(cursor, "package_id");
        Integer close = getIntOrNull(cursor, "close_after_run");
        // The column holds a number: NULL or missing stays null, 0 gives false, and any other
        // value, such as 1, gives true.
        closeAfterRunDefault = close == null ? null : close != 0;
    }

    protected SnippetDBModel(Parcel in) {
        // The four super arguments are read left to right, matching the server id, update time,
        // status and shared flag that writeToParcel writes first.
        super(in.readLong(), in.readString(), in.readInt(), in.readInt() != 0);
        idInDatabase = in.readLong();
        title = in.readString();
        expression = in.readString();
        // readValue keeps a null Long or Boolean, paired with the writeValue calls in
        // writeToParcel.
        packageId = (Long) in.readValue(Long.class.getClassLoader());
        closeAfterRunDefault = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<SnippetDBModel> CREATOR = new Creator<SnippetDBModel>() {
        @Override
        public SnippetDBModel createFromParcel(Parcel in) {
            return new SnippetDBModel(in);
        }

        @Override
        public SnippetDBModel[] newArray(int size) {
            return new SnippetDBModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(idOnServer);
        dest.writeString(updatedAtTime);
        dest.writeInt(status);
        dest.writeInt(isShared ? 1 : 0);
        dest.writeLong(idInDatabase);
        dest.writeString(title);
        dest.writeString(expression);
        dest.writeValue(packageId);
        dest.writeValue(closeAfterRunDefault);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put("title", title);
        contentValues.put("expression", expression);
        contentValues.put("package_id", packageId);
        // A null Boolean is written as NULL, so a later read restores null instead of false.
        contentValues.put("close_after_run", closeAfterRunDefault);
        return contentValues;
    }

    public String getTitle() {
        return title;
    }

    public String getExpression() {
        return expression;
    }

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public Boolean getCloseAfterRunDefault() {
        return closeAfterRunDefault;
    }
}
