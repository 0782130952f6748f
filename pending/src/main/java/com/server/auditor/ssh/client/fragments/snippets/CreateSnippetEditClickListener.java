/*
 * Adapts a view click into a call to CreateSnippet.onEditClick, passing the CreateSnippet instance
 * fixed at construction and the clicked view.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.view.View;

public final class CreateSnippetEditClickListener implements View.OnClickListener {
    public final CreateSnippet createSnippet;

    public CreateSnippetEditClickListener(CreateSnippet createSnippet) {
        this.createSnippet = createSnippet;
    }

    @Override
    public final void onClick(View view) {
        CreateSnippet.onEditClick(this.createSnippet, view);
    }
}
