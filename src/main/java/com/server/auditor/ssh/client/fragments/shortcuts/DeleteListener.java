package com.server.auditor.ssh.client.fragments.shortcuts;

/**
 * Told when a row's delete button is pressed, with the row's position.
 */
public interface DeleteListener {
    void onDelete(int position);
}
