/*
 * Shows the last step of back up and sync and lets the user copy a download link or ask for it to
 * be e-mailed, with every decision left to a Moxy presenter. Taps and the system back press go to
 * the presenter. The presenter calls back through the view methods to set the two progress
 * buttons, copy the link, show a message or finish the activity. Every view call runs inside
 * whenStarted and reads the view binding, which exists only between onCreateView and
 * onDestroyView.
 */
package com.server.auditor.ssh.client.fragments.backupandsync

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.getSystemService
import androidx.core.view.isVisible
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.BackUpAndSyncDesktopPromoScreenBinding
import com.server.auditor.ssh.client.extensions.lifecycle.whenStarted
import com.server.auditor.ssh.client.login.BackUpAndSyncDesktopPromoView
import com.server.auditor.ssh.client.presenters.backupandsync.BackUpAndSyncDesktopPromoScreenPresenter
import com.server.auditor.ssh.client.widget.ProgressButton
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/** The last step of back up and sync: the desktop apps' download link, copied or sent by e-mail. */
class BackUpAndSyncDesktopPromoScreen : MvpAppCompatFragment(), BackUpAndSyncDesktopPromoView {

    /**
     * Set in onCreateView and cleared in onDestroyView. The binding getter throws
     * IllegalStateException outside that span, so view access must stay inside it.
     */
    private var _binding: BackUpAndSyncDesktopPromoScreenBinding? = null
    private val binding
        get() = _binding ?: throw IllegalStateException()

    private val presenter by moxyPresenter { BackUpAndSyncDesktopPromoScreenPresenter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = BackUpAndSyncDesktopPromoScreenBinding.inflate(inflater, container, false)
        // Registered against the view's lifecycle, so the callback is dropped with the view. While
        // it is registered, the system back press goes to the presenter instead of the default
        // back handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { presenter.onSystemBackButtonPressed() }
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun initView() {
        whenStarted {
            with(binding) {
                actionBar.title.setText(R.string.sync_to_desktop_button_title)
                descriptionFirst.setText(R.string.back_up_and_sync_desktop_promo_description)
                copyDownloadLinkButton.setText(R.string.back_up_and_sync_copy_download_link)
                sendLinkViaEmailButton.setText(R.string.back_up_and_sync_send_link_via_email)
                actionBar.backButton.setOnClickListener(DesktopPromoOnClickListener(this@BackUpAndSyncDesktopPromoScreen))
                copyDownloadLinkButton.setOnClickListener(DesktopPromoSecondOnClickListener(this@BackUpAndSyncDesktopPromoScreen))
                sendLinkViaEmailButton.setOnClickListener(DesktopPromoThirdOnClickListener(this@BackUpAndSyncDesktopPromoScreen))
            }
        }
    }

    /**
     * Maps a presenter state onto a button: loading spins, Done and Complete both show the
     * complete state, and any other state returns the button to its default look.
     */
    private fun ProgressButton.show(state: ProgressButton.ButtonState) = when (state) {
        ProgressButton.ButtonState.LoadingState -> setIndeterminateButtonState()
        ProgressButton.ButtonState.DoneState, ProgressButton.ButtonState.CompleteState -> setCompleteButtonState(false)
        else -> setDefaultButtonState()
    }

    override fun setButtonState(state: ProgressButton.ButtonState) {
        whenStarted { binding.copyDownloadLinkButton.show(state) }
    }

    override fun setEmailButtonState(state: ProgressButton.ButtonState) {
        whenStarted { binding.sendLinkViaEmailButton.show(state) }
    }

    /**
     * Copies the link here rather than only showing it. With no clipboard service the presenter
     * hears onDownloadLinkNotCopied; otherwise a plain-text clip with no label is set and
     * onDownloadLinkCopied follows.
     */
    override fun showDownloadLinkCopied() {
        whenStarted {
            val clipboard = requireContext().getSystemService<ClipboardManager>()
            if (clipboard == null) {
                presenter.onDownloadLinkNotCopied()
            } else {
                clipboard.setPrimaryClip(ClipData.newPlainText(null, getString(R.string.desktop_download_link)))
                presenter.onDownloadLinkCopied()
            }
        }
    }

    override fun showEmailSending() = showMessage(getString(R.string.back_up_and_sync_link_sent))

    /**
     * Timeout and unknown errors share the same text.
     */
    override fun showTimeoutError() = showMessage(getString(R.string.login_registration_unexpected_error))

    override fun showNetworkError() = showMessage(getString(R.string.toast_internet_available))

    override fun showUnknownError() = showMessage(getString(R.string.login_registration_unexpected_error))

    override fun showErrorMessage(message: String) = showMessage(message)

    /**
     * Success and error texts both land in errorMessage, which stays visible once shown, since
     * nothing here hides it again.
     */
    private fun showMessage(message: String) {
        whenStarted {
            binding.errorMessage.text = message
            binding.errorMessage.isVisible = true
        }
    }

    /**
     * Finishes the whole activity rather than popping back.
     */
    override fun closeScreen() {
        whenStarted { requireActivity().finish() }
    }

    companion object {
        @JvmStatic
        fun firstButtonClickBridge(screen: BackUpAndSyncDesktopPromoScreen, view: View) = screen.presenter.onBackButtonPressed()

        @JvmStatic
        fun secondButtonClickBridge(screen: BackUpAndSyncDesktopPromoScreen, view: View) = screen.presenter.onCopyDownloadLinkButtonClicked()

        @JvmStatic
        fun thirdButtonClickBridge(screen: BackUpAndSyncDesktopPromoScreen, view: View) = screen.presenter.onSendLinkViaEmailButtonClicked()
    }
}
