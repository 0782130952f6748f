/*
 * Sends each click on its view, along with the clicked view, to the group editor fragment's
 * onSaveClicked.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import android.view.View;

public final class SaveClickListener implements View.OnClickListener {
    public final GroupEditFragment fragment;

    public SaveClickListener(GroupEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onSaveClicked(view);
    }
}
