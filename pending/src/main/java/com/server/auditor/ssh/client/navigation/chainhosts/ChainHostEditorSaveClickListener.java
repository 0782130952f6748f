/*
 * Forwards a view click to ChainHostEditor.InitViewCoroutine.onConfirmClickListener, passing along
 * the editor held since construction and the view that was clicked.
 */
package com.server.auditor.ssh.client.navigation.chainhosts;

import android.view.View;

public final class ChainHostEditorSaveClickListener implements View.OnClickListener {

    public final ChainHostEditor editor;

    public ChainHostEditorSaveClickListener(ChainHostEditor chainHostEditor) {
        this.editor = chainHostEditor;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChainHostEditor.InitViewCoroutine.onConfirmClickListener(this.editor, view);
    }
}
