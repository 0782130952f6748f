/*
 * Forwards a dialog button click, with its dialog and button index unchanged, to
 * SnippetListFragmentBase.onClearCredentialsClick for the fragment given at construction.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.content.DialogInterface;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final SnippetListFragmentBase fragment;

    public DialogConfirmListener(SnippetListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SnippetListFragmentBase.onClearCredentialsClick(this.fragment, dialogInterface, i);
    }
}
