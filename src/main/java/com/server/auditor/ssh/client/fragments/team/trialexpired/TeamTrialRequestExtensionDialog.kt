/*
 * Shows the progress of a team trial extension request as four dash rings (groups, hosts,
 * invitations, complete), three linear bars and styled count labels, all updated by calls from its
 * Moxy presenter. The presenter sends counts, progress levels and ring states. Success animations
 * on the rings report back through setOnComplete, so the presenter learns when each step's
 * animation ends. Outcome methods open a follow-up dialog on the activity's fragment manager and
 * dismiss this one, while the error path opens a retry dialog whose buttons go back to the
 * presenter. The binding exists only between onCreateView and onDestroyView, and requireBinding
 * throws outside that window.
 */
package com.server.auditor.ssh.client.fragments.team.trialexpired

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.TeamTrialRequestExtensionBinding
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialView
import com.server.auditor.ssh.client.navigation.TeamTrialNavigator
import com.server.auditor.ssh.client.presenters.teamtrial.TeamTrialRequestExtensionPresenter
import com.server.auditor.ssh.client.utils.AppThemeUtils
import com.server.auditor.ssh.client.utils.SpanUtils
import com.server.auditor.ssh.client.widget.DashRingView
import moxy.ktx.moxyPresenter
import androidx.transition.TransitionManager
import java.util.Calendar

/**
 * Dialog that shows the steps of a team trial extension request (groups, hosts, invitations,
 * complete) and hands off to the next dialog. Presenter callbacks may arrive at any time, so every
 * view update goes through lifecycleScope.launchWhenStarted.
 */
class TeamTrialRequestExtensionDialog(private val callback: TeamTrialNavigator) :
    TeamTrialExpiredDialog<TeamTrialRequestExtensionPresenter>(callback), TeamTrialView {

    companion object

    /**
     * Resolved once, on first access, from the root view's parent. Calls to beginDelayedTransition
     * on it animate visibility changes of the count labels inside.
     */
    private val parentView: ViewGroup by lazy { requireView().parent as ViewGroup }
    /**
     * Theme attributes are resolved lazily because requireContext only works once the dialog is
     * attached. Accent marks success and inactive marks reset rings.
     */
    private val accentColor by lazy { AppThemeUtils.resolveThemeAttrData(requireContext(), R.attr.accentUIColor) }
    private val inactiveColor by lazy { AppThemeUtils.resolveThemeAttrData(requireContext(), R.attr.colorInactive) }
    /**
     * Fixed palette colors: orange for the warning scheme and red for the error scheme and for
     * non-positive counts.
     */
    private val orangeColor by lazy { ContextCompat.getColor(requireContext(), R.color.palette_orange) }
    private val redColor by lazy { ContextCompat.getColor(requireContext(), R.color.palette_red) }
    /**
     * getDrawable may return null. The callers use ?.let, so a missing drawable only skips setting
     * the ring icon.
     */
    private val closeIcon by lazy { ContextCompat.getDrawable(requireContext(), R.drawable.close_white) }
    private val warningIcon by lazy { ContextCompat.getDrawable(requireContext(), R.drawable.ic_warning_circle) }
    private val checkmarkIcon by lazy { ContextCompat.getDrawable(requireContext(), R.drawable.ic_checkmark_white) }

    /**
     * Obtained through Moxy's delegate. The overridden TeamTrialView methods below are the calls
     * the presenter makes back into this dialog.
     */
    override val presenter by moxyPresenter { TeamTrialRequestExtensionPresenter() }

    /**
     * Nullable so the view tree is not held after onDestroyView. Read it through requireBinding.
     */
    private var binding: TeamTrialRequestExtensionBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base call runs for its side effects only. Its returned view is ignored, and the
        // layout comes from this binding, inflated without a parent.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TeamTrialRequestExtensionBinding.inflate(layoutInflater)
        return requireBinding().root
    }

    /**
     * Throws with no message when called before onCreateView or after onDestroyView, for example
     * by a coroutine that resumes late.
     */
    private fun requireBinding() = binding ?: throw IllegalStateException()

    /**
     * Passed to the error dialog opened by navigateToErrorDialog. Cancel abandons the extension,
     * and confirm asks the presenter to repeat its last request.
     */
    private val dialogListener = object : OopsTeamTrialExpiredDialog.OopsTrialExpiredCallback {
        override fun onCancel() {
            presenter.cancelTeamTrialExtension()
        }

        override fun onConfirm() {
            presenter.retryLastRequest()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The next dialog receives the same navigator. It is shown before this one is dismissed, while
     * requireActivity is still reachable.
     */
    override fun openTeamTrialExtensionRejectedDialog(trialId: Int) {
        lifecycleScope.launchWhenStarted {
            TeamTrialExtensionRejectedDialog(trialId, callback)
                .show(requireActivity().supportFragmentManager, "TeamTrialExtensionRejectedDialogTag")
            dismiss()
        }
    }

    override fun openTrialSuccessfullyExtendedDialog(
        trialDays: Int,
        extendedDays: Int,
        extendedUntilDate: Calendar
    ) {
        lifecycleScope.launchWhenStarted {
            TeamTrialSuccessfullyExtendedDialog(trialDays, extendedDays, extendedUntilDate, callback)
                .show(requireActivity().supportFragmentManager, "TeamTrialSuccessfullyExtendedDialogTag")
            dismiss()
        }
    }

    /**
     * Unlike the other navigation methods, this does not dismiss, so this dialog stays underneath
     * and can keep receiving updates after a retry.
     */
    override fun navigateToErrorDialog() {
        lifecycleScope.launchWhenStarted {
            OopsTeamTrialExpiredDialog(dialogListener)
                .show(requireActivity().supportFragmentManager, "OopsTeamTrialExpiredDialogTag")
        }
    }

    /**
     * Returns to the clarification dialog and closes this one.
     */
    override fun navigateBack() {
        lifecycleScope.launchWhenStarted {
            TeamTrialExpiredClarificationDialog(callback)
                .show(
                    requireActivity().supportFragmentManager,
                    "ExpiredTrialClarificationDialogTag"
                )
            dismiss()
        }
    }

    /**
     * With a max of 100, levels act as percentages; a level of 40 fills 40% of a bar. The
     * invitations step has no linear bar.
     */
    private fun setupProgressMax() {
        requireBinding().groupsStepProgress.max = 100
        requireBinding().hostsStepProgress.max = 100
        requireBinding().completeStepProgress.max = 100
    }

    /**
     * The three complete-bar schemes only change the indicator color; the level is set separately.
     */
    override fun setCompleteProgressBarWarningScheme() {
        lifecycleScope.launchWhenStarted {
            setProgressColor(requireBinding().completeStepProgress, orangeColor)
        }
    }

    override fun setCompleteProgressBarErrorScheme() {
        lifecycleScope.launchWhenStarted {
            setProgressColor(requireBinding().completeStepProgress, redColor)
        }
    }

    override fun setCompleteProgressBarSuccessScheme() {
        lifecycleScope.launchWhenStarted {
            setProgressColor(requireBinding().completeStepProgress, accentColor)
        }
    }

    override fun updateGroupsCount(count: Int) {
        lifecycleScope.launchWhenStarted {
            // The count is the format argument of the string resource. buildCountText passes its
            // decimal text, such as "3", to SpanUtils.applySpans together with the color and bold
            // spans.
            val groupsCountText = getString(R.string.n_groups_shared, count)
                .buildCountText(count)
            requireBinding().groupsCreated.setText(groupsCountText, TextView.BufferType.SPANNABLE)
            // Setting a count always makes its label visible, through the transition in the
            // visibility method.
            updateGroupsCountVisibility(true)
        }
    }


    override fun updateGroupsCountVisibility(visible: Boolean) {
        lifecycleScope.launchWhenStarted {
            // Begins a delayed transition on the parent, which animates the visibility change made
            // right after it.
            TransitionManager.beginDelayedTransition(parentView)
            requireBinding().groupsCreated.isVisible = visible
        }
    }

    override fun updateHostsCount(count: Int) {
        lifecycleScope.launchWhenStarted {
            val hostsCount = getString(R.string.n_hosts_shared, count).buildCountText(count)
            requireBinding().hostsCreated.setText(hostsCount, TextView.BufferType.SPANNABLE)
            updateHostsCountVisibility(true)
        }
    }

    override fun updateHostsCountVisibility(visible: Boolean) {
        lifecycleScope.launchWhenStarted {
            TransitionManager.beginDelayedTransition(parentView)
            requireBinding().hostsCreated.isVisible = visible
        }
    }

    override fun updateInvitationsCount(count: Int) {
        lifecycleScope.launchWhenStarted {
            val invitationsCountText = getString(R.string.members_joined, count)
                .buildCountText(count)
            requireBinding().invitationsSent.setText(invitationsCountText, TextView.BufferType.SPANNABLE)
            updateInvitationsCountVisibility(true)
        }
    }

    override fun updateInvitationsCountVisibility(visible: Boolean) {
        lifecycleScope.launchWhenStarted {
            TransitionManager.beginDelayedTransition(parentView)
            requireBinding().invitationsSent.isVisible = visible
        }
    }

    /**
     * An indeterminate ring marks a step that is in progress with no known level.
     */
    override fun setIndeterminateGroupsDashRing(indeterminate: Boolean) {
        lifecycleScope.launchWhenStarted {
            requireBinding().groupsDashRing.setIndeterminate(indeterminate)
        }
    }

    override fun setGroupsProgressBarLevel(level: Int) {
        lifecycleScope.launchWhenStarted {
            // Animates from the current level to the new one; the level is measured against the
            // max of 100 set in setupProgressMax.
            requireBinding().groupsStepProgress.setProgressCompat(level, true)
        }
    }

    override fun setHostsProgressBarLevel(level: Int) {
        lifecycleScope.launchWhenStarted {
            requireBinding().hostsStepProgress.setProgressCompat(level, true)
        }
    }

    override fun setCompleteProgressBarLevel(level: Int) {
        lifecycleScope.launchWhenStarted {
            requireBinding().completeStepProgress.setProgressCompat(level, true)
        }
    }

    /**
     * A reset recolors the ring inactive and installs an empty completion handler in place of the
     * presenter callback set by the success method. It then sets the expanded state.
     */
    override fun resetGroupsDashRing(expanded: Boolean) {
        lifecycleScope.launchWhenStarted {
            requireBinding().groupsDashRing.apply {
                setRingColor(this, inactiveColor)
                setOnComplete { }
                setExpanded(expanded)
            }
        }
    }

    override fun resetHostsDashRing(expanded: Boolean) {
        lifecycleScope.launchWhenStarted {
            requireBinding().hostsDashRing.apply {
                setRingColor(this, inactiveColor)
                setOnComplete { }
                setExpanded(expanded)
            }
        }
    }

    override fun resetInvitationsDashRing(expanded: Boolean) {
        lifecycleScope.launchWhenStarted {
            requireBinding().invitationsDashRing.apply {
                setRingColor(this, inactiveColor)
                setOnComplete { }
                setExpanded(expanded)
            }
        }
    }

    override fun resetCompletesDashRing(expanded: Boolean) {
        lifecycleScope.launchWhenStarted {
            requireBinding().completeDashRing.apply {
                setRingColor(this, inactiveColor)
                // The complete ring also hides its icon, because the success, warning and error
                // methods each set one.
                setIconVisibility(false)
                setOnComplete { }
                setExpanded(expanded)
            }
        }
    }

    override fun setIndeterminateHostsDashRing(indeterminate: Boolean) {
        lifecycleScope.launchWhenStarted {
            requireBinding().hostsDashRing.setIndeterminate(indeterminate)
        }
    }

    override fun setIndeterminateInvitationsDashRing(indeterminate: Boolean) {
        lifecycleScope.launchWhenStarted {
            requireBinding().invitationsDashRing.setIndeterminate(indeterminate)
        }
    }

    override fun setIndeterminateCompleteDashRing(indeterminate: Boolean) {
        lifecycleScope.launchWhenStarted {
            requireBinding().completeDashRing.setIndeterminate(indeterminate)
        }
    }

    /**
     * Colors the ring accent and starts its animation. When the animation completes, the presenter
     * is told the groups step has finished.
     */
    override fun showGroupsDashRingSuccess() {
        lifecycleScope.launchWhenStarted {
            requireBinding().groupsDashRing.apply {
                setRingColor(this, accentColor)
                startAnimation()
                setOnComplete {
                    presenter.onGroupsDashRingAnimationEnd()
                }
            }
        }
    }

    override fun showHostsDashRingSuccess() {
        lifecycleScope.launchWhenStarted {
            requireBinding().hostsDashRing.apply {
                setRingColor(this, accentColor)
                startAnimation()
                setOnComplete {
                    presenter.onHostsDashRingAnimationEnd()
                }
            }
        }
    }

    override fun showInvitationsDashRingSuccess() {
        lifecycleScope.launchWhenStarted {
            requireBinding().invitationsDashRing.apply {
                setRingColor(this, accentColor)
                startAnimation()
                setOnComplete {
                    presenter.onInvitationsDashRingAnimationEnd()
                }
            }
        }
    }

    /**
     * trialExtendedUntil is carried to the presenter when the success animation ends, and the
     * checkmark icon is shown if it loaded.
     */
    override fun showCompleteDashRingSuccess(trialExtendedUntil: Calendar) {
        lifecycleScope.launchWhenStarted {
            requireBinding().completeDashRing.apply {
                setRingColor(this, accentColor)
                checkmarkIcon?.let {
                    requireBinding().completeDashRing.setIcon(it)
                    requireBinding().completeDashRing.setIconVisibility(true)
                }
                startAnimation()
                setOnComplete {
                    presenter.onCompleteDashRingSuccessAnimationEnd(trialExtendedUntil)
                }
            }
        }
    }

    /**
     * Same sequence as success, with the orange color and warning icon, ending in the presenter's
     * warning callback.
     */
    override fun showCompleteDashRingWarning() {
        lifecycleScope.launchWhenStarted {
            requireBinding().completeDashRing.apply {
                setRingColor(this, orangeColor)
                warningIcon?.let {
                    requireBinding().completeDashRing.setIcon(it)
                    requireBinding().completeDashRing.setIconVisibility(true)
                }
                startAnimation()
                setOnComplete {
                    presenter.onCompleteDashRingWarningAnimationEnd()
                }
            }
        }
    }

    /**
     * Unlike success and warning, the error state starts no animation and sets no completion
     * handler. The presenter gets no animation-end call from it.
     */
    override fun showCompleteDashRingError() {
        lifecycleScope.launchWhenStarted {
            requireBinding().completeDashRing.apply {
                setRingColor(this, redColor)
                closeIcon?.let {
                    requireBinding().completeDashRing.setIcon(it)
                    requireBinding().completeDashRing.setIconVisibility(true)
                }
            }
        }
    }

    /**
     * The ring and its icon always share one color.
     */
    private fun setRingColor(ring: DashRingView, color: Int) {
        ring.setColor(color)
        ring.setIconColor(color)
    }

    private fun setProgressColor(bar: LinearProgressIndicator, color: Int) {
        bar.setIndicatorColor(color)
    }

    // Bold count, accent colored when positive and red otherwise.
    private fun String.buildCountText(count: Int): SpannableStringBuilder {
        val countColor = if (count > 0) accentColor else redColor
        return SpanUtils.applySpans(
            SpannableStringBuilder(this),
            count.toString(),
            ForegroundColorSpan(countColor),
            StyleSpan(Typeface.BOLD)
        )
    }

    /**
     * setupProgressMax waits for the STARTED state, like the presenter callbacks, so the binding
     * exists when the max values are set.
     */
    override fun initView() {
        super.initView()
        lifecycleScope.launchWhenStarted {
            setupProgressMax()
        }
    }

    override fun onPause() {
        super.onPause()
        // Jumps any running transitions on the parent to their end, so none keep animating while
        // the dialog is paused.
        TransitionManager.endTransitions(parentView)
    }
}
