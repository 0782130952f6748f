/*
 * Pushes password suggestions to the registration view. An empty list hides both suggestion slots;
 * otherwise the first one or two entries fill the slots.
 */
package com.server.auditor.ssh.client.presenters.auth

import com.server.auditor.ssh.client.contracts.auth.RegistrationView

internal fun RegistrationPresenter.SuggestionsUpdateJob(suggestions: List<String>) {
    @Suppress("ExplicitThis")
    if (suggestions.isEmpty()) {
        (viewState as RegistrationView).updateFirstSuggestionVisibility(false)
        (viewState as RegistrationView).updateSecondSuggestionVisibility(false)
    } else {
        (viewState as RegistrationView).setFirstSuggestion(suggestions[0])
        // With exactly one suggestion, only the first slot is set and the second keeps its earlier
        // state. Entries past the second are never shown.
        if (suggestions.size > 1) {
            (viewState as RegistrationView).setSecondSuggestion(suggestions[1])
        }
    }
}
