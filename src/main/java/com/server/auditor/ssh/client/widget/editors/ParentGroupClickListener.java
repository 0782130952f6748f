/*
 * Click listener that hands the clicked view to onParentGroupClick on the ParentGroupEditorLayout
 * it was built with.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.view.View;

public final class ParentGroupClickListener implements View.OnClickListener {
    /**
     * The layout is fixed at construction.
     */
    public final ParentGroupEditorLayout layout;

    public ParentGroupClickListener(ParentGroupEditorLayout parentGroupEditorLayout) {
        this.layout = parentGroupEditorLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.layout.onParentGroupClick(view);
    }
}
