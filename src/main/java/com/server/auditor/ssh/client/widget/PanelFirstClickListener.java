/*
 * Click listener that forwards each click, with the clicked view, to
 * FeedbackDialogFragment.onSubmitClick for the fragment it holds.
 */
package com.server.auditor.ssh.client.widget;

import android.view.View;

public final class PanelFirstClickListener implements View.OnClickListener {
    public final FeedbackDialogFragment owner;

    public PanelFirstClickListener(FeedbackDialogFragment owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        FeedbackDialogFragment.onSubmitClick(owner, view);
    }
}
