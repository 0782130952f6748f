/*
 * Shows the screen confirming that a Pro trial was extended. A Moxy presenter, built from the
 * navigation argument extendedUntilDate, drives the screen through initView, playConfettiAnimation
 * and closeFlow. Each of those callbacks defers its work with launchWhenStarted, so the views are
 * touched only once the fragment is started. The binding exists from onCreateView to
 * onDestroyView. The back-press callback exists from onAttach to onDetach.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.ProTrialSuccessfullyExtendedBinding
import com.server.auditor.ssh.client.login.ProTrialSuccessfullyExtendedView
import com.server.auditor.ssh.client.presenters.premium.trial.ProTrialSuccessfullyExtendedPresenter
import com.server.auditor.ssh.client.utils.datesort.DateHelper
import java.util.Calendar
import java.util.Locale
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class ProTrialSuccessfullyExtended : MvpAppCompatFragment(), ProTrialSuccessfullyExtendedView {

    /**
     * Set to null in onDestroyView so the fragment does not keep destroyed views.
     */
    private var binding: ProTrialSuccessfullyExtendedBinding? = null

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private val args by navArgs<ProTrialSuccessfullyExtendedArgs>()

    private val presenter by moxyPresenter {
        ProTrialSuccessfullyExtendedPresenter(
            args.extendedUntilDate
        )
    }

    /**
     * Throws when used outside the onCreateView to onDestroyView window.
     */
    private val requireBinding: ProTrialSuccessfullyExtendedBinding
        get() = binding ?: throw IllegalStateException()

    private fun bindDate(extendedUntilDate: Calendar) {
        // Fills three placeholders: the day from DateHelper, the long month name, and the year.
        // The month name always uses English, whatever the device locale.
        requireBinding.trialExtendedByDateInfo.text = getString(
            R.string.pro_trial_extended_by_date_info,
            DateHelper.formatDay(extendedUntilDate),
            extendedUntilDate.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH),
            extendedUntilDate.get(Calendar.YEAR)
        )
    }

    private fun bindClickListeners() {
        requireBinding.continueButton.setOnClickListener {
            presenter.onContinueButtonClicked()
        }
    }

    override fun initView(extendedUntilDate: Calendar) {
        // Binding is suspended until the lifecycle reaches STARTED, so a presenter call made
        // earlier waits rather than hitting a null binding.
        lifecycleScope.launchWhenStarted {
            bindDate(extendedUntilDate)
            bindClickListeners()
        }
    }

    override fun playConfettiAnimation() {
        lifecycleScope.launchWhenStarted {
            requireBinding.confettiAnimation.playAnimation()
        }
    }

    override fun closeFlow() {
        lifecycleScope.launchWhenStarted {
            // Ends the whole hosting activity rather than popping this fragment.
            requireActivity().finish()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Back navigation is handed to the presenter instead of popping the fragment
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this, false) {
            presenter.onDismissClicked()
        }

        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ProTrialSuccessfullyExtendedBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        // onAttach adds a new callback on every attach, so removing it here avoids duplicate
        // handlers.
        onBackPressedCallback.remove()
        super.onDetach()
    }
}
