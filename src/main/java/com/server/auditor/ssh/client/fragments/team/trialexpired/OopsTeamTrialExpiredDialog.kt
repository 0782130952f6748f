/*
 * Shows a bottom sheet with retry and back buttons that can't be dismissed, and passes the user's
 * choice to an OopsTrialExpiredCallback. Button listeners reach the Moxy presenter through
 * OopsInitViewCoroutine. The view-contract methods retryLastRequest and cancelTrialExtension each
 * run the matching callback and then close the sheet.
 */
package com.server.auditor.ssh.client.fragments.team.trialexpired

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.server.auditor.ssh.client.binding.OopsTeamTrialExpiredDialogBinding
import com.server.auditor.ssh.client.contracts.teamtrial.OopsTrialExpiredView
import com.server.auditor.ssh.client.presenters.teamtrial.OopsTrialExpiredPresenter
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter

class OopsTeamTrialExpiredDialog(private val callback: OopsTrialExpiredCallback) : MvpBottomSheetDialogFragment(),
    OopsTrialExpiredView {

    /**
     * onConfirm is fired by retryLastRequest and onCancel by cancelTrialExtension, each just
     * before the sheet is dismissed.
     */
    interface OopsTrialExpiredCallback {
        fun onConfirm()
        fun onCancel()
    }

    companion object

    private val presenter by moxyPresenter {
        OopsTrialExpiredPresenter()
    }

    override fun initView() {
        // Deferred until STARTED, by which time onCreateView has assigned binding; each listener
        // gets this dialog so it can reach the presenter.
        lifecycleScope.launchWhenStarted {
            binding.retryButton.setOnClickListener(OopsRetryClickListener(this@OopsTeamTrialExpiredDialog))
            binding.backButton.setOnClickListener(OopsCancelClickListener(this@OopsTeamTrialExpiredDialog))
        }
    }

    override fun retryLastRequest() {
        lifecycleScope.launchWhenStarted {
            // The callback runs before dismiss. If the fragment is stopped, both steps wait until
            // it starts again.
            callback.onConfirm()
            dismiss()
        }
    }

    override fun cancelTrialExtension() {
        lifecycleScope.launchWhenStarted {
            callback.onCancel()
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = OopsTeamTrialExpiredDialogBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * NonCancelableOopsDialog swallows back presses, and the two flags block cancel and
     * outside-touch dismissal.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = NonCancelableOopsDialog(
            requireContext(),
            theme
        )

        dialog.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        // Not draggable or hideable, and opened fully expanded, so the sheet can't be swiped shut.
        dialog.behavior.apply {
            isDraggable = false
            isHideable = false
            skipCollapsed = false
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        return dialog
    }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: OopsTeamTrialExpiredDialogBinding

    /** Click targets of the retry and back buttons, reached by their listeners. */
    object OopsInitViewCoroutine {
        @JvmStatic
        fun handleRetryClick(dialog: OopsTeamTrialExpiredDialog, v: View) = dialog.presenter.onRetryButtonClicked()

        @JvmStatic
        fun handleCancelClick(dialog: OopsTeamTrialExpiredDialog, v: View) = dialog.presenter.onBackButtonClicked()
    }
}
