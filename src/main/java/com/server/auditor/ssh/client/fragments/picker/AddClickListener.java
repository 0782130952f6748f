/*
 * Sends each click on its view, along with the clicked view, to the tag manager fragment's
 * onAddButtonClick.
 */
package com.server.auditor.ssh.client.fragments.picker;

import android.view.View;

public final class AddClickListener implements View.OnClickListener {
    public final TagManagerFragment fragment;

    public AddClickListener(TagManagerFragment tagManagerFragment) {
        this.fragment = tagManagerFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onAddButtonClick(view);
    }
}
