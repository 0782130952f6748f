/*
 * Adapts a view click into a call to CreateSnippet.onSubmitClick, passing the CreateSnippet
 * instance fixed at construction and the clicked view.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.view.View;

public final class CreateSnippetSubmitClickListener implements View.OnClickListener {
    public final CreateSnippet createSnippet;

    public CreateSnippetSubmitClickListener(CreateSnippet createSnippet) {
        this.createSnippet = createSnippet;
    }

    @Override
    public final void onClick(View view) {
        CreateSnippet.onSubmitClick(this.createSnippet, view);
    }
}
