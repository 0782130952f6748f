/*
 * Uses the same forwarding pattern as the first editor listener but routes the click to
 * onSecondButtonClick, so a second button on the same SnippetPackagesEditor gets its own handler.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final /* synthetic */ class SnippetPackagesEditorSecondClickListener implements View.OnClickListener {
    public final /* synthetic */ SnippetPackagesEditor editor;

    public /* synthetic */ SnippetPackagesEditorSecondClickListener(SnippetPackagesEditor snippetPackagesEditor) {
        this.editor = snippetPackagesEditor;
    }

    @Override
    public final void onClick(View view) {
        SnippetPackagesEditor.SetupListenersCoroutine.onSecondButtonClick(this.editor, view);
    }
}
