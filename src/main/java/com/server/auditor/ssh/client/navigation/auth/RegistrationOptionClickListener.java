/*
 * Click listener tied to one Registration; each click passes that Registration and the view to
 * WhyCreateAccountCoroutineKt.onWhyCreateAccountClick.
 */
package com.server.auditor.ssh.client.navigation.auth;

import android.view.View;

public final class RegistrationOptionClickListener implements View.OnClickListener {
    public final Registration registration;

    public RegistrationOptionClickListener(Registration registration) {
        this.registration = registration;
    }

    public final void onClick(View view) {
        WhyCreateAccountCoroutineKt.onWhyCreateAccountClick(this.registration, view);
    }
}
