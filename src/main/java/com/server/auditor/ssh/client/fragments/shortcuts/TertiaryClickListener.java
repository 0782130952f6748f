/*
 * Click listener that holds a CreateShortcutsDialog and forwards each click, with the clicked
 * view, to CreateShortcutsDialog.onSaveButtonClick.
 */
package com.server.auditor.ssh.client.fragments.shortcuts;

import android.view.View;

public final class TertiaryClickListener implements View.OnClickListener {
    public final CreateShortcutsDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CreateShortcutsDialog.onSaveButtonClick(this.dialog, view);
    }

    public TertiaryClickListener(CreateShortcutsDialog createShortcutsDialog) {
        this.dialog = createShortcutsDialog;
    }
}
