/*
 * Click listener that hands every click, with the clicked view, to the owning
 * SnippetDragListener's onChoiceClick method.
 */
package com.server.auditor.ssh.client.widget;

import android.view.View;

public final class ChoiceClickListener implements View.OnClickListener {
    public final SnippetDragListener owner;

    public ChoiceClickListener(SnippetDragListener owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        owner.onChoiceClick(view);
    }
}
