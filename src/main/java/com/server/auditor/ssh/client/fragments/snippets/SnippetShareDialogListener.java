/*
 * Dialog button handler that passes the captured ids, the dialog and the pressed button code to
 * the fragment's onConfirmShare.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.content.DialogInterface;

public final class SnippetShareDialogListener implements DialogInterface.OnClickListener {
    public final SnippetListFragmentBase fragment;
    /**
     * Ids chosen before the dialog opened; the array is kept by reference, not copied here.
     */
    public final long[] ids;

    public SnippetShareDialogListener(SnippetListFragmentBase snippetListFragmentBase, long[] ids) {
        this.fragment = snippetListFragmentBase;
        this.ids = ids;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.onConfirmShare(this.ids, dialogInterface, which);
    }
}
