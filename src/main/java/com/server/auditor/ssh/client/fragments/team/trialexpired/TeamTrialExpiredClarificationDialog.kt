/*
 * Shows the trial-expired explanation dialog, driven by a Moxy presenter, with two actions:
 * requesting a trial extension or deactivating the team. The presenter calls the view overrides
 * here to toggle three argument rows, the bottom section and three images, to expand the sheet, to
 * set the deactivate button's progress state, and to open other dialogs or the plan screen. Each
 * override runs in a lifecycleScope coroutine, so its work waits until the fragment is at least
 * CREATED or STARTED. Button clicks go back to the presenter, and the error dialog's callback lets
 * it retry or cancel.
 */
package com.server.auditor.ssh.client.fragments.team.trialexpired

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.TeamTrialExpiredClarificationDialogBinding
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialExpiredClarificationView
import com.server.auditor.ssh.client.navigation.ProTrialExpiredActivity
import com.server.auditor.ssh.client.navigation.TeamTrialNavigator
import com.server.auditor.ssh.client.presenters.teamtrial.TeamTrialExpiredClarificationPresenter
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import com.server.auditor.ssh.client.widget.ProgressButton
import moxy.ktx.moxyPresenter

/**
 * Keeps the navigator so that each dialog opened from here receives the same one.
 */
class TeamTrialExpiredClarificationDialog(
    private val callback: TeamTrialNavigator
) : TeamTrialExpiredDialog<TeamTrialExpiredClarificationPresenter>(callback), TeamTrialExpiredClarificationView {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base implementation is still invoked, but its returned view is discarded; the
        // binding root is what the dialog shows.
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with the fragment's own layoutInflater and no parent; every other member reads
        // binding, so it must be assigned here.
        binding = TeamTrialExpiredClarificationDialogBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: TeamTrialExpiredClarificationDialogBinding
    /**
     * Resolved on first use from the fragment's root view. requireView throws if the view does not
     * exist yet, and the lazy value then stays fixed.
     */
    private val parentView: ViewGroup by lazy {
        requireView().parent as ViewGroup
    }

    /**
     * Null when the dialog is not showing or has no view with that id. The lazy delegate caches
     * the first result, even a null one.
     */
    private val bottomSheetView: View? by lazy {
        dialog?.findViewById(R.id.design_bottom_sheet)
    }

    /**
     * moxyPresenter binds the presenter to this fragment, so its view commands arrive through the
     * overrides below.
     */
    override val presenter: TeamTrialExpiredClarificationPresenter by moxyPresenter {
        TeamTrialExpiredClarificationPresenter()
    }

    /**
     * Listeners are attached in a coroutine that waits until the lifecycle reaches at least
     * CREATED.
     */
    override fun initView() {
        super.initView()
        lifecycleScope.launchWhenCreated {
            setupClickListeners()
        }
    }

    override fun onPause() {
        super.onPause()
        // Ends any transitions still running in the parent, so they do not continue while the
        // dialog is paused.
        TransitionManager.endTransitions(parentView)
    }

    /**
     * Passed to the error dialog. Confirm asks the presenter to repeat its last request, and
     * cancel ends the extension flow.
     */
    private val dialogCallback: OopsTeamTrialExpiredDialog.OopsTrialExpiredCallback
            = object : OopsTeamTrialExpiredDialog.OopsTrialExpiredCallback {
        override fun onConfirm() {
            presenter.retryLastRequest()
        }

        override fun onCancel() {
            presenter.cancelTeamTrialExtension()
        }
    }

    override fun updateFirstArgumentVisibility(isVisible: Boolean) {
        lifecycleScope.launchWhenCreated {
            // Must run before the visibility change so that the change is captured and animated.
            // The other rows and the bottom section use the same order.
            TransitionManager.beginDelayedTransition(parentView)
            binding.firstItem.isVisible = isVisible
        }
    }

    override fun updateSecondArgumentVisibility(isVisible: Boolean) {
        lifecycleScope.launchWhenCreated {
            TransitionManager.beginDelayedTransition(parentView)
            binding.secondItem.isVisible = isVisible
        }
    }

    override fun updateBottomSectionVisibility(isVisible: Boolean) {
        lifecycleScope.launchWhenCreated {
            TransitionManager.beginDelayedTransition(parentView)
            binding.bottomSection.isVisible = isVisible
        }
    }

    override fun updatePhoneImageVisibility(isVisible: Boolean) {
        lifecycleScope.launchWhenCreated {
            // Fades fully in (1) or out (0); for example, isVisible false gives alpha 0. The
            // listener gets the target state, and the safe calls skip everything when the binding
            // has no such view.
            val alpha = if (isVisible) 1f else 0f
            binding.phoneImage?.animate()?.alpha(alpha)?.setListener(PhoneImageAnimatorListener(
                this@TeamTrialExpiredClarificationDialog,
                isVisible
            ))
        }
    }

    override fun updateThirdArgumentVisibility(isVisible: Boolean) {
        lifecycleScope.launchWhenCreated {
            TransitionManager.beginDelayedTransition(parentView)
            binding.thirdItem.isVisible = isVisible
        }
    }

    override fun navigateToTrialExtensionDialog() {
        lifecycleScope.launchWhenCreated {
            // The next dialog is shown on the activity's fragment manager before this one is
            // dismissed, and it receives the same navigator.
            val targetFragment = TeamTrialRequestExtensionDialog(callback)
            val supportFragmentManager = requireActivity().supportFragmentManager
            targetFragment.show(supportFragmentManager, "TeamTrialRequestExtensionDialogTag")
            dismiss()
        }
    }

    override fun navigateBack() {
        // Waits for STARTED, not CREATED, before showing the preview dialog and dismissing this
        // one.
        lifecycleScope.launchWhenStarted {
            val targetFragment = PreviewTeamTrialExpiredFragment(callback)
            val supportFragmentManager = requireActivity().supportFragmentManager
            targetFragment.show(supportFragmentManager, "PreviewTrialExpiredDialogTag")
            dismiss()
        }
    }

    override fun updateDeactivateTeamButtonState(state: ProgressButton.ButtonState) {
        lifecycleScope.launchWhenStarted {
            // Each handled state first replaces the completion listener. Only CompleteState
            // installs one that reports back to the presenter; the other two clear it, so a later
            // completion does nothing. Any other state is ignored.
            when (state) {
                ProgressButton.ButtonState.CompleteState -> {
                    binding.deactivateTeamButton.setOnCompleteListener {
                        presenter.onDeactivateTeamButtonAnimationCompleted()
                    }
                    binding.deactivateTeamButton.setCompleteButtonState(false)
                }
                ProgressButton.ButtonState.LoadingState -> {
                    binding.deactivateTeamButton.setOnCompleteListener { }
                    binding.deactivateTeamButton.setDefaultButtonState()
                }
                ProgressButton.ButtonState.DoneState -> {
                    binding.deactivateTeamButton.setOnCompleteListener { }
                    binding.deactivateTeamButton.setIndeterminateButtonState()
                }
                else -> Unit
            }
        }
    }

    override fun updateDoggoImageVisibility(isVisible: Boolean) {
        lifecycleScope.launchWhenCreated {
            val alpha = if (isVisible) 1f else 0f
            binding.doggoImage?.animate()?.alpha(alpha)?.setListener(DoggoImageAnimatorListener(
                this@TeamTrialExpiredClarificationDialog,
                isVisible
            ))
        }
    }

    override fun updateDudeImageVisibility(isVisible: Boolean) {
        lifecycleScope.launchWhenCreated {
            val alpha = if (isVisible) 1f else 0f
            binding.dudeImage?.animate()?.alpha(alpha)?.setListener(DudeImageAnimatorListener(
                this@TeamTrialExpiredClarificationDialog,
                isVisible
            ))
        }
    }

    override fun navigateToErrorDialog() {
        lifecycleScope.launchWhenStarted {
            // Unlike the other navigations, this one does not dismiss, so this dialog stays open
            // beneath the error dialog, and dialogCallback routes the user's choice to the
            // presenter.
            val targetFragment = OopsTeamTrialExpiredDialog(dialogCallback)
            val supportFragmentManager = requireActivity().supportFragmentManager
            targetFragment.show(supportFragmentManager, "OopsTeamTrialExpiredDialogTag")
        }
    }

    override fun expandDialogToFullHeight() {
        lifecycleScope.launchWhenCreated {
            // Tablets keep their sheet height. On phones the sheet container is stretched to
            // MATCH_PARENT with a transition, and nothing changes if the container was not found.
            if (resources.getBoolean(R.bool.isTablet)) return@launchWhenCreated
            TransitionManager.beginDelayedTransition(parentView)
            bottomSheetView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun navigateToChooseTeamPlanScreen() {
        lifecycleScope.launchWhenCreated {
            // Opens plan selection tagged with the TRIAL_EXPIRED source, then closes this dialog.
            ProTrialExpiredActivity.start(requireContext(), AnalyticsEvents.PlanSource.TRIAL_EXPIRED)
            dismiss()
        }
    }

    private fun setupClickListeners() {
        // The listener objects receive this dialog. The first button handles the extension request
        // and the second handles team deactivation.
        binding.requestExtensionButton.setOnClickListener(ClarificationFirstButtonClickListener(this))
        binding.deactivateTeamButton.setOnClickListener(ClarificationSecondButtonClickListener(this))
    }

    companion object {
        /**
         * Static entry points that forward a click to the presenter. The clicked view is not used.
         */
        @JvmStatic
        fun onFirstButtonClick(dialog: TeamTrialExpiredClarificationDialog, v: View) = dialog.presenter.onRequestTrialExtensionButtonClicked()

        @JvmStatic
        fun onSecondButtonClick(dialog: TeamTrialExpiredClarificationDialog, v: View) = dialog.presenter.onDeactivateTeamButtonClicked()
    }
}
