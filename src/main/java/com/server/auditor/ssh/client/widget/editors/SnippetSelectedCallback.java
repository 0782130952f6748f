/*
 * Carries a snippet picked in a BaseSelectorFragment back to onSnippetSelected on the
 * SnippetEditorLayout that opened the chooser.
 */
package com.server.auditor.ssh.client.widget.editors;

import com.server.auditor.ssh.client.fragments.picker.BaseSelectorFragment;
import com.server.auditor.ssh.client.models.SnippetItem;

public final class SnippetSelectedCallback implements BaseSelectorFragment.ItemSelectedCallback {
    public final SnippetEditorLayout layout;

    public SnippetSelectedCallback(SnippetEditorLayout snippetEditorLayout) {
        this.layout = snippetEditorLayout;
    }

    @Override // com.server.auditor.ssh.client.fragments.picker.BaseSelectorFragment.ItemSelectedCallback
    public final void onItemSelected(Object itemSelected) {
        // An item that is not a SnippetItem throws ClassCastException. A null item reaches
        // onSnippetSelected, which stores null as the startup snippet.
        this.layout.onSnippetSelected((SnippetItem) itemSelected);
    }
}
