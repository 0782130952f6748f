/*
 * Shows a credentials-sharing info screen driven by a Moxy presenter, whose view callbacks set up
 * the screen and navigate onward. Share-button clicks reach the presenter through
 * InitViewCoroutine.
 */
package com.server.auditor.ssh.client.navigation

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.sharing.DoNotShareCredentialsPresenter
import com.server.auditor.ssh.client.views.sharing.DoNotShareCredentialsView
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class DoNotShareCredentialsInfoFragment : MvpAppCompatFragment(R.layout.fragment_do_not_share_credentials_info),
    DoNotShareCredentialsView {
    /**
     * Navigation arguments: the group name, host count and group id are passed on unchanged to the
     * success screen.
     */
    private val args: DoNotShareCredentialsInfoFragmentArgs by navArgs()

    /**
     * Internal rather than private so that InitViewCoroutine can forward clicks to it.
     */
    internal val presenter by moxyPresenter { DoNotShareCredentialsPresenter() }

    override fun startSharingProcess() {
        // Navigation waits until the fragment is at least STARTED, so an earlier callback does not
        // navigate from a stopped fragment.
        lifecycleScope.launchWhenStarted {
            findNavController().navigate(
                DoNotShareCredentialsInfoDirections.actionDoNotShareCredentialsInfoToSuccessCredentialsSharing(args.groupName, args.hostsCount, args.groupId)
            )
        }
    }

    override fun initView() {
        lifecycleScope.launchWhenStarted {
            val activity = requireActivity()
            // The title is set only when the host is CredentialsSharingActivity; any other host
            // keeps its own toolbar.
            if (activity is CredentialsSharingActivity) {
                activity.setToolbarTitle(
                    getString(R.string.credentials_sharing_do_not_share_toolbar_title)
                )
            }

            // The third item's string is parsed as HTML in legacy mode, so its formatting is
            // applied rather than shown as raw tags.
            val listItem3 = HtmlCompat.fromHtml(
                getString(R.string.credentials_sharing_do_not_share_credentials_item_3),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            requireView().findViewById<AppCompatTextView>(R.id.text_item_3).text = listItem3

            requireView().findViewById<MaterialButton>(R.id.share_button)
                .setOnClickListener(DoNotShareClickListener(this@DoNotShareCredentialsInfoFragment))
        }
    }
}

/** Click target of the info screen's share button, reached by its listener. */
object InitViewCoroutine {
    @JvmStatic
    fun onViewClicked(fragment: DoNotShareCredentialsInfoFragment, view: View) = fragment.presenter.onShareButtonClicked()
}
