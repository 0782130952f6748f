/*
 * Screen in the team-trial-via-sharing flow where the user enters a team name before continuing.
 * The fragment is a passive Moxy view: it forwards text edits, the continue button, the action-bar
 * button and system back presses to a presenter built from navigation arguments. The presenter
 * calls back into setTeamName, updateContinueButtonVisibility and the navigate methods. Each of
 * those callbacks launches on lifecycleScope and goes through the binding, which exists only
 * between onCreateView and onDestroyView. The back callback is registered in onAttach and removed
 * in onDetach.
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
import com.server.auditor.ssh.client.binding.CreateTeamTrialCompanyDetailsBinding
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialCompanyDetailsView
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialSharingData
import com.server.auditor.ssh.client.presenters.teamtrial.CreateTeamTrialCompanyDetailsPresenter
import kotlinx.coroutines.launch
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class CreateTeamTrialCompanyDetails : MvpAppCompatFragment(), CreateTeamTrialCompanyDetailsView {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views while its
     * view is gone; read through requireBinding.
     */
    private var binding: CreateTeamTrialCompanyDetailsBinding? = null

    private val navArgs by navArgs<CreateTeamTrialCompanyDetailsArgs>()

    /**
     * Throws IllegalStateException whenever there is no view, for example if a view callback runs
     * after onDestroyView.
     */
    private val requireBinding: CreateTeamTrialCompanyDetailsBinding
        get() = binding ?: throw IllegalStateException()

    private val requireNavArgs: CreateTeamTrialCompanyDetailsArgs
        get() = navArgs

    /**
     * Moxy builds the presenter on first access from the four navigation arguments, so those
     * arguments must be present in the fragment's arguments bundle or reading navArgs fails.
     */
    private val presenter: CreateTeamTrialCompanyDetailsPresenter by moxyPresenter {
        CreateTeamTrialCompanyDetailsPresenter(
            requireNavArgs.sharingKey,
            requireNavArgs.sharingId,
            requireNavArgs.groupNameKey,
            requireNavArgs.sharingEnabled,
        )
    }

    /**
     * Assigned in onAttach, so onDetach depends on onAttach having run first.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Wires the title, a text watcher that is handed this fragment, and the continue button once
     * the view exists.
     */
    override fun initView() {
        lifecycleScope.launch {
            setupTitleAndContinue()
            requireBinding.personNameEditField.addTextChangedListener(TeamNameTextWatcher(this@CreateTeamTrialCompanyDetails))
            requireBinding.continueButton.setOnClickListener { submitDetails(it) }
        }
    }

    private fun setupTitleAndContinue() {
        requireBinding.actionBar.title.text =
            getString(R.string.create_team_promo_screen_set_up_the_team_title)
        // The action-bar button is routed to the same presenter back handling that the system back
        // button uses.
        requireBinding.actionBar.actionButton.setOnClickListener { onContinueClick(it) }
    }

    override fun setTeamName(name: String) {
        lifecycleScope.launch {
            requireBinding.personNameEditField.setText(name)
        }
    }

    override fun updateContinueButtonVisibility(enabled: Boolean) {
        lifecycleScope.launch {
            requireBinding.continueButton.isEnabled = enabled
        }
    }

    override fun navigateToCreateAccountScreen(
        sharingType: String,
        sharingId: Long,
        sharingGroupName: String,
        teamName: String,
        sharingEnabled: Boolean,
    ) {
        lifecycleScope.launch {
            val directions =
                CreateTeamTrialDirections.toCreateAccount(
                    sharingType,
                    sharingId,
                    sharingGroupName,
                    teamName,
                    sharingEnabled
                )
            findNavController().navigate(directions)
        }
    }

    override fun navigateToLoadingScreen(
        sharingType: String,
        sharingId: Long,
        sharingGroupName: String,
        teamName: String,
        sharingEnabled: Boolean,
    ) {
        lifecycleScope.launch {
            // Unlike toCreateAccount, the loading destination takes the values packed into one
            // CreateTeamTrialSharingData, with sharingEnabled passed as isExistingGroupForHost.
            val directions = CreateTeamTrialDirections.toLoading(
                CreateTeamTrialSharingData(
                    sharingType = sharingType,
                    sharingGroupId = sharingId,
                    sharingGroupName = sharingGroupName,
                    teamName = teamName,
                    isExistingGroupForHost = sharingEnabled,
                )
            )
            findNavController().navigate(directions)
        }
    }

    override fun navigateUp() {
        lifecycleScope.launch {
            findNavController().navigateUp()
        }
    }

    private fun onContinueClick(view: View) {
        presenter.onBackPressed()
    }

    /**
     * Public entry point that forwards the current team name text to the presenter.
     */
    fun onTeamNameChanged(name: String) = presenter.onTeamNameEntered(name)

    private fun submitDetails(view: View) {
        presenter.onContinueButtonClicked()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        //Add callback which allows to control action when user clicks back button
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The result of super is ignored; the returned view comes from the inflated binding.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = CreateTeamTrialCompanyDetailsBinding.inflate(layoutInflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // Dropping the binding lets the view hierarchy be collected while the fragment itself may
        // stay alive on the back stack.
        this.binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        //remove callback
        onBackPressedCallback.remove()
        super.onDetach()
    }
}
