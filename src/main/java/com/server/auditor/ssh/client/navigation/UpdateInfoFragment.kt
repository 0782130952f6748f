/*
 * Moxy fragment for the update-required screen. The presenter answers through the UpdateInfoView
 * callbacks below. The handlers take the fragment as a parameter, so code outside the class can
 * reach its private presenter. Install goes straight to the presenter. Logout first passes through
 * a confirmation dialog, and its positive button leads to onLogoutButtonClicked.
 */
package com.server.auditor.ssh.client.navigation

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.login.UpdateInfoView
import com.server.auditor.ssh.client.presenters.UpdateInfoPresenter
import com.server.auditor.ssh.client.utils.RateAppUtils
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Asks for the app to be updated: the update comes from the app's store page while Google Play
 * services are on the device; logging out (after a confirmation) leaves the screen.
 */
class UpdateInfoFragment : MvpAppCompatFragment(R.layout.fragment_update_info), UpdateInfoView {

    /**
     * moxyPresenter creates the presenter lazily and binds it to this fragment's Moxy delegate, so
     * the presenter is kept across configuration changes.
     */
    private val presenter by moxyPresenter { UpdateInfoPresenter() }

    object UpdateInfoActionHandler {
        @JvmStatic
        fun handleFirstClick(fragment: UpdateInfoFragment, view: View) = fragment.presenter.onInstallUpdateButtonClicked()

        @JvmStatic
        fun handleSecondClick(fragment: UpdateInfoFragment, view: View) {
            // Only the positive button gets a listener. Cancel has a null listener and just
            // dismisses the dialog, so nothing reaches the presenter.
            AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.logout_alert_title)
                .setMessage(R.string.logout_alert_message)
                .setPositiveButton(R.string.logout, UpdateInfoDialogClickListener(fragment))
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    object UpdateInfoDialogHandler {
        /**
         * The dialog and the button index are ignored, since in this file this listener is set
         * only on the positive button.
         */
        @JvmStatic
        fun handleDialogClick(fragment: UpdateInfoFragment, dialog: DialogInterface, which: Int) = fragment.presenter.onLogoutButtonClicked()
    }

    override fun initView() {
        requireView().run {
            // requireView throws IllegalStateException when the fragment has no view, so initView
            // must run only after the layout is inflated.
            findViewById<View>(R.id.install_update_button).setOnClickListener(UpdateInfoFirstClickListener(this@UpdateInfoFragment))
            findViewById<View>(R.id.logout_button).setOnClickListener(UpdateInfoSecondClickListener(this@UpdateInfoFragment))
        }
    }

    override fun showPlayServicesAvailableState() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(RateAppUtils.getRateAppUrl(requireContext())))
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showPlayServicesUnavailableState()
        }
    }

    override fun showPlayServicesUnavailableState() {
        // Nothing here hides this text again once it is shown.
        requireView().findViewById<View>(R.id.play_services_unavailable_text).visibility = View.VISIBLE
    }

    override fun performLogout() {
        // Logout starts before finish(), which closes the whole hosting activity, not just this
        // fragment.
        App.getInstance().syncServiceHelper.startExperimentalLogout()
        requireActivity().finish()
    }
}
