package com.server.auditor.ssh.client.navigation;

/**
 * The screen a group sharing or moving flow runs in: each step GroupSharingViewModel reaches.
 */
public interface GroupSharingView {
    void showShareDialog();

    void showConfirmSharingDialog();

    void showMoveAndShareDialog();

    void onMoveFinished();

    void showSharingSuccess();

    void showError(String message);

    void openLink(String linkPath);

    void closeView();

    void notifyDone();
}
