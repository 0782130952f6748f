/*
 * Hands both buttons to a Moxy presenter and carries out its navigation commands. A retry leaves a
 * true flag in the previous back stack entry's saved state before popping, so the screen below can
 * read it when it returns.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.binding.ProTrialExpiredBinding
import com.server.auditor.ssh.client.login.OopsProTrialExpiredView
import com.server.auditor.ssh.client.presenters.premium.trial.OopsProTrialExpiredPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Error screen of the trial extension request: back returns to the request screen, retry asks it
 * to send its last request again.
 */
class OopsProTrialExpired : MvpAppCompatFragment(), OopsProTrialExpiredView {

    private var binding: ProTrialExpiredBinding? = null

    private val presenter by moxyPresenter { OopsProTrialExpiredPresenter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return ProTrialExpiredBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the binding is dropped here and the click setup uses
        // safe calls.
        binding = null
    }

    override fun initView() {
        lifecycleScope.launchWhenStarted {
            binding?.backButton?.setOnClickListener { presenter.onBackButtonClicked() }
            binding?.retryButton?.setOnClickListener { presenter.onRetryButtonClicked() }
        }
    }

    override fun navigateBack() {
        // launchWhenStarted holds presenter commands until the fragment is started, so navigation
        // is not done in the background.
        lifecycleScope.launchWhenStarted { findNavController().popBackStack() }
    }

    override fun retry() {
        lifecycleScope.launchWhenStarted {
            // The flag is set before popping, while that entry is still the previous one; with no
            // previous entry the pop still happens.
            findNavController().previousBackStackEntry?.savedStateHandle?.set(RETRY_LAST_REQUEST_RESULT_KEY, true)
            findNavController().popBackStack()
        }
    }

    private companion object {
        const val RETRY_LAST_REQUEST_RESULT_KEY = "retryLastRequestResultKey"
    }
}
