package com.server.auditor.ssh.client.subscription;

/**
 * Actions a list screen hands to its item handler; each handler takes those of its list.
 */
public interface HistoryActionsCallback {
    default void deleteItems(long[] ids, boolean flag) {
    }

    default void deleteItem(long id) {
    }

    default void editItem(long id) {
    }

    default void onItemClick(long id) {
    }

    default void closeSessions(long[] sessionIds, boolean flag) {
    }

    default void onSessionClosed(long sessionId) {
    }
}
