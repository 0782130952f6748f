/*
 * Asks the strength interactor to score the password, passing the email as a one-element list.
 */
package com.server.auditor.ssh.client.presenters.auth

internal suspend fun RegistrationPresenter.PasswordEnteredJob() {
    passwordStrengthInteractor.measurePasswordStrength(
        password,
        listOf(email)
    )
}
