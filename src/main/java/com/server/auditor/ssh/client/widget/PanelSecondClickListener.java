/*
 * Click listener that forwards each click, with the clicked view, to
 * FeedbackDialogFragment.onCancelClick for the fragment it holds.
 */
package com.server.auditor.ssh.client.widget;

import android.view.View;

public final class PanelSecondClickListener implements View.OnClickListener {
    public final FeedbackDialogFragment owner;

    public PanelSecondClickListener(FeedbackDialogFragment owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        FeedbackDialogFragment.onCancelClick(owner, view);
    }
}
