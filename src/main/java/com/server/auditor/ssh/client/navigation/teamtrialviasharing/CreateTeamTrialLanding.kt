/*
 * Shows the team trial promotion landing screen as a Moxy view, with the choice of what happens
 * next left to a presenter built from the navigation arguments. The presenter calls back into the
 * view methods, and each callback defers its UI work with launchWhenStarted so it runs only once
 * the fragment is at least started. Back presses and the header close button both go to the
 * presenter, which then finishes the activity, opens the browser, or navigates to one of three
 * follow-up screens. The view binding exists only between onCreateView and onDestroyView, and
 * getBinding throws outside that window.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.TeamTrialLandingBinding
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialLandingView
import com.server.auditor.ssh.client.presenters.teamtrial.CreateTeamTrialLandingPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class CreateTeamTrialLanding : MvpAppCompatFragment(), CreateTeamTrialLandingView {

    private val navArgs: CreateTeamTrialLandingArgs by navArgs()
    private var binding: TeamTrialLandingBinding? = null
    /**
     * Built lazily by moxyPresenter from the group id, group name key and sharing key in the
     * navigation arguments, so navArgs must be readable when the presenter is first used.
     */
    private val presenter by moxyPresenter {
        CreateTeamTrialLandingPresenter(
            navArgs.sharingGroupId,
            navArgs.groupNameKey,
            navArgs.sharingKey
        )
    }
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing this as lifecycle owner keeps the callback active only while the fragment is
        // started. While it is enabled, back presses reach the presenter instead of the default
        // handler.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToParent false because the fragment manager attaches the returned
        // root itself.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TeamTrialLandingBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        // Cleared before super so the destroyed view hierarchy is not kept alive; any later
        // getBinding call throws.
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        // Unregisters the callback added in onAttach, so each attach and detach pair leaves at
        // most one callback registered.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    /**
     * True gives a plain create-a-team button. False gives a switch-to-teams button with a link
     * icon after its text. Both also set up the header and the pager.
     */
    override fun initView(isForInactiveTrial: Boolean) {
        lifecycleScope.launchWhenStarted {
            initHeader()
            initPager()
            if (isForInactiveTrial) {
                getBinding().afterSwitchCreateTeamButton.run {
                    text = this@CreateTeamTrialLanding.resources.getString(R.string.ttvs_onboarding_screen_create_a_team_button)
                    icon = null
                    setOnClickListener(CreateTeamTrialLandingClickListener(this@CreateTeamTrialLanding))
                }
            } else {
                getBinding().afterSwitchCreateTeamButton.run {
                    text =
                            this@CreateTeamTrialLanding.resources.getString(R.string.team_trial_expired_switch_to_termius_for_teams_button)
                    icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_link)
                    iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
                    setOnClickListener(CreateTeamTrialLandingSecondClickListener(this@CreateTeamTrialLanding))
                }
            }
        }
    }

    private fun initHeader() {
        getBinding().header.headerTitle.setText(getString(R.string.create_team_promo_screen_termius_for_teams_title))
        getBinding().header.headerCloseButton.run {
            setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.close_white
                )
            )
            setOnClickListener {
                presenter.onBackPressed()
            }
        }
    }

    private fun initPager() {
        getBinding().pager.run {
            adapter = TeamTrialPromoAdapter()
            // Keeps up to three pages on each side laid out, so neighbours already exist when the
            // transformer shifts them into view.
            offscreenPageLimit = 3
            // Turning off clipping lets translated neighbour pages draw outside the pager's
            // bounds.
            clipChildren = false
            clipToPadding = false
            // Looks up card_view in the fragment's root view. If there is no view yet, pages are
            // left untranslated.
            setPageTransformer { page, position ->
                // Shift neighbouring pages so they peek out beside the card
                val cardView = this@CreateTeamTrialLanding.view?.findViewById<View>(R.id.card_view)
                if (cardView != null) {
                    // Example: page width 1000 and card width 800 give 200 px of spare space. The
                    // page at position 1 moves by -200, toward the centre, and the page at
                    // position -1 moves by +200.
                    val offset = position * -(page.width - cardView.measuredWidth)
                    page.translationX = offset
                }
            }
        }

        // autoRefresh true makes the mediator rebuild the tabs whenever the adapter's data
        // changes.
        TabLayoutMediator(
            getBinding().bends,
            getBinding().pager,
            true,
            CreateTeamTrialLandingTabConfigurator.INSTANCE
        ).attach()
    }

    override fun finishFlow() {
        lifecycleScope.launchWhenStarted {
            // RESULT_CANCELED tells the calling activity that the flow ended without a result.
            requireActivity().setResult(AppCompatActivity.RESULT_CANCELED)
            requireActivity().finish()
        }
    }

    override fun openAccountManagement(teamOwnerEmail: String) {
        lifecycleScope.launchWhenStarted {
            val url =
                    getString(R.string.billing_address_with_email, "https://account.service.example/", teamOwnerEmail)
            val intent =
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(url)
                    }

            // If no activity can handle ACTION_VIEW, a dialog shows the URL instead of crashing on
            // startActivity.
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
            } else {
                AlertDialog.Builder(requireContext())
                        .setTitle(R.string.message_could_not_open_browser)
                        .setMessage(url)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
            }
        }
    }

    override fun navigateToCompanyDetailsScreen(
            sharingType: String,
            sharingGroupId: Long,
            sharedGroupName: String,
            isForInactiveTrial: Boolean
    ) {
        lifecycleScope.launchWhenStarted {
            findNavController().navigate(
                CreateTeamTrialLandingDirections.actionToCompanyDetails(
                    sharingType,
                    sharingGroupId, sharedGroupName, isForInactiveTrial
                )
            )
        }
    }

    override fun finishWithSuccess(sharingGroupId: Long) {
        lifecycleScope.launchWhenStarted {
            val resultValue = Intent()
            resultValue.putExtra("groupIdForUpdate", sharingGroupId)
            // Ends with result code 1002 and passes the group id under "groupIdForUpdate". This
            // differs from finishFlow's RESULT_CANCELED.
            requireActivity().setResult(1002, resultValue)
            requireActivity().finish()
        }
    }

    override fun navigateToCreateNewGroupScreen(
        sharingType: String,
        sharingGroupId: Long,
        isForInactiveTrial: Boolean
    ) {
        lifecycleScope.launchWhenStarted {
            findNavController().navigate(
                CreateTeamTrialLandingDirections.actionToNewGroup(
                    sharingType, sharingGroupId, isForInactiveTrial
                )
            )
        }
    }

    override fun navigateToChooseGroupScreen(
        sharingType: String,
        sharingGroupId: Long,
        sharedGroupName: String,
        isForInactiveTrial: Boolean
    ) {
        lifecycleScope.launchWhenStarted {
            findNavController().navigate(
                CreateTeamTrialLandingDirections.actionToChooseGroup(
                    sharingType,
                    sharingGroupId, sharedGroupName, isForInactiveTrial
                )
            )
        }
    }

    private fun getBinding(): TeamTrialLandingBinding {
        // Fails fast when a view method runs while no view exists, for example after
        // onDestroyView.
        return binding ?: throw IllegalStateException()
    }

    /** Click targets of the landing's button, reached by its listeners. */
    object InitViewCoroutine {
        /**
         * Forwards the click to the presenter's showFirstScreenAfterOnboarding, which goes through
         * the presenter's private field.
         */
        @JvmStatic
        fun onCreateTeamButton(landing: CreateTeamTrialLanding, view: View) = landing.presenter.showFirstScreenAfterOnboarding()

        /**
         * Forwards the click to the presenter's onSwitchToTeamButtonClicked.
         */
        @JvmStatic
        fun onSwitchButton(landing: CreateTeamTrialLanding, view: View) = landing.presenter.onSwitchToTeamButtonClicked()
    }

    companion object {
        /**
         * Returns Unit without touching the tab, so tabs get no text or icon.
         */
        @JvmStatic
        fun onTabConfigure(tab: TabLayout.Tab, position: Int) = Unit
    }
}
