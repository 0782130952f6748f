/*
 * Import screen with two states in one layout. It first shows the list of import sources, and a
 * tap on a source swaps in the step list and the two link buttons. The copy, email and close
 * buttons only notify the presenter, which calls back through PromoScreenView to set button
 * states, show a message, copy the link or close. For AWS and DigitalOcean, an extra button starts
 * CloudImportActivity. A result that carries a message shows it as a toast and pops this screen.
 */
package com.server.auditor.ssh.client.fragments

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.getSystemService
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.binding.ItemImportOptionBinding
import com.server.auditor.ssh.client.digitalocean.importing.DigitalOceanImportFragment
import com.server.auditor.ssh.client.fragments.viewholders.ImportOptionViewHolder
import com.server.auditor.ssh.client.iaas.aws.fragments.AwsImportFragment
import com.server.auditor.ssh.client.iaas.base.ui.CloudImportActivity
import com.server.auditor.ssh.client.models.ImportOptionType
import com.server.auditor.ssh.client.models.QuickImportStep
import com.server.auditor.ssh.client.presenters.QuickImportDesktopPromoScreenPresenter
import com.server.auditor.ssh.client.presenters.QuickImportDesktopPromoScreenPresenter.PromoMessage
import com.server.auditor.ssh.client.ui.QuickImportStepsAdapter
import com.server.auditor.ssh.client.views.promo.PromoScreenView
import com.server.auditor.ssh.client.widget.ProgressButton
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Quick import: pick where the hosts come from, then the steps that bring them in through the
 * desktop app and sync, with the desktop app's link to copy or to have mailed.
 */
class QuickImportDesktopPromoScreen : MvpAppCompatFragment(), PromoScreenView {

    private val presenter by moxyPresenter { QuickImportDesktopPromoScreenPresenter() }
    /**
     * One adapter lives as long as the fragment, so picking another source replaces its
     * instructions rather than the list's adapter.
     */
    private val stepsAdapter = QuickImportStepsAdapter()
    /** A cloud import that brought hosts in shows its message and leaves for the hosts list. */
    private val cloudImport = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringExtra("message")?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show(); closeScreen() }
    }
    /**
     * The order here is the row order of the source list; OptionsAdapter indexes into it by
     * position.
     */
    private val options = listOf(
        ImportOptionType.PuTTY, ImportOptionType.SecureCRT, ImportOptionType.MobaXTerm, ImportOptionType.SshConfig,
        ImportOptionType.CSV, ImportOptionType.AWS, ImportOptionType.DigitalOcean
    )

    /**
     * Both lists get their adapters at inflation, and the steps list stays empty until a source is
     * picked. Which state is visible is left to showInitialState and showSteps.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.quick_import_desktop_promo_screen, container, false).apply {
            findViewById<RecyclerView>(R.id.import_options).let {
                it.layoutManager = LinearLayoutManager(context)
                it.adapter = OptionsAdapter()
            }
            findViewById<RecyclerView>(R.id.import_steps).let {
                it.layoutManager = LinearLayoutManager(context)
                it.adapter = stepsAdapter
            }
            findViewById<View>(R.id.copy_download_link_button).setOnClickListener { presenter.onCopyDownloadLinkButtonClicked() }
            findViewById<View>(R.id.get_link_via_email_button).setOnClickListener { presenter.onGetLinkViaEmailButtonClicked() }
            findViewById<View>(R.id.close_button).setOnClickListener { presenter.onCloseButtonClicked() }
        }

    /** The steps for hosts from the picked source: an account and the Pro plan first where they are missing. */
    private fun showSteps(optionType: ImportOptionType) {
        val settings = AppSettings.getInstance()
        // takeIf yields null when its test fails, and listOfNotNull drops it. For example, a
        // logged-in user without Pro gets five steps: upgrade, download, open, import, sync.
        stepsAdapter.setInstructions(listOfNotNull(
            QuickImportStep.CreateAccount.takeIf { !settings.isLoggedIn },
            QuickImportStep.UpgradeToPro.takeIf { !settings.isProModeActive },
            QuickImportStep.DownloadDesktopApp,
            QuickImportStep.OpenDesktopApp,
            QuickImportStep.ImportFromOption(optionType),
            QuickImportStep.SyncData
        ))
        showState(steps = true)
        // AWS and DigitalOcean hosts can also be imported here, with the cloud account's keys.
        val form = when (optionType) {
            ImportOptionType.AWS -> AwsImportFragment::class.java
            ImportOptionType.DigitalOcean -> DigitalOceanImportFragment::class.java
            else -> null
        }
        // view? skips all of this once the view is gone. form!! is reached only by a tap, and the
        // button is hidden unless form is set.
        view?.findViewById<View>(R.id.import_on_device_button)?.run {
            isVisible = form != null
            setOnClickListener { cloudImport.launch(CloudImportActivity.newIntent(context, form!!)) }
        }
    }

    private fun showState(steps: Boolean) {
        view?.run {
            // The source list and the step views are never shown together. The promo message is
            // hidden on every switch, so an old message does not carry over.
            findViewById<View>(R.id.import_options).isVisible = !steps
            listOf(R.id.import_steps, R.id.copy_download_link_button, R.id.get_link_via_email_button)
                .forEach { findViewById<View>(it).isVisible = steps }
            findViewById<View>(R.id.promo_message).isVisible = false
        }
    }

    override fun showInitialState() = showState(steps = false)

    override fun showPromoMessage(message: PromoMessage) {
        // Timeout and unknown errors share one generic text; a custom error shows its own message
        // as given.
        val text = when (message) {
            PromoMessage.EmailSentMessage -> getString(R.string.back_up_and_sync_link_sent)
            PromoMessage.NetworkErrorMessage -> getString(R.string.toast_internet_available)
            PromoMessage.TimeoutErrorMessage, PromoMessage.UnknownErrorMessage -> getString(R.string.login_registration_unexpected_error)
            is PromoMessage.CustomError -> message.errorMessage
        }
        view?.findViewById<TextView>(R.id.promo_message)?.run {
            setText(text)
            isVisible = true
        }
    }

    /**
     * Shared by the email and copy buttons so they render states alike; done and complete look the
     * same, and any other state returns to the default.
     */
    private fun ProgressButton.show(state: ProgressButton.ButtonState) = when (state) {
        ProgressButton.ButtonState.LoadingState -> setIndeterminateButtonState()
        ProgressButton.ButtonState.DoneState, ProgressButton.ButtonState.CompleteState -> setCompleteButtonState(false)
        else -> setDefaultButtonState()
    }

    override fun setEmailButtonState(state: ProgressButton.ButtonState) {
        view?.findViewById<ProgressButton>(R.id.get_link_via_email_button)?.show(state)
    }

    override fun setCopyButtonState(state: ProgressButton.ButtonState) {
        view?.findViewById<ProgressButton>(R.id.copy_download_link_button)?.show(state)
    }

    override fun showLinkCopiedState() {
        // getSystemService can return null. The presenter is told in either case, so it can settle
        // the copy button's state.
        val clipboard = requireContext().getSystemService<ClipboardManager>()
        if (clipboard == null) {
            presenter.onDownloadLinkNotCopied()
        } else {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, getString(R.string.desktop_download_link)))
            presenter.onDownloadLinkCopied()
        }
    }

    override fun closeScreen() {
        parentFragmentManager.popBackStack()
    }

    private inner class OptionsAdapter : RecyclerView.Adapter<ImportOptionViewHolder>() {
        /**
         * Fixed at the size of options, which lists seven sources.
         */
        override fun getItemCount() = options.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ImportOptionViewHolder(ItemImportOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {
                showSteps(it)
            }

        /**
         * Every row is bound with false as the second argument.
         */
        override fun onBindViewHolder(holder: ImportOptionViewHolder, position: Int) = holder.bind(options[position], false)
    }
}
