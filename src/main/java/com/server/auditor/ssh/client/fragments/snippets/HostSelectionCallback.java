package com.server.auditor.ssh.client.fragments.snippets;

/**
 * The screen around a target list: it shows its bottom bar (the run or save button) once targets
 * are being selected, and takes it away when the selection ends. Lists report the start of a
 * selection under the names below, which all reach showBottomContainer.
 */
public interface HostSelectionCallback {
    void showBottomContainer();

    void onDismiss();

    default void updateSelection() {
        showBottomContainer();
    }

    default void onSelectionStarted() {
        showBottomContainer();
    }

    default void onSelectionModeStarted() {
        showBottomContainer();
    }
}
