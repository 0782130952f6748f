/*
 * Acts as the Moxy view of ConfigureTwoFactorAuthPresenter, which is created with the "action"
 * argument, or an empty string when that is missing. Once the presenter asks for the initial
 * state, the two buttons get listener objects; the companion's static functions turn clicks into
 * presenter calls, and leaving is first confirmed in a dialog whose answer
 * ConfigureTwoFactorAuthDialogHandler handles. The presenter then either navigates on with the
 * action or closes the activity.
 */
package com.server.auditor.ssh.client.navigation

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.login.ConfigureTwoFactorAuthView
import com.server.auditor.ssh.client.presenters.ConfigureTwoFactorAuthPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Asks for two-factor authentication to be set up before going on; configuring leads to the
 * choice of provider, leaving closes the screen after a confirmation.
 */
class ConfigureTwoFactorAuthFragment : MvpAppCompatFragment(R.layout.configure_two_factor_auth), ConfigureTwoFactorAuthView {

    /**
     * orEmpty turns a missing argument into an empty string, but requireArguments still throws
     * when the fragment has no arguments at all.
     */
    private val presenter by moxyPresenter { ConfigureTwoFactorAuthPresenter(requireArguments().getString("action").orEmpty()) }

    override fun showInitialState() {
        requireView().run {
            findViewById<View>(R.id.configure_button).setOnClickListener(ConfigureTwoFactorAuthClickListener(this@ConfigureTwoFactorAuthFragment))
            findViewById<View>(R.id.logout_button).setOnClickListener(ConfigureTwoFactorAuthLogoutClickListener(this@ConfigureTwoFactorAuthFragment))
        }
    }

    override fun showAction(action: String) {
        lifecycleScope.launchWhenStarted {
            // Waits until the fragment is started, so navigation does not run while it is in the
            // background.
            findNavController().navigate(ConfigureTwoFactorAuthDirections.actionConfigureTwoFactorAuthToChooseTwoFactorProvider(action))
        }
    }

    override fun close() {
        // Closes the whole activity, not only this screen.
        requireActivity().finish()
    }

    companion object {
        @JvmStatic
        fun onButtonClick(fragment: ConfigureTwoFactorAuthFragment, view: View) = fragment.presenter.onConfigureButtonClicked()

        @JvmStatic
        fun onViewClicked(fragment: ConfigureTwoFactorAuthFragment, view: View) {
            // Both buttons get the same listener type; in onDialogClick only BUTTON_POSITIVE leads
            // to leave.
            AlertDialog.Builder(fragment.requireContext())
                .setMessage(R.string.configure_two_factor_leave)
                .setPositiveButton(R.string.ok, ConfigureTwoFactorAuthDialogClickListener(fragment))
                .setNegativeButton(R.string.cancel, ConfigureTwoFactorAuthDialogClickListener(fragment))
                .show()
        }

        @JvmStatic
        fun leave(fragment: ConfigureTwoFactorAuthFragment) = fragment.presenter.onLogoutButtonClicked()
    }
}

/** The answer to the leave confirmation of the two-factor configuration screen. */
object ConfigureTwoFactorAuthDialogHandler {
    @JvmStatic
    fun onDialogClick(fragment: ConfigureTwoFactorAuthFragment, dialog: DialogInterface, which: Int) {
        // Any other button, such as cancel, only dismisses the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) ConfigureTwoFactorAuthFragment.leave(fragment)
        dialog.dismiss()
    }
}
