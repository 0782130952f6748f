/*
 * Click listener that holds a CreateShortcutsDialog and forwards each click, with the clicked
 * view, to CreateShortcutsDialog.onBackspaceButtonClick.
 */
package com.server.auditor.ssh.client.fragments.shortcuts;

import android.view.View;

public final class SecondaryClickListener implements View.OnClickListener {
    public final CreateShortcutsDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CreateShortcutsDialog.onBackspaceButtonClick(this.dialog, view);
    }

    public SecondaryClickListener(CreateShortcutsDialog createShortcutsDialog) {
        this.dialog = createShortcutsDialog;
    }
}
