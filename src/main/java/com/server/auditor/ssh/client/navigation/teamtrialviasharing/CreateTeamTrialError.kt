/*
 * Shows an error screen in the team-trial-via-sharing flow, where a Moxy presenter built from the
 * navigation arguments decides what retry, close and back do. The fragment forwards button clicks
 * and back presses to the presenter, which calls back through the view interface to set the
 * description, navigate or finish the activity. Each of those view callbacks runs in a
 * lifecycleScope block, so it waits until the fragment reaches the lifecycle state it needs. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.CreateTeamTrialErrorBinding
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialErrorView
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialSharingData
import com.server.auditor.ssh.client.presenters.teamtrial.CreateTeamTrialErrorPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class CreateTeamTrialError : MvpAppCompatFragment(), CreateTeamTrialErrorView {

    private val args by navArgs<CreateTeamTrialErrorArgs>()

    private var binding: CreateTeamTrialErrorBinding? = null
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    private val presenter by moxyPresenter {
        // The presenter is built lazily from the navigation arguments, passing the sharing data
        // and the error message to show.
        CreateTeamTrialErrorPresenter(args.createTeamTrialSharingData, args.errorMessage)
    }

    /**
     * Throws if the binding is read before onCreateView or after onDestroyView.
     */
    private val viewBinding
        get() = binding ?: throw IllegalStateException()

    private fun bindErrorContent() = with(viewBinding.actionBar) {
        title.text = getString(R.string.create_team_promo_screen_oops_error_title)
        closeButton.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.close_white)
        )
        closeButton.setOnClickListener { presenter.onCloseButtonClicked() }
    }

    // CreateTeamTrialErrorView implementation
    override fun initView() {
        lifecycleScope.launchWhenStarted {
            bindErrorContent()

            viewBinding.retryButton.setOnClickListener { presenter.onRetryButtonClicked() }
        }
    }

    override fun updateErrorDescription(description: String) {
        lifecycleScope.launchWhenCreated { viewBinding.subtitleText.text = description }
    }

    override fun retryLastServerRequest(createTeamTrialSharingData: CreateTeamTrialSharingData) {
        lifecycleScope.launchWhenStarted {
            // The same sharing data is passed forward so the retried request uses the original
            // input.
            val action = CreateTeamTrialErrorDirections.actionRetry(createTeamTrialSharingData)
            findNavController().navigate(action)
        }
    }

    override fun navigateUp() {
        lifecycleScope.launchWhenStarted {
            // Pops back to the loading destination but keeps it (inclusive is false), then
            // navigateUp leaves it too, landing on whatever came before loading.
            findNavController().popBackStack(R.id.createTeamTrialLoading, false)
            findNavController().navigateUp()
        }
    }

    override fun finishFlow() {
        lifecycleScope.launchWhenStarted {
            // RESULT_CANCELED tells the calling activity that the flow ended without success.
            requireActivity().setResult(Activity.RESULT_CANCELED)
            requireActivity().finish()
        }
    }

    // Fragment lifecycle
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so back presses reach the presenter
        // only while the fragment is started.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = CreateTeamTrialErrorBinding.inflate(layoutInflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        // Cleared before super so no view references outlive the destroyed view.
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        // Undoes the registration made in onAttach.
        onBackPressedCallback.remove()
        super.onDetach()
    }
}
