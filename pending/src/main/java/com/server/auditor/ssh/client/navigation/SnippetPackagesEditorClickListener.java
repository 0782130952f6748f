/*
 * Forwards a click on a view to SnippetPackagesEditor.SetupListenersCoroutine.onButtonClick,
 * together with the editor held since construction, so the static handler knows which editor and
 * view were involved.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final /* synthetic */ class SnippetPackagesEditorClickListener implements View.OnClickListener {
    public final /* synthetic */ SnippetPackagesEditor editor;

    public /* synthetic */ SnippetPackagesEditorClickListener(SnippetPackagesEditor snippetPackagesEditor) {
        this.editor = snippetPackagesEditor;
    }

    @Override
    public final void onClick(View view) {
        SnippetPackagesEditor.SetupListenersCoroutine.onButtonClick(this.editor, view);
    }
}
