/*
 * Forwards a dialog button press to the container's onNameDialogClick, passing along the name
 * string fixed at construction, the dialog and the index of the pressed button.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import android.content.DialogInterface;

public final class NameClickListener implements DialogInterface.OnClickListener {
    public final ContainerViewMode fragment;
    public final String name;

    public NameClickListener(ContainerViewMode containerViewMode, String string) {
        fragment = containerViewMode;
        name = string;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        fragment.onNameDialogClick(name, dialogInterface, i);
    }
}
