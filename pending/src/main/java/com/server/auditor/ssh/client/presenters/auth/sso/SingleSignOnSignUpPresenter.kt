package com.server.auditor.ssh.client.presenters.auth.sso

import android.text.Editable
import com.server.auditor.ssh.client.contracts.auth.SingleSignOnSignUpView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class SingleSignOnSignUpPresenter : MvpPresenter<SingleSignOnSignUpView>() {

    fun onPassphraseEntered(editable: Editable?) {
        presenterScope.launch {
            // A null editable keeps the previous bytes and skips the strength check.
            if (editable != null) {
                // Clears the earlier bytes before replacing them.
                clearPasswordBytes()
                passwordBytes = toPasswordBytes(editable)
                breachChecker.measurePasswordStrength(passwordBytes, listOf(email))
            }
        }
    }

    fun onSuggestionsUpdated(list: List<String>) {
        presenterScope.launch {
            when {
                list.isEmpty() -> {
                    viewState.setFirstSuggestionVisibility(false)
                    viewState.setSecondSuggestionVisibility(false)
                }
                else -> {
                    viewState.showFirstSuggestion(list[0])
                    // Only the first two suggestions are shown; any further entries are ignored.
                    if (list.size > 1) {
                        viewState.showSecondSuggestion(list[1])
                    }
                }
            }
        }
    }

    fun onWarningUpdated(warning: String) {
        presenterScope.launch {
            if (warning.isNotEmpty()) {
                viewState.showWarning(obfuscateSecretWords(warning))
            } else {
                viewState.setWarningVisibility(false)
            }
        }
    }
}
