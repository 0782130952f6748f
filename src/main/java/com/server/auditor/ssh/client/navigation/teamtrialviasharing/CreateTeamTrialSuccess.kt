/*
 * Shows the success screen of the team-trial flow, with a Moxy presenter built from the trialId
 * navigation argument. The done button and back presses are handed to the presenter, and
 * finishWithSuccess is the only exit this view offers. That call returns result code 1002, with
 * the group id in the "groupIdForUpdate" extra, to the activity's caller and then finishes it. The
 * binding and the back callback are set up and released in the same create/destroy and
 * attach/detach pairs as the offline screen.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.binding.CreateTeamTrialSuccessBinding
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialSuccessView
import com.server.auditor.ssh.client.presenters.teamtrial.CreateTeamTrialSuccessPresenter
import kotlinx.coroutines.launch
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class CreateTeamTrialSuccess : MvpAppCompatFragment(), CreateTeamTrialSuccessView {

    private val navArgs: CreateTeamTrialSuccessArgs by navArgs()
    private val presenter: CreateTeamTrialSuccessPresenter by moxyPresenter {
        CreateTeamTrialSuccessPresenter(navArgs.trialId)
    }

    private var _binding: CreateTeamTrialSuccessBinding? = null
    /**
     * Throws IllegalStateException when read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = CreateTeamTrialSuccessBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // While enabled, this callback intercepts back instead of the default back stack handling,
        // and the presenter receives the press while the fragment is at least started.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        // Paired with the addCallback in onAttach, so a re-attach does not leave two callbacks
        // registered.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun initView() {
        // Launched on the lifecycle scope, so binding access runs on the main thread and is
        // skipped once the lifecycle is destroyed.
        lifecycleScope.launch {
            bindListeners()
        }
    }

    private fun bindListeners() {
        bindCloseButton()
    }

    private fun bindCloseButton() {
        // A tap only notifies the presenter; the screen closes through finishWithSuccess.
        binding.doneButton.setOnClickListener {
            presenter.onDoneButtonClicked()
        }
    }

    override fun finishWithSuccess(groupId: Long) {
        lifecycleScope.launch {
            val intent = Intent()
            intent.putExtra("groupIdForUpdate", groupId)
            // The result is set before finish so the caller receives it when the activity closes;
            // the caller reads the id from the "groupIdForUpdate" extra.
            requireActivity().setResult(1002, intent)
            requireActivity().finish()
        }
    }
}
