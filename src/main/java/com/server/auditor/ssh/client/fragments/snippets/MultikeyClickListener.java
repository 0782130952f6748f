/*
 * Dialog button listener that carries the item list and action mode captured at creation into the
 * snippet list fragment's onDeleteDialogClick, together with the dialog and the pressed button's
 * id, so one fragment method handles the choice with the state from when the dialog was built.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.content.DialogInterface;

import androidx.appcompat.view.ActionMode;

import java.util.List;

public final class MultikeyClickListener implements DialogInterface.OnClickListener {
    public final SnippetListFragmentBase fragment;
    public final List items;
    public final ActionMode actionMode;

    public MultikeyClickListener(SnippetListFragmentBase snippetListFragmentBase, List list, ActionMode actionMode) {
        this.fragment = snippetListFragmentBase;
        this.items = list;
        this.actionMode = actionMode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.onDeleteDialogClick(this.items, this.actionMode, dialogInterface, which);
    }
}
