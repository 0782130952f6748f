/*
 * Shows the intermediate-host step of the local port forwarding wizard, with a presenter deciding
 * what happens and this fragment carrying out its navigation. Pressing the select-host button or
 * back is handed to the presenter, which calls back into the view methods here. A host picked on
 * the selector screen comes back as a fragment result that is passed to the presenter. Moving
 * forward writes the chosen host id into the wizard data from the navigation arguments and sends
 * that same object to the destination step.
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
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.PortForwardingLocalBinding
import com.server.auditor.ssh.client.extensions.lifecycle.whenCreated
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingIntermediateHostLocalRulePresenter
import com.server.auditor.ssh.client.views.portforwardingwizard.PortForwardingHostView
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class PortForwardingLocalIntermediateHost : MvpAppCompatFragment(), PortForwardingHostView {

    /**
     * The presenter is obtained through moxyPresenter rather than constructed per view, so its
     * state lives under Moxy's control.
     */
    private val presenter by moxyPresenter { PortForwardingIntermediateHostLocalRulePresenter() }
    private val args by navArgs<IntermediateHostForLocalRuleArgs>()

    /**
     * This is non-null only between onCreateView and onDestroyView, so safeBinding throws
     * IllegalStateException if it is used outside that window.
     */
    private var binding: PortForwardingLocalBinding? = null
    private val safeBinding: PortForwardingLocalBinding
        get() = binding ?: throw IllegalStateException()

    /**
     * This is assigned in onAttach and removed in onDetach, so it must not be read before the
     * fragment is attached.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun showHostSelectorScreen() = whenCreated {
        // The listener is registered before navigating, so the selector's result under this key
        // reaches handleSelectedHostData when it comes back.
        setFragmentResultListener("selectedHostRequestKey") { _, bundle ->
            presenter.handleSelectedHostData(bundle)
        }
        val action = IntermediateHostForLocalRuleDirections.actionToIntermediateHostSelector()
        findNavController().navigate(action)
    }

    override fun showDestinationSelectorScreen(intermediateHostId: Long) = whenCreated {
        val wizardData = args.wizardData
        // The args object is changed in place, so the id travels forward together with the wizard
        // state already gathered.
        wizardData.intermediateHostId = intermediateHostId
        val action = IntermediateHostForLocalRuleDirections.actionToDestinationHostForLocalRule(wizardData)
        findNavController().navigate(action)
    }

    override fun showPreviousScreen() = whenCreated {
        findNavController().popBackStack()
    }

    override fun initView() = whenCreated {
        safeBinding.toolbar.title.text = getString(R.string.local_forwarding_title)
        safeBinding.toolbar.backButton.setOnClickListener(LocalIntermediateHostFirstClickListener(this@PortForwardingLocalIntermediateHost))
        safeBinding.selectHostButton.setOnClickListener(LocalIntermediateHostSecondClickListener(this@PortForwardingLocalIntermediateHost))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This is tied to this fragment's lifecycle, and system back goes to the presenter instead
        // of popping directly, for example ending in showPreviousScreen.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }.apply { isEnabled = true }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager attaches the returned root itself.
        return PortForwardingLocalBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views after they are destroyed.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        onBackPressedCallback.remove()
    }

    /** Back and host selection, as the screen's two click listeners hand them on. */
    object InitViewAction {
        @JvmStatic
        fun onBackClickListener(intermediateHost: PortForwardingLocalIntermediateHost, view: View) {
            // Both helpers only forward to the presenter and ignore the clicked view.
            intermediateHost.presenter.onBackPressed()
        }

        @JvmStatic
        fun onNextClickListener(intermediateHost: PortForwardingLocalIntermediateHost, view: View) {
            intermediateHost.presenter.onSelectHostButtonPressed()
        }
    }

    companion object
}
