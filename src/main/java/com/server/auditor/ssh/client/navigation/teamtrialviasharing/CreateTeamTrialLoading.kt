/*
 * Shows a loading screen while a presenter works on a team trial, and turns each presenter outcome
 * into a navigation step. The presenter is built from the sharing data in the navigation
 * arguments. A back press is sent to the presenter's onReset. Every view callback navigates inside
 * a coroutine that waits for the fragment's lifecycle. The binding exists only between
 * onCreateView and onDestroyView, and the back callback only between onAttach and onDetach.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.CreateTeamTrialLoadingBinding
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialLoadingView
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialSharingData
import com.server.auditor.ssh.client.presenters.teamtrial.CreateTeamTrialLoadingPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class CreateTeamTrialLoading: MvpAppCompatFragment(), CreateTeamTrialLoadingView {

    private var _binding: CreateTeamTrialLoadingBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private val args by navArgs<CreateTeamTrialLoadingArgs>()

    /**
     * The args are read only when Moxy first builds the presenter.
     */
    private val presenter by moxyPresenter {
        CreateTeamTrialLoadingPresenter(
            createTeamTrialSharingData = args.createTeamTrialSharingData
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment as lifecycle owner and replaces the default back
        // handling with presenter.onReset.
        onBackPressedCallback = requireActivity()
            .onBackPressedDispatcher
            .addCallback(this) {
                presenter.onReset()
            }
        onBackPressedCallback.isEnabled = true
    }

    override fun showNetworkError(createTeamTrialSharingData: CreateTeamTrialSharingData) {
        // Navigation waits until the fragment is at least started, so findNavController is not
        // called on a stopped fragment.
        lifecycleScope.launchWhenStarted {
            val action = CreateTeamTrialLoadingDirections.actionToCreateTeamTrialOffline(
                createTeamTrialSharingData
            )
            findNavController().navigate(action)
        }
    }

    override fun showRetry(
        createTeamTrialSharingData: CreateTeamTrialSharingData,
        throttlingTime: Int?
    ) {
        // Unlike the other callbacks, this one waits only for the created state.
        lifecycleScope.launchWhenCreated {
            // A null or non-positive time, such as 0, picks the generic throttled message. A value
            // such as 90 is passed as the format argument.
            val errorMessage = if (throttlingTime != null && throttlingTime > 0) {
                getString(R.string.two_factor_security_token_throttled_mm_ss, throttlingTime)
            } else {
                getString(R.string.request_throttled_undefined)
            }
            val action = CreateTeamTrialLoadingDirections.actionToCreateTeamTrialError(
                createTeamTrialSharingData
            ).setErrorMessage(errorMessage)
            findNavController().navigate(action)
        }
    }

    override fun showSharingData(createTeamTrialSharingData: CreateTeamTrialSharingData) {
        lifecycleScope.launchWhenStarted {
            // Reaches the same error destination as showRetry but sets no error message.
            val action = CreateTeamTrialLoadingDirections.actionToCreateTeamTrialError(
                createTeamTrialSharingData
            )
            findNavController().navigate(action)
        }
    }

    override fun showSharedGroup(sharingGroupId: Long) {
        lifecycleScope.launchWhenStarted {
            val action = CreateTeamTrialLoadingDirections.actionToInviteColleagues(
                sharingGroupId
            )
            findNavController().navigate(action)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = CreateTeamTrialLoadingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so the view hierarchy is not kept after it is destroyed.
        _binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        // onAttach registers a fresh callback on the next attach.
        onBackPressedCallback.remove()
        super.onDetach()
    }
}
