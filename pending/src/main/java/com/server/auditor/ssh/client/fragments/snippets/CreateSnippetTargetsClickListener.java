/*
 * Adapts a view click into a call to CreateSnippet.onTargetsClick, passing the CreateSnippet
 * instance fixed at construction and the clicked view.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.view.View;

public final class CreateSnippetTargetsClickListener implements View.OnClickListener {
    public final CreateSnippet createSnippet;

    public CreateSnippetTargetsClickListener(CreateSnippet createSnippet) {
        this.createSnippet = createSnippet;
    }

    @Override
    public final void onClick(View view) {
        CreateSnippet.onTargetsClick(this.createSnippet, view);
    }
}
