/*
 * Hosts the dynamic port forwarding wizard step where the user picks an intermediate host. It
 * turns user input into presenter calls and presenter callbacks into navigation. The presenter is
 * built from the wizard data in this fragment's navigation arguments. Both the system back press
 * and onBackClick go to presenter.onBackPressed. Host selection first registers a fragment result
 * listener and then opens the selector screen, and the returned bundle is passed to
 * presenter.onHostSelected. Each view callback runs its work inside whenCreated before it touches
 * the binding or the navigation controller.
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
import com.server.auditor.ssh.client.binding.PortForwardingDynamicIntermediateHostBinding
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingDynamicRuleIntermediateHostPresenter
import com.server.auditor.ssh.client.extensions.lifecycle.whenCreated
import com.server.auditor.ssh.client.views.portforwardingwizard.PortForwardingDynamicRuleIntermediateHostView
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class PortForwardingDynamicRuleIntermediateHost :
    MvpAppCompatFragment(),
    PortForwardingDynamicRuleIntermediateHostView {

    /**
     * args is read inside the factory, so the presenter's wizard data comes from the navigation
     * arguments this fragment was opened with.
     */
    private val presenter by moxyPresenter {
        PortForwardingDynamicRuleIntermediateHostPresenter(
            args.wizardData
        )
    }

    private var _binding: PortForwardingDynamicIntermediateHostBinding? = null
    private val args by navArgs<PortForwardingDynamicRuleIntermediateHostArgs>()
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * _binding is set only between onCreateView and onDestroyView, so any access outside that
     * window throws IllegalStateException.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is registered with this fragment as lifecycle owner, so it acts only while
        // the fragment is started, and the remove call in onDetach drops it when the fragment
        // leaves its activity.
        onBackPressedCallback = requireActivity()
            .onBackPressedDispatcher
            .addCallback(this) { presenter.onBackPressed() }
        onBackPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        super.onDetach()
        onBackPressedCallback.remove()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = PortForwardingDynamicIntermediateHostBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun showHostSelectorScreen() {
        whenCreated {
            // The listener is registered before navigating so that the selector's result under
            // this key comes back here, where it is handed to the presenter as a raw bundle.
            setFragmentResultListener("selectedHostRequestKey") { _, bundle ->
                presenter.onHostSelected(bundle)
            }
            val direction =
                IntermediateHostForDynamicRuleDirections.actionToIntermediateHostSelector()
            findNavController().navigate(direction)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view can be destroyed while the fragment stays alive, for example on the back stack,
        // so the binding is released here and later access throws.
        _binding = null
    }

    override fun initView() {
        whenCreated {
            binding.actionBar.title.text = getString(R.string.dynamic_forwarding_title)
            binding.actionBar.backButton.setOnClickListener(DynamicHostOnClickListenerOne(this@PortForwardingDynamicRuleIntermediateHost))
            binding.selectHostButton.setOnClickListener(DynamicHostOnClickListenerTwo(this@PortForwardingDynamicRuleIntermediateHost))
        }
    }

    override fun showPreviousScreen() {
        whenCreated {
            findNavController().popBackStack()
        }
    }

    override fun showLabelScreen(wizardData: PortForwardingWizardData) {
        whenCreated {
            val direction =
                IntermediateHostForDynamicRuleDirections.actionToLabelForRule(wizardData)
            findNavController().navigate(direction)
        }
    }

    /** Back and host selection, as the screen's two click listeners hand them on. */
    object InitViewCoroutine {
        @JvmStatic
        fun onBackClick(host: PortForwardingDynamicRuleIntermediateHost, view: View) {
            // This takes the same presenter path as the system back press registered in onAttach.
            host.presenter.onBackPressed()
        }

        @JvmStatic
        fun onNextClick(host: PortForwardingDynamicRuleIntermediateHost, view: View) {
            host.presenter.onSelectHostClicked()
        }
    }

}
