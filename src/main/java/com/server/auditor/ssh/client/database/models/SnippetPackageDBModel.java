/*
 * Holds one package label and maps it to and from the label column, with the sync fields from
 * SyncableModel.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of snippet_package: a labelled folder of snippets.
 */
public class SnippetPackageDBModel extends SyncableModel {

    private String label;

    /**
     * A new package starts with server id -1 and status 1 from the base defaults.
     */
    public SnippetPackageDBModel(String label) {
        this.label = label;
    }

    public SnippetPackageDBModel(Cursor cursor) {
        super(cursor);
        label = getString(cursor, "label");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put("label", label);
        return contentValues;
    }

    public String getLabel() {
        return label;
    }
}
