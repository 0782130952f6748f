/*
 * Dialog button listener tied to one edit fragment and one identity record. Any button press
 * forwards the record, the dialog and the pressed button's which code to confirmSave, which has to
 * tell the buttons apart itself.
 */
package com.server.auditor.ssh.client.fragments.identities;

import android.content.DialogInterface;

import com.server.auditor.ssh.client.database.models.IdentityDBModel;

public final class IdentityDialogClickListener implements DialogInterface.OnClickListener {

    public final IdentityEditFragment fragment;

    public final IdentityDBModel identity;

    public IdentityDialogClickListener(IdentityEditFragment identityEditFragment, IdentityDBModel identityDBModel) {
        this.fragment = identityEditFragment;
        this.identity = identityDBModel;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.confirmSave(this.identity, dialogInterface, which);
    }
}
