/*
 * Forwards each click to the static ChangeEmail.handleAltClick, passing along the ChangeEmail
 * instance captured at construction and the clicked view.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final class ChangeEmailAltClickListener implements View.OnClickListener {
    public final ChangeEmail changeEmail;

    public ChangeEmailAltClickListener(ChangeEmail changeEmail) {
        this.changeEmail = changeEmail;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChangeEmail.handleAltClick(this.changeEmail, view);
    }
}
