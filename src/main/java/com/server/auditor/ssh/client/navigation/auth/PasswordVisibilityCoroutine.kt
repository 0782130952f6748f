/*
 * Switches the registration form between password entry and the SSO buttons, animating the change
 * on the container. Each branch returns early if its target state is already showing.
 */
package com.server.auditor.ssh.client.navigation.auth

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.transition.TransitionManager

internal fun updatePasswordViewsVisibility(registration: Registration, isPasswordVisible: Boolean) {
    registration.binding.apply {
        if (isPasswordVisible) {
            // The early return keeps a repeated call from clearing typed input or restarting the
            // animation.
            if (passwordInputLayout.isVisible) return
            registration.clearPasswordInputField()

            // Ending running transitions first stops a half-finished earlier toggle from
            // overlapping this one.
            TransitionManager.endTransitions(registrationContainer)
            TransitionManager.beginDelayedTransition(registrationContainer)

            passwordInputLayout.isVisible = true
            passwordRequirementNote.isVisible = true
            loginButton.isVisible = true
            ssoButtonsSection.isGone = true
        } else {
            if (ssoButtonsSection.isVisible) return

            TransitionManager.endTransitions(registrationContainer)
            TransitionManager.beginDelayedTransition(registrationContainer)

            passwordInputLayout.isGone = true
            passwordRequirementNote.isGone = true
            // Only hiding touches the strength section; showing the password leaves that section
            // unchanged.
            passphraseStrengthSection.root.isGone = true
            loginButton.isGone = true
            ssoButtonsSection.isVisible = true
        }
    }
}
