package com.server.auditor.ssh.client.fragments.hostngroups;

import android.content.DialogInterface;

/**
 * Stateless shared instance that passes the dialog and button index to
 * ContainerViewMode.dismissDialog.
 */
public final class FragmentDismissClickListener implements DialogInterface.OnClickListener {
    public static final FragmentDismissClickListener INSTANCE = new FragmentDismissClickListener();

    private FragmentDismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ContainerViewMode.dismissDialog(dialogInterface, which);
    }
}
