/*
 * Holds one group of additional-keyboard keys with its id, sort order and row, built either
 * directly or from a ShortcutsTrainDBModel.
 */
package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard;

import com.server.auditor.ssh.client.database.models.ShortcutsTrainDBModel;

public class KeyGroup {
    private long id;
    private String[] keys;
    private double order;
    /**
     * Neither constructor sets this, so it stays 0 until setRow is called.
     */
    private long row;

    public KeyGroup(long id, String[] keys, double order)
    {
        this.id = id;
        this.keys = keys;
        this.order = order;
    }

    public KeyGroup(ShortcutsTrainDBModel model)
    {
        // Copies the id, shortcuts and order from the model, so the row is left at 0.
        this(model.getId(), model.getShortcuts(), model.getOrder());
    }

    public String[] getKeys()
    {
        // Returns the stored array itself, so a caller that edits it changes this group's keys.
        return this.keys;
    }

    public long getId()
    {
        return id;
    }

    public double getOrder() {
        return order;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOrder(double order) {
        this.order = order;
    }

    /** The group's row on the additional keyboard. */
    public long getRow() {
        return row;
    }

    public void setRow(long row) {
        this.row = row;
    }
}
