/*
 * Forwards every click on its view, with the Registration captured at construction, to
 * HibpSuggestionCoroutineKt.dismissHibpSuggestion.
 */
package com.server.auditor.ssh.client.navigation.auth;

import android.view.View;

public final class RegistrationTertiaryClickListener implements View.OnClickListener {
    public final Registration registration;

    public RegistrationTertiaryClickListener(Registration registration) {
        this.registration = registration;
    }

    public final void onClick(View view) {
        HibpSuggestionCoroutineKt.dismissHibpSuggestion(this.registration, view);
    }
}
