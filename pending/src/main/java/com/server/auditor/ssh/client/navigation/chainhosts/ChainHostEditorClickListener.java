/*
 * Forwards a view click to ChainHostEditor.onBackClickListener, passing along the editor stored at
 * construction and the view that was clicked.
 */
package com.server.auditor.ssh.client.navigation.chainhosts;

import android.view.View;

public final class ChainHostEditorClickListener implements View.OnClickListener {

    public final ChainHostEditor editor;

    public ChainHostEditorClickListener(ChainHostEditor chainHostEditor) {
        this.editor = chainHostEditor;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChainHostEditor.onBackClickListener(this.editor, view);
    }
}
