package com.server.auditor.ssh.client.ssh.terminal.sidepanel;

/**
 * A page of the terminal's side panel (or a list embedded in one), told when the panel hides and
 * when its session closes or resumes, asked for its title and handed the panel's menu items.
 */
public interface SessionLifecycleListener {
    /**
     * Returns the page's title, 0 for a list that is not a page of its own.
     */
    default int getTitleResId() {
        return 0;
    }

    default void onSessionClosed() {
    }

    default void onSessionResumed() {
    }

    /**
     * Returns whether the page handled the selection of the item at that position.
     */
    default boolean onItemSelected(int fromPosition) {
        return false;
    }

    default int getSearchMode() {
        return 0;
    }

    /**
     * Returns whether the page shows a loading hint while its loader with that id runs.
     */
    default boolean shouldShowLoadingHint(int id) {
        return false;
    }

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
