package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of tag: a title that hosts are linked to through tag_host.
 */
public class TagDBModel extends SyncableModel implements Comparable<TagDBModel> {

    private String title;

    public TagDBModel(String title) {
        this.title = title;
    }

    public TagDBModel(Cursor cursor) {
        super(cursor);
        title = getString(cursor, "title");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put("title", title);
        return contentValues;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Whether the tag is ticked in the tag picker; kept in memory only. */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Tags are listed by title, ignoring case. */
    @Override
    public int compareTo(TagDBModel other) {
        return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(title), String.valueOf(other.title));
    }
}
