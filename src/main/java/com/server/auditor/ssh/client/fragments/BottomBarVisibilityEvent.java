package com.server.auditor.ssh.client.fragments;

/**
 * Posted on the event bus when a screen wants the main window's bottom bar hidden (an editor, a
 * selection) or shown again.
 */
public final class BottomBarVisibilityEvent {
    private final boolean visible;

    public BottomBarVisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
