package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of snippet: a titled command, optionally in a snippet package.
 */
public class SnippetDBModel extends SyncableModel {

    private String title;
    private String expression;
    private Long packageId;
    private Boolean closeAfterRunDefault;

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
        closeAfterRunDefault = close == null ? null : close != 0;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put("title", title);
        contentValues.put("expression", expression);
        contentValues.put("package_id", packageId);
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
