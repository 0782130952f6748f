/*
 * Shows an MVP view whose presenter drives it. showInitial sets the toolbar title when the host is
 * the credentials sharing activity, and it wires the share button. The button's click reaches
 * ClickHandler.onClick and then the presenter's onShareButtonClicked. On success, showShareSuccess
 * navigates on with the group name, hosts count and group id taken from the navigation arguments.
 */
package com.server.auditor.ssh.client.navigation

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.login.credentials.ShareCredentialsView
import com.server.auditor.ssh.client.presenters.sharing.ShareCredentialsPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Tells what sharing the group's credentials means, then shares them.
 */
class ShareCredentialsInfoFragment : MvpAppCompatFragment(R.layout.fragment_share_credentials_info),
    ShareCredentialsView {
    private val args: ShareCredentialsInfoFragmentArgs by navArgs()

    private val presenter by moxyPresenter { ShareCredentialsPresenter() }

    override fun showInitial() {
        // The presenter may call the view at any point. launchWhenStarted defers the work until
        // the lifecycle is at least STARTED, when requireView has a view to return.
        lifecycleScope.launchWhenStarted {
            (requireActivity() as? CredentialsSharingActivity)
                ?.setToolbarTitle(getString(R.string.credentials_sharing_share_toolbar_title))
            requireView().findViewById<MaterialButton>(R.id.share_button)
                .setOnClickListener(ShareCredentialsInfoClickListener(this@ShareCredentialsInfoFragment))
        }
    }

    override fun showShareSuccess() {
        lifecycleScope.launchWhenStarted {
            findNavController().navigate(
                ShareCredentialsInfoDirections.create(args.groupName, args.hostsCount, args.groupId)
            )
        }
    }

    /**
     * A static entry point for the share button's Java listener. The presenter is private, so the
     * click reaches it through this nested object.
     */
    object ClickHandler {
        @JvmStatic
        fun onClick(fragment: ShareCredentialsInfoFragment, view: View) {
            fragment.presenter.onShareButtonClicked()
        }
    }
}
