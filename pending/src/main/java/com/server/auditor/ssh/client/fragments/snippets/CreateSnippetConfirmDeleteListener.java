/*
 * Dialog button handler that calls CreateSnippet.onConfirmDelete with the stored CreateSnippet,
 * the dialog and the code of the button pressed, leaving all decisions to that method.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.content.DialogInterface;

public final class CreateSnippetConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final CreateSnippet createSnippet;

    public CreateSnippetConfirmDeleteListener(CreateSnippet createSnippet) {
        this.createSnippet = createSnippet;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CreateSnippet.onConfirmDelete(this.createSnippet, dialogInterface, i);
    }
}
