/*
 * Shows or hides the why-create-account section and binds its button and chevron to one shared
 * listener. onWhyCreateAccountClick passes the card's current visibility to the presenter.
 */
package com.server.auditor.ssh.client.navigation.auth

import android.view.View
import androidx.core.view.isVisible

fun onWhyCreateAccountClick(registration: Registration, view: View) {
    registration.presenter.onWhyCreateAccountPressed(
        registration.binding.whyCreateAccountLayout.whyCreateAccountCard.isVisible
    )
}

internal fun updateWhyCreateAccountSectionVisibility(registration: Registration, needToShow: Boolean) {
    registration.binding.whyCreateAccountLayout.root.apply {
        isVisible = needToShow
        // Listeners are attached only when the section is shown, and hiding it leaves earlier
        // listeners in place.
        if (isVisible) {
            val listener = RegistrationOptionClickListener(registration)
            registration.binding.whyCreateAccountLayout.whyCreateAccountButton.setOnClickListener(listener)
            registration.binding.whyCreateAccountLayout.whyCreateAccountChevron.setOnClickListener(listener)
        }
    }
}
