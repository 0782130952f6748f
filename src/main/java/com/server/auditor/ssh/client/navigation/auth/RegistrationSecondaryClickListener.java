/*
 * Click listener bound to one Registration; each click calls Registration.callSignUpClick with
 * that Registration and the view.
 */
package com.server.auditor.ssh.client.navigation.auth;

import android.view.View;

public final class RegistrationSecondaryClickListener implements View.OnClickListener {
    public final Registration registration;

    public RegistrationSecondaryClickListener(Registration registration) {
        this.registration = registration;
    }

    public final void onClick(View view) {
        Registration.callSignUpClick(this.registration, view);
    }
}
