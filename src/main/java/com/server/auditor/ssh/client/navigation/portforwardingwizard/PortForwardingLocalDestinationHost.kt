/*
 * Fragment for the local rule's destination step. On every edit, the address and port fields each
 * send their text to a Moxy presenter built from the wizard data. The presenter drives the port
 * error and the Continue state, and navigates back or on to the label step with the updated wizard
 * data. dataChanged lets the presenter ask for both current texts to be checked again. Continue
 * itself carries no text, so the presenter works only from what these checks handed it.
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
import com.server.auditor.ssh.client.login.portforwardingwizard.PortForwardingDestinationHostLocalRuleView
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingDestinationHostLocalRulePresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Local-rule step for the address and port that connections to the local port are carried to.
 */
class PortForwardingLocalDestinationHost : MvpAppCompatFragment(), PortForwardingDestinationHostLocalRuleView {

    /**
     * Moxy runs this factory when it builds the presenter; an argument that is missing or is not
     * wizard data fails the cast.
     */
    private val presenter by moxyPresenter {
        PortForwardingDestinationHostLocalRulePresenter(requireArguments().getSerializable("wizardData") as PortForwardingWizardData)
    }

    private var binding: PortForwardingDestinationHostBinding? = null
    /**
     * Throws IllegalStateException while no view exists, as between onDestroyView and the next
     * onCreateView.
     */
    private val safeBinding: PortForwardingDestinationHostBinding
        get() = binding ?: throw IllegalStateException()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle, so system back reaches the presenter
        // only while the fragment is started.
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
            safeBinding.actionBar.title.setText(R.string.local_forwarding_title)
            safeBinding.actionBar.backButton.setOnClickListener(LocalDestinationHostFirstClickListener(this@PortForwardingLocalDestinationHost))
            safeBinding.continueButton.setOnClickListener(LocalDestinationHostSecondClickListener(this@PortForwardingLocalDestinationHost))
            // Continue stays off until the presenter enables it through setContinueButtonEnabled.
            safeBinding.continueButton.isEnabled = false
            safeBinding.destinationAddressEditText.doAfterTextChanged { presenter.onAddressCheckingRequested(it) }
            safeBinding.destinationPortEditText.doAfterTextChanged { presenter.onPortCheckingRequested(it) }
        }
    }

    override fun dataChanged() {
        whenCreated {
            // Both checks run with the fields' current text, address first, exactly as if each
            // field had just been edited.
            presenter.onAddressCheckingRequested(safeBinding.destinationAddressEditText.text)
            presenter.onPortCheckingRequested(safeBinding.destinationPortEditText.text)
        }
    }

    override fun showErrorMessage() {
        // The error text is set on the port layout; no method here sets an error on the address
        // field.
        whenCreated { safeBinding.destinationPortLayout.error = getString(R.string.port_forwarding_port_error) }
    }

    override fun hideErrorMessage() {
        whenCreated { safeBinding.destinationPortLayout.error = null }
    }

    override fun setContinueButtonEnabled(enabled: Boolean) {
        whenCreated { safeBinding.continueButton.isEnabled = enabled }
    }

    /**
     * Same effect as hideErrorMessage: both clear the port error.
     */
    override fun showPortValid() {
        whenCreated { safeBinding.destinationPortLayout.error = null }
    }

    override fun navigateBack() {
        whenCreated { findNavController().popBackStack() }
    }

    override fun openNextStep(wizardData: PortForwardingWizardData) {
        whenCreated { findNavController().navigate(DestinationHostForLocalRuleDirections.actionToLabelForRule(wizardData)) }
    }

    /** Back and continue, as the screen's two click listeners hand them on. */
    object LocalDestinationHostClickHandler {
        @JvmStatic
        fun onFirstClick(destinationHost: PortForwardingLocalDestinationHost, view: View) {
            destinationHost.presenter.onBackPressed()
        }

        @JvmStatic
        fun onSecondClick(destinationHost: PortForwardingLocalDestinationHost, view: View) {
            // The second click listener lands here; the first one goes to onBackPressed, like the
            // system back.
            destinationHost.presenter.onContinueButtonPressed()
        }
    }
}
