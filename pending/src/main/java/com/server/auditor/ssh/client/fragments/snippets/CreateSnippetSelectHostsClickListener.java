/*
 * Adapts a view click into a call to CreateSnippet.onSelectHostsClick, passing the CreateSnippet
 * instance fixed at construction and the clicked view.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.view.View;

public final class CreateSnippetSelectHostsClickListener implements View.OnClickListener {
    public final CreateSnippet createSnippet;

    public CreateSnippetSelectHostsClickListener(CreateSnippet createSnippet) {
        this.createSnippet = createSnippet;
    }

    @Override
    public final void onClick(View view) {
        CreateSnippet.onSelectHostsClick(this.createSnippet, view);
    }
}
