/*
 * Edits a port-forwarding rule seeded from the serialized wizard data in the arguments.
 * populateView is given that data, the setter callbacks write into the text fields, and the tab
 * matching the data's type is selected. The view binding exists only between onCreateView and
 * onDestroyView, and safeBinding throws outside that window. Saving copies the tab and the fields
 * back into the wizard data and hands it to the presenter. close, when called, finishes the
 * activity with RESULT_OK. The info button opens the help link when some app can show it.
 */
package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.binding.PortForwardingCreateRuleBinding
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import com.server.auditor.ssh.client.portforwarding.PortForwardingWizardPresenter
import com.server.auditor.ssh.client.synchronization.api.adapters.PFApiAdapter

/**
 * The rule as the wizard gathered it (or empty, when the wizard was skipped): every field can be
 * changed here before the rule is saved.
 */
class PortForwardingCreateRule : Fragment(), PortForwardingWizardPresenter.View {

    /**
     * Cleared in onDestroyView so the fragment keeps no reference to a view that is gone.
     */
    private var binding: PortForwardingCreateRuleBinding? = null
    private val safeBinding: PortForwardingCreateRuleBinding
        get() = binding ?: throw IllegalStateException()

    /**
     * Read from the arguments on each access; a missing or differently typed value fails the cast.
     */
    private val wizardData: PortForwardingWizardData
        get() = requireArguments().getSerializable("wizardData") as PortForwardingWizardData

    /**
     * Built on first use from the app's host, SSH config and rule database adapters, with this
     * fragment as the presenter's view.
     */
    private val presenter by lazy {
        val app = App.getInstance()
        PortForwardingWizardPresenter(app.hostDBAdapter, app.sshConfigDBAdapter, PFApiAdapter(app.pfRulesDBAdapter), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PortForwardingCreateRuleBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getTabAt returns null for an out-of-range type, and then no tab is selected.
        safeBinding.typeTabLayout.getTabAt(wizardData.portForwardingType)?.select()
        safeBinding.saveButton.setOnClickListener(PortForwardingFirstClickListener(this))
        safeBinding.infoButton.setOnClickListener(PortForwardingSecondClickListener(this))
        presenter.populateView(wizardData)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun close() {
        // The result is set on the host activity before it finishes, so the caller receives
        // RESULT_OK.
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    override fun setBindAddress(bindAddress: String?) = safeBinding.bindAddressEditText.setText(bindAddress)

    override fun setLocalPort(localPort: String?) = safeBinding.localPortEditText.setText(localPort)

    override fun setIntermediateHost(intermediateHost: String?) = safeBinding.intermediateHostEditText.setText(intermediateHost)

    override fun setDestinationAddress(destinationAddress: String?) = safeBinding.destinationAddressEditText.setText(destinationAddress)

    override fun setDestinationPort(destinationPort: String?) = safeBinding.destinationPortEditText.setText(destinationPort)

    override fun setRuleLabel(ruleLabel: String?) = safeBinding.labelEditText.setText(ruleLabel)

    /** Save with the fields as they stand now, and the help page. */
    object ClickBindings {
        @JvmStatic
        fun handleFirstClick(rule: PortForwardingCreateRule, view: View) {
            val binding = rule.safeBinding
            val data = rule.wizardData.apply {
                // With no tab chosen the type stays the one the wizard was started with.
                binding.typeTabLayout.selectedTabPosition.takeIf { it >= 0 }?.let { portForwardingType = it }
                ruleLabel = binding.labelEditText.text.toString()
                // A blank or non-numeric port becomes -1; for example "8080" gives 8080, while
                // "80a" or "" gives -1. The destination port follows the same rule.
                localPortNumber = binding.localPortEditText.text.toString().toIntOrNull() ?: -1
                bindAddress = binding.bindAddressEditText.text.toString()
                destinationAddress = binding.destinationAddressEditText.text.toString()
                destinationPortNumber = binding.destinationPortEditText.text.toString().toIntOrNull() ?: -1
            }
            // The presenter receives the wizard data with every field overwritten from the current
            // screen.
            rule.presenter.saveRule(data)
        }

        @JvmStatic
        fun handleSecondClick(rule: PortForwardingCreateRule, view: View) {
            val helpLink = rule.getString(R.string.port_forwarding_help_link)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(helpLink))
            // The intent is started only when some activity resolves it; otherwise the click does
            // nothing.
            if (intent.resolveActivity(rule.requireContext().packageManager) != null) {
                rule.startActivity(intent)
            }
        }
    }
}
