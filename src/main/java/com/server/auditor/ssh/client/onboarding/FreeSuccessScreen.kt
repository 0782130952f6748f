/*
 * Shows an onboarding success screen with a confetti animation and two buttons, as a Moxy view
 * driven by FreeSuccessPresenter. The presenter calls the view methods, and each one defers its
 * work through whenStarted and reads the view binding, which exists only between onCreateView and
 * onDestroyView. Back presses and the two handlers in InitViewCoroutine forward to the presenter,
 * which decides whether to navigate, animate or finish the activity with a result.
 */
package com.server.auditor.ssh.client.onboarding

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.FreeSuccessBinding
import com.server.auditor.ssh.client.contracts.auth.FreeSuccessView
import com.server.auditor.ssh.client.extensions.lifecycle.whenStarted
import com.server.auditor.ssh.client.presenters.welcome.FreeSuccessPresenter
import com.server.auditor.ssh.client.utils.SpanUtils
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class FreeSuccessScreen : MvpAppCompatFragment(), FreeSuccessView {
    /**
     * moxyPresenter keeps the presenter in Moxy's store, so the same instance survives
     * configuration changes while the fragment view is re-created.
     */
    private val presenter by moxyPresenter { FreeSuccessPresenter() }
    private var binding: FreeSuccessBinding? = null

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Non-null access to binding that throws IllegalStateException before onCreateView or after
     * onDestroyView, which is why uses outside onCreateView sit inside whenStarted blocks.
     */
    private val requireBinding: FreeSuccessBinding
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
        // With the fragment as lifecycle owner, the callback only runs while the fragment is
        // started, and it replaces the default back handling so the presenter decides what back
        // does.
        onBackPressedCallback = dispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FreeSuccessBinding.inflate(inflater, container, false)

        return requireBinding.root
    }

    override fun onDestroyView() {
        // Dropping the reference stops the fragment from holding the destroyed view hierarchy, and
        // requireBinding throws until the next onCreateView.
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        // The callback added in onAttach is removed explicitly here; the lateinit field is always
        // set because onAttach runs before onDetach.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun showTermiusOverviewToSignUp() {
        whenStarted { findNavController().navigate(FreeSuccessScreenOptionDirections.toProPlanOverviewToSignUp()) }
    }

    override fun playConfettiAnimation() {
        whenStarted { requireBinding.confettiAnimation.playAnimation() }
    }

    override fun initView() {
        whenStarted {
            requireBinding.explicitRetry.setOnClickListener(FreeSuccessRetryClickListener(this@FreeSuccessScreen))

            requireBinding.learnMore.setOnClickListener(FreeSuccessOkClickListener(this@FreeSuccessScreen))

            // The full promo text is wrapped in a SpannableStringBuilder so SpanUtils.applySpans
            // can attach a green ForegroundColorSpan, keyed on the part1 string, before the text
            // is set on learnMore.
            val fullPromoMessage = SpannableStringBuilder(getString(R.string.welcome_to_termius_free_promo_learn_more))
            val promoMessageStartReditection = getString(R.string.welcome_to_termius_free_promo_learn_more_part1)
            SpanUtils.applySpans(fullPromoMessage,
                    promoMessageStartReditection,
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.palette_green)))


            requireBinding.learnMore.text = fullPromoMessage
        }
    }

    override fun markAnimationFinished() {
        // A progress of 1F jumps the confetti straight to its end state instead of playing it.
        whenStarted { requireBinding.confettiAnimation.progress = 1F }
    }

    override fun finishWithResult(result: Int) {
        whenStarted {
            val activity = requireActivity()
            // The result is set before finish so the calling activity receives it.
            activity.setResult(result)
            activity.finish()
        }
    }

    /** The two buttons of the screen, as its click listeners call them. */
    object InitViewCoroutine {
        /**
         * JvmStatic exposes these as static methods, so callers do not need the object instance.
         */
        @JvmStatic
        fun primaryClickListener(screen: FreeSuccessScreen, view: View) = screen.presenter.onContinuePressed()

        @JvmStatic
        fun secondaryClickListener(screen: FreeSuccessScreen, view: View) = screen.presenter.onLearnMorePressed()
    }
}
