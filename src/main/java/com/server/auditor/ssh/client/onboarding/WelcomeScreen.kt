/*
 * Hosts the onboarding welcome carousel as a fragment whose presenter drives screen changes
 * through the view interface methods, each deferred with whenStarted or whenCreated until the
 * lifecycle reaches that state. The presenter is built from feature-flag treatments read when the
 * fragment is constructed. Buttons, swipes, page selections and back presses are forwarded back to
 * it. Programmatic slide changes run a ValueAnimator that fake-drags the pager, and a shared set
 * of slide indices records which slide animations have already played.
 */
package com.server.auditor.ssh.client.onboarding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.get
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.SplitClientManager
import com.server.auditor.ssh.client.binding.WelcomeScreenLayoutBinding
import com.server.auditor.ssh.client.extensions.lifecycle.whenCreated
import com.server.auditor.ssh.client.extensions.lifecycle.whenStarted
import com.server.auditor.ssh.client.presenters.welcome.WelcomeScreenPresenter
import com.server.auditor.ssh.client.ui.GestureTouchListener
import com.server.auditor.ssh.client.welcome.slides.WelcomeSlidesAdapter
import com.server.auditor.ssh.client.utils.dialogs.ProgressDialogHelper
import com.server.auditor.ssh.client.views.onboarding.welcome.WelcomeScreenView
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import kotlin.jvm.internal.Ref

class WelcomeScreen : MvpAppCompatFragment(), WelcomeScreenView {

    /**
     * Brackets an animated scroll with a fake drag: the drag begins before the first fakeDragBy
     * call and is ended on both cancel and end, so an interrupted animation does not leave the
     * pager mid-drag.
     */
    private class AnimatorEndListener(
        private val viewPager: ViewPager2
    ) : AnimatorListenerAdapter() {

        override fun onAnimationStart(animation: Animator) {
            viewPager.beginFakeDrag()
        }

        override fun onAnimationCancel(animation: Animator) {
            viewPager.endFakeDrag()
        }

        override fun onAnimationEnd(animation: Animator) {
            viewPager.endFakeDrag()
        }
    }

    companion object {
        private val featureFlags = listOf(
            "android_welcome_screen_V3"
        )

        @JvmStatic
        fun onFirstClick(screen: WelcomeScreen, view: View) = screen.presenter.onLoginPressed()

        @JvmStatic
        fun onSecondClick(screen: WelcomeScreen, view: View) = screen.presenter.onNextButtonPressed()

        @JvmStatic
        fun onThirdClick(screen: WelcomeScreen, view: View) = screen.presenter.onSkipPressed()

        /**
         * Turns the animator's absolute value into a per-frame delta, because previousValue holds
         * the last value seen. For example, values 0, 120 and 300 give deltas of 120 and then 180,
         * each negated before being passed to fakeDragBy.
         */
        @JvmStatic
        fun onWelcomeAnimationUpdate(previousValue: Ref.IntRef, viewPager: ViewPager2, valueAnimator: ValueAnimator) {
            val currentValue = valueAnimator.animatedValue as Int
            val currentPxToDrag = (currentValue - previousValue.element).toFloat()

            viewPager.fakeDragBy(-currentPxToDrag)
            previousValue.element = currentValue
        }
    }

    /**
     * Null when SplitClientManager has no client. It is evaluated once, at construction, and
     * passed unchanged to the presenter factory.
     */
    private val launchParams = SplitClientManager.splitClient
        ?.getTreatments(featureFlags, null)

    private var binding: WelcomeScreenLayoutBinding? = null
    private lateinit var backPressedCallback: OnBackPressedCallback

    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val requireBinding get() = binding ?: throw IllegalStateException()

    private var progressDialog: ProgressDialogHelper? = null

    private val presenter: WelcomeScreenPresenter by moxyPresenter {
        WelcomeScreenPresenter(launchParams)
    }

    /**
     * Lazy because requireContext throws before the fragment is attached; it is first touched in
     * setupCarousel.
     */
    private val gestureListener by lazy {
        object : GestureTouchListener(requireContext()) {
            override fun onSwipeLeft() {
                super.onSwipeLeft()
                presenter.onSwipeRightToLeftDetected()
            }
        }
    }

    /**
     * Indices of slides whose Lottie animation has already played. The same set is handed to the
     * adapter and mutated in updateSlideSelection. As a fragment field it outlives view
     * recreation, so played slides stay played.
     */
    private val animatedSlides = hashSetOf<Int>()

    private fun setupCarousel(
        viewPager: ViewPager2,
        adapter: WelcomeSlidesAdapter
    ) {
        viewPager.adapter = adapter
        // Keeps three pages on each side of the current one laid out, so
        // findViewHolderForAdapterPosition can still find nearby slides.
        viewPager.offscreenPageLimit = 3
        viewPager.clipChildren = false
        viewPager.clipToPadding = false

        // Child 0 of a ViewPager2 is its internal RecyclerView, which receives the touches the
        // swipe detector needs.
        viewPager.getChildAt(0)?.setOnTouchListener(gestureListener)

        // Fires for user swipes and for programmatic moves alike, so the presenter hears of every
        // selection.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                presenter.onSlideSelected(position)
            }
        })
    }


    private fun setupButtons() {
        setupLoginButton()
        setupNextButton()
        setupSkipButton()
    }

    private fun setupLoginButton() {
        requireBinding.loginButton.setOnClickListener(WelcomeFirstClickListener(this))
    }

    private fun setupNextButton() {
        requireBinding.nextButton.setOnClickListener(WelcomeSecondClickListener(this))
    }

    private fun setupSkipButton() {
        requireBinding.skipButton.setOnClickListener(WelcomeThirdClickListener(this))
    }

    // Scrolls to the slide by fake-dragging the pager over the animation's duration.
    fun ViewPager2.scrollToSlide(
        slide: Int,
        duration: Long,
        interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
        pageWidth: Int = width,
    ) {
        // The distance is signed. With a 1080 px page, moving from slide 1 to slide 3 gives 2160,
        // and moving back gives -2160.
        val scrollDistance = pageWidth * (slide - currentItem)

        ValueAnimator.ofInt(0, scrollDistance).apply {
            // A fresh IntRef starting at 0 matches the animator's start value, so the first delta
            // is measured from zero.
            addUpdateListener(WelcomeAnimationListener(Ref.IntRef(), this@scrollToSlide))
            addListener(AnimatorEndListener(this@scrollToSlide))
            setInterpolator(interpolator)
            setDuration(duration)
            start()
        }
    }

    override fun openOnboardingEnd() {
        whenStarted {
            findNavController().navigate(WelcomeScreenDirections.toRegistration())
        }
    }

    override fun setSlides(slides: List<Int>) {
        whenStarted {
            val adapter = WelcomeSlidesAdapter(slides, animatedSlides)
            val viewpager = requireBinding.welcomeCarouselPager
            setupCarousel(viewpager, adapter)
        }
    }

    override fun setLoginVisible(visible: Boolean) {
        whenStarted{
            val loginButton = requireBinding.loginButton
            loginButton.visibility = if(visible) View.VISIBLE else View.GONE
        }

    }

    override fun setCurrentSlide(slide: Int) {
        whenStarted {
            val viewPager = requireBinding.welcomeCarouselPager
            // Animated over 500 ms, unlike updateCurrentSlide, which jumps.
            viewPager.scrollToSlide(slide, 500)
        }
    }

    override fun openLoginScreen() {
        whenCreated{
            val showSignUpButton = true
            findNavController().navigate(WelcomeScreenDirections.toLogin(showSignUpButton))
        }
    }

    override fun updateCurrentSlide(slide: Int) {
        whenStarted {
            // Passing false jumps without smooth scrolling. onPageSelected still reports the
            // change to the presenter.
            requireBinding.welcomeCarouselPager.setCurrentItem(slide, false)
        }
    }

    override fun initViews() {
        whenCreated {
            progressDialog = ProgressDialogHelper(getString(R.string.progressdialog_login))
            setupButtons()
        }
    }

    override fun showFinalScreen() {
        whenCreated {
            // Ends onboarding by returning a result code to the host activity and finishing it,
            // instead of navigating.
            activity?.setResult(12)
            activity?.finish()
        }
    }

    override fun updateSlideSelection(slide: Int) {
        whenStarted {
            // The block reruns each time the view lifecycle returns to STARTED, so the slide's
            // animation state is reapplied after a stop and start.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val viewPager = requireBinding.welcomeCarouselPager
                val holder = (viewPager[0] as RecyclerView)
                    .findViewHolderForAdapterPosition(slide)

                // Null when the slide's view holder is not currently bound; the calls below are
                // then skipped.
                val view = holder?.itemView?.findViewById<LottieAnimationView>(R.id.animated_image)
                // On the first visit the animation plays; on later visits progress 1 shows its
                // last frame without replaying.
                if(!animatedSlides.contains(slide)) {
                    view?.playAnimation()
                    animatedSlides.add(slide)
                }
                else{
                    view?.progress = 1f
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started. Back presses go to the presenter instead of popping the screen.
        backPressedCallback = requireActivity().onBackPressedDispatcher
            .addCallback(this) {
                presenter.onBackPressed()
            }
        backPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The superclass result is ignored; the view returned is the root of the binding inflated
        // below.
        super.onCreateView(inflater, container, savedInstanceState)

        binding = WelcomeScreenLayoutBinding.inflate(layoutInflater)

        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone. requireBinding throws until
        // onCreateView runs again.
        binding = null
    }

    override fun onDetach() {
        // Removed here to pair with the registration in onAttach, so a reattached fragment does
        // not stack callbacks.
        backPressedCallback.remove()
        super.onDetach()
    }

    override fun openPickYourSetupScreen() {
        whenStarted{
            findNavController().navigate(WelcomeScreenDirections.toPickYourSetup())
        }
    }

    /**
     * Hides skip and also relabels the next button, so both changes happen together.
     */
    override fun hideSkipButton() {
        whenStarted{
            requireBinding.skipButton.visibility = View.GONE
            requireBinding.nextButton.text = getString(R.string.next)
        }
    }
}
