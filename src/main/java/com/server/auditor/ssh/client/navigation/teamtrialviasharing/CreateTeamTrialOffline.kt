/*
 * Shows the offline error screen of the team-trial-via-sharing flow and passes every user action
 * to CreateTeamTrialOfflinePresenter, which answers through the view methods below. The presenter
 * is built from the sharing data in the navigation arguments, so a retry can send that same data
 * back to the loading screen. Back presses, the close button and the retry button all go to the
 * presenter, and the screen is left through navigateUp, finishFlow or retryLastServerRequest. View
 * callbacks run inside lifecycleScope, so they execute on the main thread and are dropped once the
 * fragment's lifecycle is destroyed.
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
import com.server.auditor.ssh.client.binding.CreateTeamTrialOfflineBinding
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialOfflineView
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialSharingData
import com.server.auditor.ssh.client.presenters.teamtrial.CreateTeamTrialOfflinePresenter
import kotlinx.coroutines.launch
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class CreateTeamTrialOffline : MvpAppCompatFragment(), CreateTeamTrialOfflineView {

    private val navArgs: CreateTeamTrialOfflineArgs by navArgs()
    private val presenter: CreateTeamTrialOfflinePresenter by moxyPresenter {
        CreateTeamTrialOfflinePresenter(navArgs.createTeamTrialSharingData)
    }

    private var _binding: CreateTeamTrialOfflineBinding? = null
    /**
     * Non-null view of the binding, valid only between onCreateView and onDestroyView; reading it
     * outside that window throws IllegalStateException.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = CreateTeamTrialOfflineBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so the dispatcher calls it only while
        // the fragment is at least started, and the default back behaviour is replaced by the
        // presenter's decision.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        // onAttach adds a new callback on every attach, so removing it here keeps a later
        // re-attach from leaving two callbacks registered.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun onDestroyView() {
        // Drops the binding so the destroyed view hierarchy is not held while the fragment itself
        // may stay on the back stack.
        _binding = null
        super.onDestroyView()
    }

    override fun initView() {
        lifecycleScope.launch {
            // Sets the title, the close icon and the close handler first, then the retry handler;
            // both steps read the binding, so this needs the view to exist.
            applyErrorState()
            binding.retryButton.setOnClickListener {
                presenter.onRetryButtonClicked()
            }
        }
    }

    override fun navigateUp() {
        lifecycleScope.launch {
            // Pops everything above the loading destination but keeps it (inclusive is false),
            // then navigates up from it, so the user lands on the screen that came before loading.
            findNavController().popBackStack(
                R.id.createTeamTrialLoading,
                false
            )
            findNavController().navigateUp()
        }
    }

    override fun finishFlow() {
        lifecycleScope.launch {
            // Ends the whole host activity with RESULT_CANCELED and no result intent.
            requireActivity().setResult(Activity.RESULT_CANCELED)
            requireActivity().finish()
        }
    }

    private fun applyErrorState() {
        binding.actionBar.title.text =
            getString(R.string.create_team_promo_screen_offline_error_title)
        binding.actionBar.closeButton.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.close_white
            )
        )
        binding.actionBar.closeButton.setOnClickListener {
            presenter.onCloseButtonClicked()
        }
    }

    override fun retryLastServerRequest(createTeamTrialSharingData: CreateTeamTrialSharingData) {
        lifecycleScope.launch {
            // Goes forward to the loading destination again, carrying the same sharing data it was
            // given.
            findNavController().navigate(
                CreateTeamTrialOfflineDirections.actionCreateTeamTrialOfflineToCreateTeamTrialLoading(
                    createTeamTrialSharingData
                )
            )
        }
    }

}
