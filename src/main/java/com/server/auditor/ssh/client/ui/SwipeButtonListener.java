package com.server.auditor.ssh.client.ui;

/**
 * Taps on the edit and delete buttons that a swiped row reveals, with the row's adapter position.
 */
public interface SwipeButtonListener {
    void onEdit(int position);

    void onDelete(int position);
}
