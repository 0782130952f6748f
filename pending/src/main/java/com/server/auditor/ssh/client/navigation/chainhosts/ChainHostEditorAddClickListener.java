/*
 * Forwards a view click to ChainHostEditor.onSaveClickListener, passing along the editor stored at
 * construction and the view that was clicked.
 */
package com.server.auditor.ssh.client.navigation.chainhosts;

import android.view.View;

public final class ChainHostEditorAddClickListener implements View.OnClickListener {

    public final ChainHostEditor editor;

    public ChainHostEditorAddClickListener(ChainHostEditor chainHostEditor) {
        this.editor = chainHostEditor;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChainHostEditor.onSaveClickListener(this.editor, view);
    }
}
