/*
 * Shows the HIBP check button and binds its clicks to RegistrationTertiaryClickListener.
 * dismissHibpSuggestion forwards a click to the presenter.
 */
package com.server.auditor.ssh.client.navigation.auth

import android.view.View

/**
 * The clicked view is ignored.
 */
fun dismissHibpSuggestion(registration: Registration, view: View) {
    registration.presenter.onHibpCheckButtonClicked()
}

internal fun showHibpCheckingSuggestion(registration: Registration) {
    registration.updateHibpButtonVisibility(needToShow = true)
    registration.binding.passphraseStrengthSection.checkPasswordHibpEvents.setOnClickListener(RegistrationTertiaryClickListener(registration))
}
