/*
 * Hands each click on its view, together with the clicked view, to the group editor fragment's
 * openBackupAndSync.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final GroupEditFragment fragment;

    public CancelClickListener(GroupEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.openBackupAndSync(view);
    }
}
