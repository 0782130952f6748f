/*
 * Fragment for the dynamic rule's local port step. It shows the port and bind-address fields and
 * passes typed text and button taps to a Moxy presenter built from the incoming wizard data. The
 * presenter answers through the view methods, which toggle the port error, enable Continue, pop
 * back, or go on to the intermediate-host step with the updated wizard data. The back arrow, the
 * system back and the first click action all end in presenter.onBackPressed. The view binding
 * exists only between onCreateView and onDestroyView.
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
import com.server.auditor.ssh.client.binding.LocalPortDynamicRuleBinding
import com.server.auditor.ssh.client.extensions.lifecycle.whenCreated
import com.server.auditor.ssh.client.login.portforwardingwizard.PortForwardingView
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingDynamicRuleLocalPortPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Dynamic-rule step for the local port of the SOCKS proxy and the address it is bound to.
 */
class PortForwardingDynamicRuleLocalPort : MvpAppCompatFragment(), PortForwardingView {

    /**
     * Moxy calls this factory when it builds the presenter. The cast assumes the arguments carry a
     * PortForwardingWizardData under "wizardData"; a missing or differently typed entry fails
     * here.
     */
    private val presenter by moxyPresenter {
        PortForwardingDynamicRuleLocalPortPresenter(requireArguments().getSerializable("wizardData") as PortForwardingWizardData)
    }

    private var binding: LocalPortDynamicRuleBinding? = null
    /**
     * Throws IllegalStateException if read while no view exists, for example after onDestroyView.
     */
    private val safeBinding: LocalPortDynamicRuleBinding
        get() = binding ?: throw IllegalStateException()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is registered with this fragment as its lifecycle owner, so the dispatcher
        // routes back presses here only while the fragment is started; onDetach also removes it.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LocalPortDynamicRuleBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        onBackPressedCallback.remove()
    }

    override fun initView() {
        whenCreated {
            safeBinding.actionBar.title.setText(R.string.dynamic_forwarding_title)
            safeBinding.localRuleDescription.setText(R.string.dynamic_port_forwarding_description)
            safeBinding.actionBar.backButton.setOnClickListener(DynamicPortOnClickListenerOne(this@PortForwardingDynamicRuleLocalPort))
            safeBinding.continueButton.setOnClickListener(DynamicPortOnClickListenerTwo(this@PortForwardingDynamicRuleLocalPort))
            // Continue stays off until the presenter reports a valid port through
            // updatePortValidity.
            safeBinding.continueButton.isEnabled = false
            safeBinding.localPortEditText.doAfterTextChanged { presenter.onPortNumberChanged(it) }
        }
    }

    override fun showErrorMessage() {
        whenCreated { safeBinding.localPortLayout.error = getString(R.string.port_forwarding_port_error) }
    }

    override fun hideErrorMessage() {
        whenCreated { safeBinding.localPortLayout.error = null }
    }

    override fun updatePortValidity(isValid: Boolean) {
        whenCreated { safeBinding.continueButton.isEnabled = isValid }
    }

    override fun navigateBack() {
        whenCreated { findNavController().popBackStack() }
    }

    override fun navigateNext(wizardData: PortForwardingWizardData) {
        whenCreated {
            findNavController().navigate(LocalPortForDynamicRuleDirections.actionToIntermediateHostForDynamicRule(wizardData))
        }
    }

    /** Back, and continue with the typed port and bind address. */
    object ClickActions {
        @JvmStatic
        fun onFirstClick(localPort: PortForwardingDynamicRuleLocalPort, view: View) {
            localPort.presenter.onBackPressed()
        }

        @JvmStatic
        fun onSecondClick(localPort: PortForwardingDynamicRuleLocalPort, view: View) {
            // Both raw Editable texts are handed over as they are; no trimming or parsing happens
            // here.
            localPort.presenter.onContinueButtonPressed(
                localPort.safeBinding.localPortEditText.text,
                localPort.safeBinding.bindAddressEditText.text
            )
        }
    }
}
