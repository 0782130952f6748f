/*
 * Fragment for the remote rule's host step, where the user picks the SSH host that will open the
 * remote port. Its Moxy presenter is built without wizard data; the wizard data is read from the
 * arguments only once a host id arrives. Picking a host goes through a selector screen. The
 * selector's result comes back as a fragment result and is passed to the presenter, which can then
 * move on through showDestinationSelectorScreen with the chosen id.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.PortForwardingRemoteHostBinding
import com.server.auditor.ssh.client.extensions.lifecycle.whenCreated
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingIntermediateHostRemoteRulePresenter
import com.server.auditor.ssh.client.views.portforwardingwizard.PortForwardingHostView
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Remote-rule step for the SSH host on which the remote port is opened.
 */
class PortForwardingRemoteHost : MvpAppCompatFragment(), PortForwardingHostView {

    private val presenter by moxyPresenter { PortForwardingIntermediateHostRemoteRulePresenter() }

    private var binding: PortForwardingRemoteHostBinding? = null
    /**
     * Throws IllegalStateException whenever no view is inflated.
     */
    private val safeBinding: PortForwardingRemoteHostBinding
        get() = binding ?: throw IllegalStateException()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is owned by this fragment's lifecycle, so it is active only while the
        // fragment is started.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PortForwardingRemoteHostBinding.inflate(inflater, container, false).also { binding = it }.root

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
            safeBinding.localRuleDescription.setText(R.string.remote_port_forwarding_description)
            safeBinding.actionBar.backButton.setOnClickListener(RemoteHostFirstClickListener(this@PortForwardingRemoteHost))
            safeBinding.selectHostButton.setOnClickListener(RemoteHostSecondClickListener(this@PortForwardingRemoteHost))
        }
    }

    override fun showHostSelectorScreen() {
        whenCreated {
            // The listener is registered before navigating, so the selector's result under this
            // key is already awaited. Registering again replaces the previous listener for the
            // same key.
            setFragmentResultListener("selectedHostRequestKey") { _, bundle ->
                presenter.handleSelectedHostData(bundle)
            }
            findNavController().navigate(RemoteHostForRemoteRuleDirections.actionToIntermediateHostSelector())
        }
    }

    override fun showDestinationSelectorScreen(intermediateHostId: Long) {
        whenCreated {
            // The chosen id is written into the argument's wizard data, and that data then goes on
            // to the address and port step. The cast fails if "wizardData" is missing.
            val wizardData = requireArguments().getSerializable("wizardData") as PortForwardingWizardData
            wizardData.intermediateHostId = intermediateHostId
            findNavController().navigate(RemoteHostForRemoteRuleDirections.actionToPortAndAddressForRemoteRule(wizardData))
        }
    }

    override fun showPreviousScreen() {
        whenCreated { findNavController().popBackStack() }
    }

    /** Back, and the host selector. */
    object InitViewCoroutine {
        @JvmStatic
        fun handleBackClick(remoteHost: PortForwardingRemoteHost, view: View) {
            remoteHost.presenter.onBackPressed()
        }

        @JvmStatic
        fun handleNextClick(remoteHost: PortForwardingRemoteHost, view: View) {
            remoteHost.presenter.onSelectHostButtonPressed()
        }
    }
}
