/*
 * Forwards a view click to ChainHostEditor.InitViewCoroutine.onCancelClickListener, passing along
 * the editor held since construction and the view that was clicked.
 */
package com.server.auditor.ssh.client.navigation.chainhosts;

import android.view.View;

public final class ChainHostEditorOptionClickListener implements View.OnClickListener {

    public final ChainHostEditor editor;

    public ChainHostEditorOptionClickListener(ChainHostEditor chainHostEditor) {
        this.editor = chainHostEditor;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChainHostEditor.InitViewCoroutine.onCancelClickListener(this.editor, view);
    }
}
