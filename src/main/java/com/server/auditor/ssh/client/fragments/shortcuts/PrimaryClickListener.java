/*
 * Click listener that holds a CreateShortcutsDialog and forwards each click, with the clicked
 * view, to CreateShortcutsDialog.onCancelButtonClick.
 */
package com.server.auditor.ssh.client.fragments.shortcuts;

import android.view.View;

public final class PrimaryClickListener implements View.OnClickListener {
    public final CreateShortcutsDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CreateShortcutsDialog.onCancelButtonClick(this.dialog, view);
    }

    public PrimaryClickListener(CreateShortcutsDialog createShortcutsDialog) {
        this.dialog = createShortcutsDialog;
    }
}
