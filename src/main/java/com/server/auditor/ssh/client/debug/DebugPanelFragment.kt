/*
 * Shows a debug panel of switches and buttons, sends their events to a Moxy presenter, and applies
 * the presenter's view commands back onto the inflated layout. The view binding exists only
 * between onCreateView and onDestroyView. Each view update is therefore wrapped in a
 * lifecycle-gated block and reads the binding through requireBinding. initViews attaches one
 * listener object per control, and InitViewsCoroutine maps each control event to a single
 * presenter call. Switch states come back through setWasSharedFlag and setWasLoggedEnterpriseSso.
 */
package com.server.auditor.ssh.client.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import com.server.auditor.ssh.client.binding.DebugPanelBinding
import com.server.auditor.ssh.client.extensions.lifecycle.whenCreated
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class DebugPanelFragment : MvpAppCompatFragment(), DebugPanelView {
    /**
     * The moxyPresenter delegate builds the presenter from this lambda. The property is public so
     * the InitViewsCoroutine functions can reach it through a fragment reference.
     */
    val presenter: DebugPanelPresenter by moxyPresenter {
        DebugPanelPresenter()
    }

    // Only set between onCreateView and onDestroyView.
    private var binding: DebugPanelBinding? = null

    override fun setWasSharedFlag(updateWasShared: Boolean) {
        // launchWhenCreated suspends the block until the lifecycle is at least CREATED, so a
        // command that arrives earlier is applied later rather than lost; if the binding is null
        // when the block runs, requireBinding throws.
        lifecycleScope.launchWhenCreated {
            requireBinding().sharedFlagCheckBox.isChecked = updateWasShared
        }
    }

    override fun initViews() {
        lifecycleScope.launchWhenCreated {
            requireBinding().apply {
                // Each listener is given this fragment rather than the binding, so it works
                // through the fragment and its presenter.
                sharedFlagCheckBox.setOnCheckedChangeListener(DebugPanelFirstSwitchListener(this@DebugPanelFragment))
                rememberLastReviewDateButton.setOnClickListener(DebugPanelFirstButtonListener(this@DebugPanelFragment))
                unshareEverythingButton.setOnClickListener(DebugPanelSecondButtonListener(this@DebugPanelFragment))
                removeWasSharedFlagButton.setOnClickListener(DebugPanelThirdButtonListener(this@DebugPanelFragment))
                resetLastReviewDateButton.setOnClickListener(DebugPanelFourthButtonListener(this@DebugPanelFragment))
                setRootedButton.setOnClickListener(DebugPanelFifthButtonListener(this@DebugPanelFragment))
                resetAddToSnippetsPresentedButton.setOnClickListener(DebugPanelSixthButtonListener(this@DebugPanelFragment))
                loggedEnterpriseSsoCheckBox.setOnCheckedChangeListener(DebugPanelSecondSwitchListener(this@DebugPanelFragment))
                startConnectionFlowProgressButton.setOnClickListener(DebugPanelSeventhButtonListener(this@DebugPanelFragment))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and no parent container; the stored
        // binding is what requireBinding returns until onDestroyView.
        binding = DebugPanelBinding.inflate(layoutInflater)
        return requireBinding().root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment, which can outlive its view, stops holding the
        // destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    /**
     * Throws an IllegalStateException with no message when called outside the view's lifetime.
     */
    private fun requireBinding(): DebugPanelBinding = (binding ?: throw IllegalStateException())

    override fun setWasLoggedEnterpriseSso(updateWasLoggedEnterpriseSso: Boolean) {
        whenCreated {
            requireBinding().loggedEnterpriseSsoCheckBox.isChecked = updateWasLoggedEnterpriseSso
        }
    }

    override fun startConnectionFlowProgressPrototype() {
        whenCreated {
            // The dialog's class name serves as its fragment-manager tag.
            ConnectionFlowDialog().show(requireActivity().supportFragmentManager, ConnectionFlowDialog::class.java.name)
        }
    }

    /** The panel's switches and buttons, as their listeners call them. */
    object InitViewsCoroutine {
        @JvmStatic
        fun onFirstSwitchChanged(fragment: DebugPanelFragment, button: CompoundButton, isChecked: Boolean) =
            fragment.presenter.updateWasSharedFlag(isChecked)

        @JvmStatic
        fun onSecondSwitchChanged(fragment: DebugPanelFragment, button: CompoundButton, isChecked: Boolean) =
            fragment.presenter.updateWasLoggedEnterpriseSSO(isChecked)

        @JvmStatic
        fun onFirstButtonClick(fragment: DebugPanelFragment, view: View) = fragment.presenter.onRememberLastReviewDateClicked()

        @JvmStatic
        fun onSecondButtonClick(fragment: DebugPanelFragment, view: View) = fragment.presenter.onUnshareEverythingClicked()

        @JvmStatic
        fun onThirdButtonClick(fragment: DebugPanelFragment, view: View) = fragment.presenter.removeWasSharedFlag()

        @JvmStatic
        fun onFourthButtonClick(fragment: DebugPanelFragment, view: View) = fragment.presenter.onResetLastReviewDateClicked()

        @JvmStatic
        fun onFifthButtonClick(fragment: DebugPanelFragment, view: View) = fragment.presenter.onSetRootedPressed()

        @JvmStatic
        fun onSixthButtonClick(fragment: DebugPanelFragment, view: View) = fragment.presenter.onResetAddToSnippetsPresentedPressed()

        @JvmStatic
        fun onSeventhButtonClick(fragment: DebugPanelFragment, view: View) = fragment.presenter.onStartConnectionFlowProgressPrototype()
    }
}
