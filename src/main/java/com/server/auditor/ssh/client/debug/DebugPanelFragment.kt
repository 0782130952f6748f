package com.server.auditor.ssh.client.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.server.auditor.ssh.client.binding.DebugPanelBinding
import com.server.auditor.ssh.client.extensions.lifecycle.whenCreated
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class DebugPanelFragment : MvpAppCompatFragment(), DebugPanelView {
    val presenter: DebugPanelPresenter by moxyPresenter {
        DebugPanelPresenter()
    }

    // Only set between onCreateView and onDestroyView.
    private var binding: DebugPanelBinding? = null

    override fun setWasSharedFlag(updateWasShared: Boolean) {
        // Deferred until the fragment's lifecycle reaches CREATED, since the presenter may call
        // the view earlier.
        lifecycleScope.launchWhenCreated {
            requireBinding().sharedFlagCheckBox.isChecked = updateWasShared
        }
    }

    override fun initViews() {
        lifecycleScope.launchWhenCreated {
            requireBinding().apply {
                // Setting isChecked from updateWasSharedFlag also fires this listener when the
                // value changes, so the presenter receives that value back.
                sharedFlagCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    presenter.updateWasSharedFlag(
                        isChecked
                    )
                }
                rememberLastReviewDateButton.setOnClickListener { presenter.onRememberLastReviewDateClicked() }
                unshareEverythingButton.setOnClickListener { presenter.onUnshareEverythingClicked() }
                removeWasSharedFlagButton.setOnClickListener { presenter.removeWasSharedFlag() }
                resetLastReviewDateButton.setOnClickListener { presenter.onResetLastReviewDateClicked() }
                setRootedButton.setOnClickListener { presenter.onSetRootedPressed() }
                resetAddToSnippetsPresentedButton.setOnClickListener { presenter.onResetAddToSnippetsPresentedPressed() }
                // The same echo happens here when updateWasLoggedEnterpriseSSO sets the box.
                loggedEnterpriseSsoCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    presenter.updateWasLoggedEnterpriseSSO(
                        isChecked
                    )
                }
                startConnectionFlowProgressButton.setOnClickListener { presenter.onStartConnectionFlowProgressPrototype() }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DebugPanelBinding.inflate(layoutInflater)
        return requireBinding().root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment stops holding the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    /**
     * Throws when called outside the onCreateView to onDestroyView window, where binding is null.
     */
    private fun requireBinding(): DebugPanelBinding = (binding ?: throw IllegalStateException())

    override fun setWasLoggedEnterpriseSso(updateWasLoggedEnterpriseSso: Boolean) {
        whenCreated {
            requireBinding().loggedEnterpriseSsoCheckBox.isChecked = updateWasLoggedEnterpriseSso
        }
    }

    override fun startConnectionFlowProgressPrototype() {
        whenCreated {
            // The class name as tag lets the fragment manager find this dialog later.
            ConnectionFlowDialog().show(requireActivity().supportFragmentManager, ConnectionFlowDialog::class.java.name)
        }
    }
}
