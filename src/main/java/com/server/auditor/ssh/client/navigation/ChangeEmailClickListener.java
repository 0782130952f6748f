/*
 * Forwards each click to the static ChangeEmail.handleClick, passing along the ChangeEmail
 * instance captured at construction and the clicked view.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final class ChangeEmailClickListener implements View.OnClickListener {
    public final ChangeEmail changeEmail;

    public ChangeEmailClickListener(ChangeEmail changeEmail) {
        this.changeEmail = changeEmail;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChangeEmail.handleClick(this.changeEmail, view);
    }
}
