/*
 * Runs the screen shown while a Pro trial extension request is in progress, acting as the Moxy
 * view that ProTrialExtensionRequestPresenter drives. Once the presenter calls initView, the
 * fragment watches the activity-scoped ProTrialExpiredViewModel status and the progress indicator,
 * and passes status changes and progress completion back to the presenter. Presenter commands are
 * wrapped in launchWhenStarted, so navigation, snackbars and finishing the activity only run once
 * the fragment is at least started. A value posted under the retry key in the current back stack
 * entry's saved state makes the presenter repeat its last request.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.ProTrialExtensionRequestBinding
import com.server.auditor.ssh.client.login.ProTrialExtensionView
import com.server.auditor.ssh.client.presenters.premium.trial.ProTrialExpiredViewModel
import com.server.auditor.ssh.client.presenters.premium.trial.ProTrialExtensionRequestPresenter
import com.server.auditor.ssh.client.utils.SnackbarUtils
import java.util.Calendar
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

internal class ProTrialExtensionRequest : MvpAppCompatFragment(), ProTrialExtensionView {
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private val viewModel: ProTrialExpiredViewModel by activityViewModels()

    private val presenter by moxyPresenter {
        ProTrialExtensionRequestPresenter()
    }

    private var binding: ProTrialExtensionRequestBinding? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Back presses go to the presenter instead of the default pop. The callback is tied to
        // this fragment's lifecycle and is also removed explicitly in onDetach.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                presenter.onBackPressed()
            }
        onBackPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        onBackPressedCallback.remove()

        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The binding lives only between onCreateView and onDestroyView. requireBinding throws
        // IllegalStateException if it is used outside that window.
        binding = ProTrialExtensionRequestBinding.inflate(inflater, container, false)

        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeRetryResult()
    }


    private fun requireBinding(): ProTrialExtensionRequestBinding {
        return binding
            ?: throw IllegalStateException()
    }

    private fun observeSubscriptionStatus() {
        viewModel.subscriptionStatusLiveData.observe(
            viewLifecycleOwner,
            ::onSubscriptionStatusChanged
        )
    }

    private fun onSubscriptionStatusChanged(
        status: ProTrialExpiredViewModel.Status,
    ) {
        // Only two statuses reach the presenter. Any other status is ignored.
        when (status) {
            ProTrialExpiredViewModel.Status.ExtensionAvailable -> presenter.onExtensionAvailable()
            ProTrialExpiredViewModel.Status.Expired -> presenter.onSubscriptionActive()
            else -> Unit
        }
    }

    private fun setProgressCallback() {
        // Intermediate values such as 0.5F are skipped. At exactly 1F the callback unregisters
        // itself, so onProgressCompleted fires only once even if 1F is reported again.
        requireBinding().extensionProgress.setCallback { progress ->
            // React only once the progress has reached its end
            if (progress != 1F) return@setCallback

            requireBinding().extensionProgress.setCallback(null)

            presenter.onProgressCompleted()
        }
    }

    private fun observeRetryResult() {
        // If there is no current back stack entry, retry results are never observed.
        val handle = findNavController()
            .currentBackStackEntry
            ?.savedStateHandle
            ?: return


        // The payload type is ignored, so any posted value triggers a retry. Removing the key
        // afterwards stops the same value from triggering again when a new view observes the
        // handle.
        handle.getLiveData<Any>(RETRY_LAST_REQUEST_RESULT_KEY)
            .observe(viewLifecycleOwner) {
                presenter.retryLastRequest()

                handle.remove<Any>(RETRY_LAST_REQUEST_RESULT_KEY)
            }
    }

    override fun initView() {
        // This runs inside launchWhenStarted because observing uses viewLifecycleOwner and the
        // binding, which both need a created view.
        lifecycleScope.launchWhenStarted {
            observeSubscriptionStatus()
            setProgressCallback()
        }
    }

    override fun navigateToPlanOverviewScreen() {
        lifecycleScope.launchWhenStarted {
            // Passing false pops everything above the plan overview destination but keeps that
            // destination itself.
            findNavController().popBackStack(
                R.id.proTrialExpiredPlanOverview,
                false
            )
        }
    }

    override fun navigateToSuccessScreen(extendedUntilDate: Calendar) {
        lifecycleScope.launchWhenStarted {
            val action = ProTrialExtensionRequestDirections
                .actionToProTrialSuccessfullyExtended(extendedUntilDate)

            findNavController().navigate(action)
        }
    }

    override fun completeProgressView() {
        lifecycleScope.launchWhenStarted {
            // 1F is the exact value the progress callback waits for before it reports completion.
            requireBinding().extensionProgress.setProgress(1F)
        }
    }

    override fun showExtensionNotAllowedMessage() {
        lifecycleScope.launchWhenStarted {
            // If the view is already gone, no snackbar is shown.
            view?.let {
                SnackbarUtils.createAccentSnackbar(
                    it.context,
                    it,
                    getString(R.string.pro_trial_extension_not_allowed),
                    0
                ).show()
            }
        }
    }

    override fun navigateToErrorScreen() {
        lifecycleScope.launchWhenStarted {
            val action = ProTrialExtensionRequestDirections
                .actionToOopsProTrialExpired()

            findNavController().navigate(action)
        }
    }

    override fun finishFlow() {
        lifecycleScope.launchWhenStarted {
            // This closes the whole host activity, not just this fragment.
            requireActivity().finish()
        }
    }


    companion object {
        /**
         * This key must match the key that the retrying screen writes into the saved state handle.
         */
        private const val RETRY_LAST_REQUEST_RESULT_KEY = "retryLastRequestResultKey"
    }
}
