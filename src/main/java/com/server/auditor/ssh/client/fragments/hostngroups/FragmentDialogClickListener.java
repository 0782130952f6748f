/*
 * Forwards a list dialog's click to the fragment's onListDialogClick, passing the item list
 * captured when the listener was built together with the dialog and the clicked index.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import android.content.DialogInterface;

import java.util.ArrayList;

public final class FragmentDialogClickListener implements DialogInterface.OnClickListener {
    public final ArrayList items;
    public final ContainerViewMode fragment;

    public FragmentDialogClickListener(ContainerViewMode fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.onListDialogClick(this.items, dialogInterface, which);
    }
}
