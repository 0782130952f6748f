/*
 * Shows a success screen with a confetti animation and a single done button, as a Moxy view driven
 * by ProTrialAccountSuccessfullyRegisteredPresenter. The presenter calls initView,
 * playConfettiAnimation and finishWithResult. Each of these defers its binding access with
 * lifecycleScope.launchWhenStarted until the fragment is at least started. Back presses go to the
 * presenter through the callback registered in onAttach, and continueClickListener calls the
 * presenter's done handler.
 */
package com.server.auditor.ssh.client.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import com.server.auditor.ssh.client.binding.ProTrialSuccessBinding
import com.server.auditor.ssh.client.contracts.auth.ProTrialSuccessView
import com.server.auditor.ssh.client.presenters.welcome.ProTrialAccountSuccessfullyRegisteredPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class ProTrialAccountSuccessfullyRegisteredScreen : MvpAppCompatFragment(), ProTrialSuccessView {

    private val presenter by moxyPresenter { ProTrialAccountSuccessfullyRegisteredPresenter() }
    private var binding: ProTrialSuccessBinding? = null
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Throws IllegalStateException outside the window from onCreateView to onDestroyView.
     */
    private val requireBinding: ProTrialSuccessBinding
        get() {
            val local = binding

            if (local != null) {
                return local
            }

            throw IllegalStateException()
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val dispatcher = requireActivity().onBackPressedDispatcher
        // The callback is tied to the fragment's lifecycle and replaces the default back handling,
        // and onDetach removes it again.
        onBackPressedCallback = dispatcher.addCallback(this) {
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
        binding = ProTrialSuccessBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun initView() {
        // launchWhenStarted suspends the block until the lifecycle reaches STARTED, so the binding
        // exists when the listener is attached.
        lifecycleScope.launchWhenStarted {
            requireBinding.doneButton.setOnClickListener(ProTrialClickListener(this@ProTrialAccountSuccessfullyRegisteredScreen))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the destroyed view be collected, and requireBinding throws
        // until the next onCreateView.
        binding = null
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun playConfettiAnimation() {
        lifecycleScope.launchWhenStarted { requireBinding.confettiAnimation.playAnimation() }
    }

    override fun finishWithResult(result: Int) {
        lifecycleScope.launchWhenStarted {
            // requireActivity throws if the fragment is not attached; the result is set before
            // finish so the caller receives it.
            val activity = requireActivity()
            activity.setResult(result)
            activity.finish()
        }
    }

    companion object {
        /**
         * JvmStatic makes this a static method on the class, and of its arguments only the
         * screen's presenter is used.
         */
        @JvmStatic
        fun continueClickListener(screen: ProTrialAccountSuccessfullyRegisteredScreen, view: View) {
            screen.presenter.onDoneButtonClicked()
        }
    }
}
