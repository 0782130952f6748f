/*
 * Shows a non-empty warning on the registration view, and hides the warning when the string is
 * empty.
 */
package com.server.auditor.ssh.client.presenters.auth

import com.server.auditor.ssh.client.contracts.auth.RegistrationView

internal fun RegistrationPresenter.WarningUpdateJob(warning: String) {
    @Suppress("ExplicitThis")
    if (warning.isNotEmpty()) {
        (viewState as RegistrationView).setPasswordWarning(warning)
    } else {
        (viewState as RegistrationView).updatePasswordWarningVisibility(false)
    }
}
