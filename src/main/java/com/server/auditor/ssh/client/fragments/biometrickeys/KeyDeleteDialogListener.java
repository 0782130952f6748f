/*
 * Dialog click listener that carries the controller, a key and a stats listener into the confirm
 * dialog. On any button it calls the controller's confirmKeyDelete with them, plus the dialog and
 * the button id.
 */
package com.server.auditor.ssh.client.fragments.biometrickeys;

import android.content.DialogInterface;

import com.server.auditor.ssh.client.fragments.identities.IdentityStatsListener;
import com.server.auditor.ssh.client.keymanager.SshKeyItem;

public final class KeyDeleteDialogListener implements DialogInterface.OnClickListener {
    public final KeyDeleteController controller;
    public final IdentityStatsListener keyDeleteHost;
    public final SshKeyItem sshKey;

    public KeyDeleteDialogListener(KeyDeleteController keyDeleteController, SshKeyItem sshKeyItem, IdentityStatsListener identityStatsListener) {
        controller = keyDeleteController;
        sshKey = sshKeyItem;
        keyDeleteHost = identityStatsListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // which is the DialogInterface button constant; the controller deletes only on
        // BUTTON_POSITIVE and closes the dialog for every button.
        controller.confirmKeyDelete(sshKey, keyDeleteHost, dialogInterface, which);
    }
}
