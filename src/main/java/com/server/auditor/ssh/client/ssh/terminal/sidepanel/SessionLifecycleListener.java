package com.server.auditor.ssh.client.ssh.terminal.sidepanel;

/**
 * A page of the terminal's side panel, told when the panel hides, asked for its title and
 * handed the panel's menu items.
 */
public interface SessionLifecycleListener {
    int getTitleResId();

    /**
     * Returns whether the page handled the menu item.
     */
    default boolean dispatchMenuItem(int itemType) {
        return false;
    }

    default void onPanelHidden() {
    }

    default void requestInputFocus() {
    }

    default boolean canScrollHorizontally(int direction) {
        return false;
    }

    /**
     * Reloads the page's content.
     */
    default void refresh() {
        onRefreshPanel();
    }

    default void onRefreshPanel() {
    }

    default void resetState() {
    }

    default void clearSelection() {
    }
}
