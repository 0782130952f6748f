package com.server.auditor.ssh.client.navigation.auth

import android.view.View
import androidx.core.view.isVisible

private fun onWhyCreateAccountClick(registration: Registration, view: View) {
    // Passes whether the card is visible at the moment of the click.
    registration.presenter.onWhyCreateAccountPressed(
        registration.binding.welcomeFlowExperimentALayout.whyCreateAccountCard.isVisible
    )
}

internal fun updateWhyCreateAccountSectionVisibility(registration: Registration, needToShow: Boolean) {
    registration.binding.welcomeFlowExperimentALayout.root.apply {
        isVisible = needToShow
        if (isVisible) {
            // The header and the expand button share one listener. Listeners are set only when
            // shown and stay attached after hiding.
            val listener = View.OnClickListener { view -> onWhyCreateAccountClick(registration, view) }
            registration.binding.welcomeFlowExperimentALayout.whyCreateAccountHeader.setOnClickListener(listener)
            registration.binding.welcomeFlowExperimentALayout.whyCreateAccountExpandButton.setOnClickListener(listener)
        }
    }
}
