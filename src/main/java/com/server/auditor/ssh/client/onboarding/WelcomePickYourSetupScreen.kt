/*
 * Shows the onboarding screen where the user picks one of two setup cards, then moves on to login,
 * registration or a free-plan success screen. The fragment is a passive view: clicks and system
 * back go to WelcomePickYourSetupPresenter, and the presenter calls back through the AuthView
 * methods to select a card, enable the continue button or navigate. Selecting a card runs a
 * property animation on the binding's animation view. It also starts a delayed layout transition
 * that swaps the highlight backgrounds and shows one card's divider and note. All view access goes
 * through getBinding, which works only between onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.onboarding

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.PickYourSetupBinding
import com.server.auditor.ssh.client.contracts.auth.AuthView
import com.server.auditor.ssh.client.extensions.lifecycle.whenStarted
import com.server.auditor.ssh.client.presenters.welcome.WelcomePickYourSetupPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class WelcomePickYourSetupScreen : MvpAppCompatFragment(), AuthView {

    /**
     * Registered in onAttach and removed in onDetach, so back presses reach the presenter only
     * while the fragment is attached.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    /**
     * Moxy supplies this presenter and attaches the fragment to it as its view.
     */
    private val presenter by moxyPresenter { WelcomePickYourSetupPresenter() }

    private var binding: PickYourSetupBinding? = null
    /**
     * Throws IllegalStateException when read before onCreateView or after onDestroyView, so every
     * view access must happen while the view exists.
     */
    private val getBinding: PickYourSetupBinding
        get() = binding ?: throw IllegalStateException()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing the fragment as lifecycle owner ties the callback to its lifecycle, and what
        // back does is left to the presenter.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without attaching to container, because the fragment manager adds the returned
        // root itself.
        binding = PickYourSetupBinding.inflate(layoutInflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        // Cleared before super so the binding does not keep the old view hierarchy when the view
        // is destroyed but the fragment instance lives on, for example on the back stack.
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    /**
     * Wires listeners and the toolbar title. The four setup calls touch separate views, so their
     * order does not matter.
     */
    override fun initView() {
        whenStarted {
            setupSingleOptions()
            setupToolbar()
            setupContinueButton()
            setupMultipleOption()
        }
    }

    override fun navigateBack() {
        whenStarted {
            findNavController().navigateUp()
        }
    }

    override fun navigateLogin() {
        whenStarted {
            val action = PickYourSetupDirections.toLogin(true)
            findNavController().navigate(action)
        }
    }

    override fun navigateSuccessFree() {
        whenStarted {
            val action = PickYourSetupDirections.toFreeSuccessScreen()
            findNavController().navigate(action)
        }
    }

    override fun navigateSignUp() {
        whenStarted {
            val action = PickYourSetupDirections.toRegistration()
            findNavController().navigate(action)
        }
    }

    /**
     * Option 1 highlights multipleOption and shows its divider and note; option 2 highlights
     * singleOption and does the same for it. Any other value changes nothing.
     */
    override fun selectOption(option: Int) {
        whenStarted {
            when (option) {
                1 -> {
                    val progress = getBinding.animation.progress
                    // Starting from 0, this animates from 0 to 0.33. After option 2 has left
                    // progress at 0.66, it plays back from 0.66 to 0.33. The start is a fixed
                    // mark, not the current progress.
                    if (progress < FIRST_STEP_PROGRESS) {
                        animateProgress(0.0f, FIRST_STEP_PROGRESS)
                    } else {
                        animateProgress(SECOND_STEP_PROGRESS, FIRST_STEP_PROGRESS)
                    }

                    // Must run before the background and visibility changes below, because
                    // beginDelayedTransition captures the current state and animates toward the
                    // state the following changes produce.
                    transition()

                    getBinding.multipleOption.background = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.pick_your_setup_option_selected
                    )
                    getBinding.pickOptionMultipleDivider.visibility = View.VISIBLE
                    getBinding.pickOptionMultipleNote.visibility = View.VISIBLE

                    getBinding.pickOptionSingleDivider.visibility = View.GONE
                    getBinding.pickOptionSingleNote.visibility = View.GONE
                    getBinding.singleOption.background = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.pick_your_setup_option
                    )

                }
                2 -> {
                    val progress = getBinding.animation.progress
                    // Starting from 0, this plays from 1.0 back to 0.66, which runs the end of the
                    // animation in reverse. From 0.33 it plays forward to 0.66.
                    if (progress < FIRST_STEP_PROGRESS) {
                        animateProgress(1.0f, SECOND_STEP_PROGRESS)
                    } else {
                        animateProgress(FIRST_STEP_PROGRESS, SECOND_STEP_PROGRESS)
                    }

                    transition()

                    getBinding.singleOption.background = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.pick_your_setup_option_selected
                    )
                    getBinding.pickOptionSingleDivider.visibility = View.VISIBLE
                    getBinding.pickOptionSingleNote.visibility = View.VISIBLE

                    getBinding.pickOptionMultipleDivider.visibility = View.GONE
                    getBinding.pickOptionMultipleNote.visibility = View.GONE
                    getBinding.multipleOption.background = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.pick_your_setup_option
                    )
                }
            }
        }
    }

    /**
     * The presenter alone decides when continue is enabled; the fragment only mirrors that state.
     */
    override fun updateContinueButtonEnabled(isEnable: Boolean) {
        whenStarted {
            getBinding.continueButton.isEnabled = isEnable
        }
    }

    private fun setupSingleOptions() {
        // selectOption highlights the single-device card for the free plan and the multi-device card for sign-up
        getBinding.singleOption.setOnClickListener(PickYourSetupFirstClickListener(this))
        getBinding.multipleOption.setOnClickListener(PickYourSetupSecondClickListener(this))
    }

    private fun setupMultipleOption() {
        getBinding.multipleOptionButton.setOnClickListener(PickYourSetupThirdClickListener(this))
    }

    private fun setupToolbar() {
        getBinding.toolbar.title.text = getString(R.string.pick_your_setup_title)
        getBinding.toolbar.backButton.setOnClickListener(PickYourSetupFourthClickListener(this))
    }

    private fun setupContinueButton() {
        getBinding.continueButton.setOnClickListener(PickYourSetupFifthClickListener(this))
    }

    private fun animateProgress(from: Float, to: Float) {
        // A new animator is created for each selection and uses ValueAnimator's default duration.
        // Its listener receives every frame's value between from and to.
        val animator = ValueAnimator.ofFloat(from, to)
        animator.addUpdateListener(PickYourSetupAnimationListener(this))
        animator.start()
    }

    private fun transition() {
        val transitionSet = AutoTransition()
        // ORDERING_TOGETHER runs AutoTransition's fade-out, bounds change and fade-in at the same
        // time instead of one after another, all within 200 ms.
        transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER)
        transitionSet.setDuration(200)
        TransitionManager.beginDelayedTransition(getBinding.root, transitionSet)
    }

    /**
     * Static handlers that take the screen explicitly and forward to its presenter or binding.
     * onFourthClick reaches the same presenter.onBackPressed as the system back callback.
     */
    companion object {
        @JvmStatic
        fun onFirstClick(screen: WelcomePickYourSetupScreen, view: View) = screen.presenter.onFreeOptionSelected()

        @JvmStatic
        fun onSecondClick(screen: WelcomePickYourSetupScreen, view: View) = screen.presenter.onSignUpOptionSelected()

        @JvmStatic
        fun onThirdClick(screen: WelcomePickYourSetupScreen, view: View) = screen.presenter.onLoginClicked()

        @JvmStatic
        fun onFourthClick(screen: WelcomePickYourSetupScreen, view: View) = screen.presenter.onBackPressed()

        @JvmStatic
        fun onFifthClick(screen: WelcomePickYourSetupScreen, view: View) = screen.presenter.onContinueClicked()

        @JvmStatic
        fun onSetupAnimationUpdate(screen: WelcomePickYourSetupScreen, valueAnimator: ValueAnimator) {
            // The cast holds because the animators here are built with ofFloat, so animatedValue
            // is a Float.
            screen.getBinding.animation.progress = valueAnimator.animatedValue as Float
        }

        // Animation progress marks for the first and second option
        private const val FIRST_STEP_PROGRESS = 0.33f
        private const val SECOND_STEP_PROGRESS = 0.66f
    }

}
