/*
 * Binds one Registration at construction and forwards every click on its view, with that
 * Registration, to Registration.callRegisterLinkClick.
 */
package com.server.auditor.ssh.client.navigation.auth;

import android.view.View;

public final class RegistrationPrimaryClickListener implements View.OnClickListener {
    public final Registration registration;

    public RegistrationPrimaryClickListener(Registration registration) {
        this.registration = registration;
    }

    public final void onClick(View view) {
        Registration.callRegisterLinkClick(this.registration, view);
    }
}
