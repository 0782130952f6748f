/*
 * Abstract base for bottom sheets that can't be dismissed, each backed by a subclass-supplied
 * presenter that exposes accountResult. Once the fragment has started, it observes that result
 * with TeamTrialExpiredStateObserver. dispatchState maps a result string to the presenter's
 * success or failure handler. closeFlow clears the navigator's trial-expired flag and then
 * dismisses the sheet.
 */
package com.server.auditor.ssh.client.fragments.team.trialexpired

import android.app.Dialog
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialExpiredView
import com.server.auditor.ssh.client.navigation.TeamTrialNavigator
import com.server.auditor.ssh.client.presenters.teamtrial.BaseTeamTrialExpiredPresenter
import moxy.MvpBottomSheetDialogFragment

abstract class TeamTrialExpiredDialog<P : BaseTeamTrialExpiredPresenter<out TeamTrialExpiredView>>(
    private val callback: TeamTrialNavigator
) : MvpBottomSheetDialogFragment(), TeamTrialExpiredView {

    /**
     * Provided by each subclass; observeState and dispatchState both read it.
     */
    protected abstract val presenter: P

    override fun initView() {
        lifecycleScope.launchWhenStarted {
            observeState()
        }
    }

    override fun closeFlow() {
        lifecycleScope.launchWhenStarted {
            // The flag is cleared before dismiss, while the fragment is still attached.
            callback.clearTrialExpiredFlag()
            dismiss()
        }
    }

    private fun observeState() {
        presenter
            .accountResult
            .observe(this, TeamTrialExpiredStateObserver(this))
    }

    /**
     * Same setup as the retry sheet: back is ignored, outside taps and dragging are disabled, and
     * the sheet opens expanded.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = NonCancelableTeamTrialDialog(requireContext(), theme)

        dialog.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        dialog.behavior.apply {
            isDraggable = false
            isHideable = false
            skipCollapsed = false
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        return dialog
    }

    companion object {
        @JvmStatic
        fun dispatchState(dialog: TeamTrialExpiredDialog<*>, result: String?) {
            // "processing" and "" are intermediate states and are ignored
            when (result) {
                "success" -> dialog.presenter.onFetchAccountDetailsSuccess()
                "failed",
                "offline" -> dialog.presenter.onFetchAccountDetailsFailed()
                else -> {}
            }
        }
    }
}
