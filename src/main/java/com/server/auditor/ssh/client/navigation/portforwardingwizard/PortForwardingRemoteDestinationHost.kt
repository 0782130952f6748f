/*
 * Fragment for the remote rule's destination step. It shares its layout with the local-rule
 * destination screen but talks to a remote-rule presenter. Every edit of the address or port field
 * goes to that presenter, which answers by toggling the port error, enabling Continue, going back,
 * or navigating on to the label step with the updated wizard data. updateViewData sends both
 * current texts again for checking. Continue sends none, so the presenter acts on what those
 * checks gave it.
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
import com.server.auditor.ssh.client.binding.PortForwardingDestinationHostBinding
import com.server.auditor.ssh.client.extensions.lifecycle.whenCreated
import com.server.auditor.ssh.client.login.portforwardingwizard.PortForwardingDestinationHostRemoteRuleView
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingDestinationHostRemoteRulePresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Remote-rule step for the address and port, reachable from this device, that connections to the remote port are carried to.
 */
class PortForwardingRemoteDestinationHost : MvpAppCompatFragment(), PortForwardingDestinationHostRemoteRuleView {

    /**
     * Moxy calls this factory to create the presenter; the cast throws if "wizardData" is absent
     * or of another type.
     */
    private val presenter by moxyPresenter {
        PortForwardingDestinationHostRemoteRulePresenter(requireArguments().getSerializable("wizardData") as PortForwardingWizardData)
    }

    private var binding: PortForwardingDestinationHostBinding? = null
    /**
     * Fails with IllegalStateException when used outside the view's lifetime.
     */
    private val safeBinding: PortForwardingDestinationHostBinding
        get() = binding ?: throw IllegalStateException()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With the fragment as owner, the dispatcher calls this only while the fragment is
        // started, and drops it when the fragment is destroyed.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PortForwardingDestinationHostBinding.inflate(inflater, container, false).also { binding = it }.root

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
            safeBinding.actionBar.title.setText(R.string.remote_forwarding_title)
            safeBinding.actionBar.backButton.setOnClickListener(RemoteDestinationHostFirstClickListener(this@PortForwardingRemoteDestinationHost))
            safeBinding.continueButton.setOnClickListener(RemoteDestinationHostSecondClickListener(this@PortForwardingRemoteDestinationHost))
            // Continue starts disabled; only setContinueButtonEnabled turns it on.
            safeBinding.continueButton.isEnabled = false
            safeBinding.destinationAddressEditText.doAfterTextChanged { presenter.onAddressCheckingRequested(it) }
            safeBinding.destinationPortEditText.doAfterTextChanged { presenter.onPortCheckingRequested(it) }
        }
    }

    override fun updateViewData() {
        whenCreated {
            // Address is checked again before port, using the fields' present text and the same
            // calls the text watchers make.
            presenter.onAddressCheckingRequested(safeBinding.destinationAddressEditText.text)
            presenter.onPortCheckingRequested(safeBinding.destinationPortEditText.text)
        }
    }

    override fun showErrorMessage() {
        // The message goes on the port layout; nothing here puts an error on the address field.
        whenCreated { safeBinding.destinationPortLayout.error = getString(R.string.port_forwarding_port_error) }
    }

    override fun hideErrorMessage() {
        whenCreated { safeBinding.destinationPortLayout.error = null }
    }

    override fun setContinueButtonEnabled(enabled: Boolean) {
        whenCreated { safeBinding.continueButton.isEnabled = enabled }
    }

    /**
     * Clears the same error as hideErrorMessage.
     */
    override fun hidePortNumberError() {
        whenCreated { safeBinding.destinationPortLayout.error = null }
    }

    override fun goBack() {
        whenCreated { findNavController().popBackStack() }
    }

    override fun navigateToNext(wizardData: PortForwardingWizardData) {
        // The label step receives the wizard data handed in by the presenter, not the fragment's
        // own argument.
        whenCreated { findNavController().navigate(DestinationHostForRemoteRuleDirections.actionToLabelForRule(wizardData)) }
    }

    /** Back and continue, as the screen's two click listeners hand them on. */
    object RemoteDestinationHostClickHandler {
        @JvmStatic
        fun onFirstClick(destinationHost: PortForwardingRemoteDestinationHost, view: View) {
            destinationHost.presenter.onBackPressed()
        }

        @JvmStatic
        fun onSecondClick(destinationHost: PortForwardingRemoteDestinationHost, view: View) {
            destinationHost.presenter.onContinueButtonPressed()
        }
    }
}
