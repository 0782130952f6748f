/*
 * Shows the screen explaining that multikey is unavailable and offers a link to learn more.
 * initView sets the toolbar title and wires the learn more button to the Moxy-managed presenter.
 * The presenter then calls showLearnMoreScreen, which opens the link from resources in whatever
 * app handles ACTION_VIEW. Both steps wait for the STARTED lifecycle state.
 */
package com.server.auditor.ssh.client.navigation

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.login.multikey.MultikeyUnavailableContract
import com.server.auditor.ssh.client.presenters.sharing.MultikeyUnavailablePresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class MultikeyUnavailableInfoFragment :
    MvpAppCompatFragment(R.layout.fragment_multikey_unavailable_info),
    MultikeyUnavailableContract {

    private val presenter by moxyPresenter { MultikeyUnavailablePresenter() }

    override fun initView() {
        lifecycleScope.launchWhenStarted {
            requireActivity().let { host ->
                if (host is CredentialsSharingActivity) {
                    host.setToolbarTitle(getString(R.string.credentials_sharing_multikey_unavailable_toolbar_title)
                    )
                }
            }

            // The click only notifies the presenter; the link is opened later, when the presenter
            // calls back showLearnMoreScreen.
            view?.findViewById<MaterialButton>(R.id.learn_more_button)!!.setOnClickListener {
                presenter.onLearnMoreButtonClicked()
            }
        }
    }

    override fun showLearnMoreScreen() {
        lifecycleScope.launchWhenStarted {
            startActivity(
                Intent(Intent.ACTION_VIEW).apply {
                    // The URL comes from a string resource, so it can be changed without touching
                    // this code.
                    data = getString(R.string.credentials_sharing_link_learn_more_multikey).let(Uri::parse)
                }
            )
        }
    }
}
