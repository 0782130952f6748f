/*
 * Dialog button handler for sharing: it holds the items chosen and the action mode they came from,
 * and on a click passes both with the dialog and the button code to the fragment's
 * onShareConfirmed.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.content.DialogInterface;

import androidx.appcompat.view.ActionMode;

import java.util.List;

public final class SnippetShareConfirmListener implements DialogInterface.OnClickListener {
    public final SnippetListFragmentBase fragment;
    /**
     * The items to share, captured when the dialog is built; they are passed on unchanged.
     */
    public final List items;
    /**
     * Passed on so the fragment can act on the selection mode after the dialog answers.
     */
    public final ActionMode actionMode;

    public SnippetShareConfirmListener(SnippetListFragmentBase snippetListFragmentBase, List list, ActionMode actionMode) {
        this.fragment = snippetListFragmentBase;
        this.items = list;
        this.actionMode = actionMode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.onShareConfirmed(this.items, this.actionMode, dialogInterface, which);
    }
}
