/*
 * A Moxy help desk screen: the presenter drives it through the HelpDeskView calls, and each item
 * click goes from a small Java listener through HelpClickHandlers back to that presenter. Web
 * pages and sharing leave the app as intents, while the licenses and feature-request screens
 * replace this fragment in its own container and join the back stack. supportEmail is the one
 * piece of shared state: openBugReport sets it before trying a mail app, and the no-e-mail
 * dialog's copy button later takes that same address.
 */
package com.server.auditor.ssh.client.help

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.login.HelpDeskView
import com.server.auditor.ssh.client.presenters.HelpDeskPresenter
import com.server.auditor.ssh.client.utils.dialogs.ConfirmDialogFactory
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The help desk: share the app, news and social pages, feature requests, bug reports by e-mail,
 * changelog, documentation, the keyboard test and open-source licenses.
 */
class HelpFragment : MvpAppCompatFragment(), HelpDeskView {
    /**
     * Made through moxyPresenter, so Moxy keeps one presenter for this view; the click handlers
     * and the failed-mail path reach it through this property.
     */
    val presenter: HelpDeskPresenter by moxyPresenter { HelpDeskPresenter() }

    /**
     * Starts as the app's support address and is replaced by each address openBugReport tries, so
     * the dialog copies the address the mail was meant for.
     */
    private var supportEmail = AppInfoProvider.SUPPORT_EMAIL

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.help_desk_layout, container, false)

    override fun initView() {
        // Before onCreateView there is no view, so the wiring is skipped rather than failing.
        val view = view ?: return
        view.findViewById<View>(R.id.help_share_link).setOnClickListener(HelpShareLinkClickHandler(this))
        view.findViewById<View>(R.id.help_blog).setOnClickListener(HelpBlogClickHandler(this))
        view.findViewById<View>(R.id.help_feature_request).setOnClickListener(HelpFeatureRequestClickHandler(this))
        view.findViewById<View>(R.id.help_facebook).setOnClickListener(HelpFacebookClickHandler(this))
        view.findViewById<View>(R.id.help_twitter).setOnClickListener(HelpTwitterClickHandler(this))
        view.findViewById<View>(R.id.help_bug_report).setOnClickListener(HelpBugReportClickHandler(this))
        view.findViewById<View>(R.id.help_changelog).setOnClickListener(HelpChangelogClickHandler(this))
        view.findViewById<View>(R.id.help_documentation).setOnClickListener(HelpDocumentationClickHandler(this))
        view.findViewById<View>(R.id.help_open_source).setOnClickListener(HelpOpenSourceClickHandler(this))
        // The keyboard test alone skips the presenter and opens its activity at once.
        view.findViewById<View>(R.id.help_keyboard_test).setOnClickListener { startActivity(Intent(requireContext(), KeyboardActivity::class.java)) }
    }

    override fun setFeatureRequestButtonEnabled(enabled: Boolean) {
        // Safe calls make this a no-op while the view or the item is missing.
        view?.findViewById<View>(R.id.help_feature_request)?.isEnabled = enabled
    }

    override fun showEmailClientUnavailable() {
        // The copy button gets the label and supportEmail as they are when the dialog is built;
        // the cancel button uses the single HelpDialogDismissListener instance.
        ConfirmDialogFactory(AlertDialog.Builder(requireContext())).buildNoEmailClientDialog()
            .setPositiveButton(R.string.helpdesk_copy_email, HelpDialogConfirmListener(this, getString(R.string.helpdesk_support_email_label), supportEmail))
            .setNegativeButton(R.string.cancel, HelpDialogDismissListener.INSTANCE)
            .show()
    }

    override fun showNetworkError() {
        Toast.makeText(requireContext(), R.string.helpdesk_network_error, Toast.LENGTH_LONG).show()
    }

    override fun shareLinkToTermius() {
        // Plain text carrying the website address, so any app that accepts shared text can receive
        // it; the chooser below is shown on every share.
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, getString(R.string.termius_web_site))
        startActivity(Intent.createChooser(intent, getString(R.string.helpdesk_share_link)))
    }

    override fun openTermiusBlog() = openPage(R.string.helpdesk_link_blog)

    override fun openFacebookPage() = openPage(R.string.helpdesk_link_facebook)

    override fun openTwitterPage() = openPage(R.string.helpdesk_link_twitter)

    override fun openChangelog() = openPage(R.string.helpdesk_link_changelog)

    override fun openTermiusDocumentation() = openPage(R.string.helpdesk_link_documentation)

    override fun openTeamFeatureRequestPage() = openPage(R.string.helpdesk_link_team_feature_request)

    override fun openBugReport(email: String) {
        // Kept before the attempt so the no-e-mail dialog can offer this address to copy.
        supportEmail = email
        // A mailto URI limits the choice to e-mail apps; only the subject is prefilled.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
            .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.helpdesk_bug_report))
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            presenter.onUnableToShowDefaultEmailClient()
        }
    }

    override fun openOpenSourceLibraries() = show(LicensesFragment())

    override fun openAuthorizedProductBoardPage(jwtToken: String) {
        // appendQueryParameter encodes the token and adds it with ? or &, depending on whether the
        // address already has a query; the result reaches the web view under productBoardAddress.
        val address = Uri.parse(getString(R.string.helpdesk_link_unauthorized_feature_request))
            .buildUpon().appendQueryParameter("token", jwtToken).build().toString()
        show(ProductBoardWebViewFragment().apply { arguments = bundleOf("productBoardAddress" to address) })
    }

    /**
     * No arguments here, so the web view fragment gets no productBoardAddress.
     */
    override fun openUnauthorizedProductBoardPage() = show(ProductBoardWebViewFragment())

    private fun show(fragment: Fragment) {
        // id is the container this fragment sits in, so the new screen takes its place, and the
        // back-stack entry lets Back return to the help desk.
        parentFragmentManager.beginTransaction().replace(id, fragment).addToBackStack(null).commit()
    }

    private fun openPage(addressId: Int) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(addressId))))
        } catch (e: ActivityNotFoundException) {
            // A device with no app for the link gets a toast instead of a crash.
            Toast.makeText(requireContext(), R.string.message_could_not_open_browser, Toast.LENGTH_LONG).show()
        }
    }

    /** The help items, in the order of the presenter's buttons, as their listeners call them. */
    object HelpClickHandlers {
        @JvmStatic fun onShareLinkClick(fragment: HelpFragment, view: View) = fragment.presenter.shareLinkToTermiusButtonClicked()
        @JvmStatic fun onBlogClick(fragment: HelpFragment, view: View) = fragment.presenter.termiusBlogOnMediumButtonClicked()
        @JvmStatic fun onFeatureRequestClick(fragment: HelpFragment, view: View) = fragment.presenter.requestFeatureButtonClicked()
        @JvmStatic fun onFacebookClick(fragment: HelpFragment, view: View) = fragment.presenter.followUsOnFacebookButtonClicked()
        @JvmStatic fun onTwitterClick(fragment: HelpFragment, view: View) = fragment.presenter.followUsOnTwitterButtonClicked()
        @JvmStatic fun onBugReportClick(fragment: HelpFragment, view: View) = fragment.presenter.reportBugButtonClicked()
        @JvmStatic fun onChangelogClick(fragment: HelpFragment, view: View) = fragment.presenter.changelogButtonClicked()
        @JvmStatic fun onDocumentationClick(fragment: HelpFragment, view: View) = fragment.presenter.termiusDocumentationButtonClicked()
        @JvmStatic fun onOpenSourceClick(fragment: HelpFragment, view: View) = fragment.presenter.openSourceButtonClicked()
    }

    /** The no-e-mail-app dialog's buttons: copy the support address, or close. */
    object HelpDialogHandlers {
        /**
         * The button's AlertDialog closes by itself after this, so only the copy is needed.
         */
        @JvmStatic
        fun onConfirmClick(fragment: HelpFragment, label: String, text: String, dialog: DialogInterface, which: Int) =
            fragment.presenter.copySupportEmailToClipBoard(label, text)

        @JvmStatic
        fun onDismissClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
