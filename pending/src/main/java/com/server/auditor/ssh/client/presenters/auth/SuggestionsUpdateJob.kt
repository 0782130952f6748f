package com.server.auditor.ssh.client.presenters.auth

import com.server.auditor.ssh.client.contracts.auth.RegistrationView

internal fun RegistrationPresenter.SuggestionsUpdateJob(suggestions: List<String>) {
    @Suppress("ExplicitThis")
    if (suggestions.isEmpty()) {
        (viewState as RegistrationView).setFirstSuggestionVisible(false)
        (viewState as RegistrationView).setSecondSuggestionVisible(false)
    } else {
        (viewState as RegistrationView).showFirstSuggestion(suggestions[0])
        // With one suggestion the second slot is left as it was, not hidden; an empty list hides
        // both.
        if (suggestions.size > 1) {
            (viewState as RegistrationView).showSecondSuggestion(suggestions[1])
        }
    }
}
