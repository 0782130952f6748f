package com.server.auditor.ssh.client.fragments.shortcuts;

/**
 * Moves a row of a reorderable list while it is dragged; false when the move was refused.
 */
public interface ItemMoveListener {
    boolean moveItem(int fromPosition, int toPosition);
}
