/*
 * Shows the logout screen while this device holds biometric keys, with a Moxy presenter driving
 * it. It first shows a waiting state, then the key count with two buttons, and at the end either
 * restarts to login or finishes the activity. Every view update runs inside whenStarted. The keep
 * path asks the presenter to log out with true and the remove button with false.
 */
package com.server.auditor.ssh.client.fragments.userprofile

import android.view.View
import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.changepassword.ChangePasswordNavigator
import com.server.auditor.ssh.client.extensions.lifecycle.whenStarted
import com.server.auditor.ssh.client.login.contracts.biometrickeys.KeepBiometricKeysView
import com.server.auditor.ssh.client.presenters.biometrickeys.KeepBiometricKeysAfterLogoutPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Logging out while this device holds biometric keys: they are kept for the next account on this
 * device, or removed with the account's data.
 */
class KeepBiometricKeysAfterLogout : MvpAppCompatFragment(R.layout.keep_biometric_keys_after_logout), KeepBiometricKeysView {

    private val presenter by moxyPresenter { KeepBiometricKeysAfterLogoutPresenter() }

    override fun showLoading() {
        whenStarted {
            requireView().run {
                findViewById<TextView>(R.id.title).setText(R.string.logout)
                findViewById<View>(R.id.back_button).setOnClickListener { presenter.onBackPressed() }
                findViewById<TextView>(R.id.description).setText(R.string.please_waiting_dialog_title)
            }
        }
    }

    override fun showKeysCount(count: Int) {
        whenStarted {
            requireView().run {
                // The count is passed twice, once to pick the plural form and once as the format
                // argument; a count of 3 selects the form for 3 and fills 3 into it.
                findViewById<TextView>(R.id.description).text = resources.getQuantityString(R.plurals.keep_biometric_keys_description, count, count)
                findViewById<View>(R.id.keep_keys_button).apply {
                    isEnabled = true
                    setOnClickListener(KeepBiometricKeysClickListener(this@KeepBiometricKeysAfterLogout))
                }
                findViewById<View>(R.id.remove_keys_button).apply {
                    isEnabled = true
                    setOnClickListener { presenter.onLogoutPressed(false) }
                }
            }
        }
    }

    override fun navigateToLogin() {
        whenStarted { ChangePasswordNavigator.restartAfterLogout(requireActivity(), true) }
    }

    override fun close() {
        whenStarted { requireActivity().finish() }
    }

    object KeepKeysHandler {
        @JvmStatic
        fun onKeepKeysClick(screen: KeepBiometricKeysAfterLogout, view: View) = screen.presenter.onLogoutPressed(true)
    }
}
