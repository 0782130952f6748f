/*
 * Shows the multikey information step of the credentials sharing flow and decides where the flow
 * goes next. The Moxy-managed presenter receives share button clicks, while startSharingProcess
 * hands off to a second MultikeySharingPresenter that is built directly with this fragment as its
 * view. That presenter's callbacks either open the multikey unavailable screen or move on to the
 * success screen, forwarding the group name, hosts count and group id from the navigation
 * arguments. Every UI and navigation step is wrapped in launchWhenStarted, so it runs only once
 * the fragment's lifecycle has reached STARTED.
 */
package com.server.auditor.ssh.client.navigation

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.interactors.team.MultikeySharingPresenter
import com.server.auditor.ssh.client.login.sharing.MultikeyInfoContract
import com.server.auditor.ssh.client.presenters.sharing.UseMultikeyPresenter
import com.server.auditor.ssh.client.team.repository.MultikeyPromotionRepository
import kotlinx.coroutines.Dispatchers
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class MultikeyInfoFragment : MvpAppCompatFragment(R.layout.fragment_multikey_info),
    MultikeyInfoContract, MultikeySharingPresenter.MultikeySharingView {

    private val navArgs: MultikeyInfoFragmentArgs by navArgs()

    private val presenter by moxyPresenter { UseMultikeyPresenter() }

    /**
     * Unlike presenter, this one is not obtained through moxyPresenter and is created together
     * with each fragment instance.
     */
    private val sharingPresenter = MultikeySharingPresenter(
        multikeyPromotionRepository = MultikeyPromotionRepository(
            insensitiveKeyValueRepository = AppSettings.getInstance().insensitiveKeyValueRepository,
            ioDispatcher = Dispatchers.IO
        ),
        view = this
    )

    override fun startSharingProcess() {
        // The suspended block waits until the lifecycle is at least STARTED, so sharing never
        // begins on a fragment that is not yet visible.
        lifecycleScope.launchWhenStarted {
            sharingPresenter.startSharing()
        }
    }

    override fun onShowPromotionScreen() {
        lifecycleScope.launchWhenStarted {
            findNavController().navigate(MultikeyInfoDirections.actionMultikeyInfoToMultikeyUnavailable())
        }
    }

    override fun onSkipPromotionScreen() {
        lifecycleScope.launchWhenStarted {
            // Passes the incoming group arguments through unchanged so the success screen can
            // describe the shared group.
            findNavController().navigate(
                MultikeyInfoDirections.actionMultikeyInfoToSuccessCredentialsSharing(
                    navArgs.groupName,
                    navArgs.hostsCount,
                    navArgs.groupId
                )
            )
        }
    }

    override fun initView() {
        lifecycleScope.launchWhenStarted {
            // The toolbar title is set only when the host is CredentialsSharingActivity; any other
            // host keeps its own title.
            requireActivity().let { host ->
                if (host is CredentialsSharingActivity) {
                    host.setToolbarTitle(getString(R.string.credentials_sharing_multikey_toolbar_title)
                    )
                }
            }

            // The !! means the inflated layout must contain text_item_4, or this throws.
            view?.findViewById<AppCompatTextView>(R.id.text_item_4)!!.text = description()

            view?.findViewById<MaterialButton>(R.id.share_button)!!.setOnClickListener {
                presenter.onShareButtonClicked()
            }
        }
    }

    /**
     * Parses the HTML resource in legacy mode, wraps it in an editable builder, then draws the SSH
     * substring at 90% of the surrounding text size.
     */
    private fun description(): SpannableStringBuilder {
        return getString(R.string.credentials_sharing_use_multikey_item_4)
            .let { string ->
                HtmlCompat.fromHtml(string, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }.let { spanned ->
                SpannableStringBuilder(spanned)
            }.setSpan(
                getString(R.string.credentials_sharing_use_multikey_item_4_ssh),
                RelativeSizeSpan(.9f)
            )
    }

    // Applies every given span to the first occurrence of the target text, if present.
    fun SpannableStringBuilder.setSpan(target: String, vararg what: Any): SpannableStringBuilder {
        // For example, in "Use SSH keys" with target "SSH", start is 4 and each span covers
        // indices 4 to 7, end exclusive.
        val start = indexOf(target)
        if (start > -1) {
            for (span in what) {
                // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the span.
                setSpan(span, start, target.length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // Returns the receiver so the call can end an expression chain, as in description.
        return this
    }

    companion object
}
