/*
 * Local-rule step of the port-forwarding wizard. The presenter decides what is valid and where to
 * go, and this fragment only renders what it is told and forwards input. Port edits reach the
 * presenter on every change, and continue passes both fields' text. Once the presenter reports a
 * valid rule, the wizard data from the arguments gets the port and bind address and travels on to
 * the intermediate-host step. All view work runs through whenCreated and the binding, which exists
 * only between onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.PortForwardingDataLocalRuleBinding
import com.server.auditor.ssh.client.extensions.lifecycle.whenCreated
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingDataLocalRulePresenter
import com.server.auditor.ssh.client.views.portforwarding.PortForwardingDataRuleView
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Local-rule step for the local port and the address it is bound to.
 */
class PortForwardingDataForLocalRule : MvpAppCompatFragment(), PortForwardingDataRuleView {

    private val presenter by moxyPresenter { PortForwardingDataLocalRulePresenter() }

    private var binding: PortForwardingDataLocalRuleBinding? = null
    /**
     * Throws IllegalStateException when used outside the view's lifetime instead of yielding null,
     * so misuse fails at once.
     */
    private val safeBinding: PortForwardingDataLocalRuleBinding
        get() = binding ?: throw IllegalStateException()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered against this fragment's lifecycle in onAttach, so system back goes to the
        // presenter rather than straight to the nav stack. onDetach removes the callback.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PortForwardingDataLocalRuleBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        onBackPressedCallback.remove()
    }

    override fun initViews() {
        whenCreated {
            safeBinding.localRuleSubtitle.setText(R.string.local_forwarding_title)
            safeBinding.localRuleDescription.setText(R.string.local_port_forwarding_description)
            // The button starts disabled; only the presenter's setContinueEnabled turns it on.
            safeBinding.continueButton.isEnabled = false
        }
    }

    override fun setupListeners() {
        whenCreated {
            safeBinding.actionBar.root.setOnClickListener(LocalRuleOnClickListenerOne(this@PortForwardingDataForLocalRule))
            safeBinding.continueButton.setOnClickListener(LocalRuleOnClickListenerTwo(this@PortForwardingDataForLocalRule))
            safeBinding.portNumberEditText.doAfterTextChanged { presenter.onPortNumberChanged(it) }
        }
    }

    override fun showErrorMessage() {
        whenCreated { safeBinding.portNumberLayout.error = getString(R.string.port_forwarding_port_error) }
    }

    override fun hideErrorMessage() {
        whenCreated { safeBinding.portNumberLayout.error = null }
    }

    override fun setContinueEnabled(enabled: Boolean) {
        whenCreated { safeBinding.continueButton.isEnabled = enabled }
    }

    override fun close() {
        whenCreated { findNavController().popBackStack() }
    }

    override fun onPortRuleReady(port: Int, bindAddress: String) {
        whenCreated {
            // The wizard data travels as the fragment's "wizardData" argument. The cast throws if
            // that argument is absent or of another type.
            val wizardData = requireArguments().getSerializable("wizardData") as PortForwardingWizardData
            wizardData.localPortNumber = port
            wizardData.bindAddress = bindAddress
            findNavController().navigate(PortAndAddressForLocalRuleDirections.actionToIntermediateHostForLocalRule(wizardData))
        }
    }

    /** The steps behind the screen's two click listeners: back, and continue with the typed values. */
    object ClickActions {
        @JvmStatic
        fun onFirstClick(rule: PortForwardingDataForLocalRule, view: View) {
            rule.presenter.onBackPressed()
        }

        @JvmStatic
        fun onSecondClick(rule: PortForwardingDataForLocalRule, view: View) {
            // Passes the fields' current Editable contents unparsed. Reading them needs a live
            // binding, so this throws once the view is gone.
            rule.presenter.onContinueButtonPressed(
                rule.safeBinding.portNumberEditText.text,
                rule.safeBinding.bindAddressEditText.text
            )
        }
    }
}
