/*
 * Stores a group of extra-keyboard keys by turning its String array into JSON text on write and
 * parsing it back on read. A model can be built from a KeyGroup, from its parts, or from a Cursor.
 * The KeyGroup path also sets idInDatabase, so toContentValues includes it as _id when it is above
 * 0.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyGroup;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A row of shortcuts_train: one group of extra-keyboard keys, kept as a JSON array, and its place
 * in the list (lower comes first).
 */
public class ShortcutsTrainDBModel extends SyncableModel {

    private final String[] shortcuts;
    private final double order;

    public ShortcutsTrainDBModel(String[] shortcuts, double order) {
        this.shortcuts = shortcuts;
        this.order = order;
    }

    public ShortcutsTrainDBModel(KeyGroup keyGroup) {
        this(keyGroup.getKeys(), keyGroup.getOrder());
        setIdInDatabase(keyGroup.getId());
    }

    public ShortcutsTrainDBModel(Cursor cursor) {
        super(cursor);
        String[] keys;
        // A JSONException or NullPointerException while reading the column, such as from text that
        // is not a JSON array, leaves an empty key list instead of failing the whole row.
        try {
            JSONArray array = new JSONArray(getString(cursor, "shortcuts"));
            keys = new String[array.length()];
            for (int i = 0; i < keys.length; i++) {
                keys[i] = array.getString(i);
            }
        } catch (JSONException | NullPointerException e) {
            keys = new String[0];
        }
        shortcuts = keys;
        // Unlike the base helpers, getColumnIndexOrThrow throws if sort_order is missing.
        order = cursor.getDouble(cursor.getColumnIndexOrThrow("sort_order"));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        JSONArray array = new JSONArray();
        for (String key : shortcuts) {
            // Keys {"Esc", "Tab"} are stored as the text ["Esc","Tab"], which the Cursor
            // constructor parses back.
            array.put(key);
        }
        contentValues.put("shortcuts", array.toString());
        contentValues.put("sort_order", order);
        return contentValues;
    }

    public long getId() {
        return getIdInDatabase();
    }

    public String[] getShortcuts() {
        return shortcuts;
    }

    public double getOrder() {
        return order;
    }
}
