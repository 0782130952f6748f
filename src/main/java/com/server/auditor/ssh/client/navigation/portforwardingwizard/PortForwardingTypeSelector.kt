/*
 * Shows a screen where the user picks a port forwarding type (local, remote or dynamic) and then
 * either steps into that type's wizard or skips straight to rule creation. The fragment is a
 * passive Moxy view: tab changes, back, skip, continue and the learn-more link are all forwarded
 * to the presenter, and the presenter answers through the PortForwardingTypeView overrides here,
 * which update the description or navigate. The view binding exists only between onCreateView and
 * onDestroyView. The back-press callback lives from onAttach to onDetach.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.PortForwardingBinding
import com.server.auditor.ssh.client.utils.SpanUtils
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingTypeSelectorPresenter
import com.server.auditor.ssh.client.extensions.lifecycle.whenCreated
import com.server.auditor.ssh.client.views.portforwardingwizard.PortForwardingTypeView
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class PortForwardingTypeSelector : MvpAppCompatFragment(), PortForwardingTypeView {

    /**
     * Non-null only from onCreateView until onDestroyView. Reads outside that window go through
     * requireBinding, which throws an IllegalStateException with no message.
     */
    private var binding: PortForwardingBinding? = null

    /**
     * Moxy's delegate creates and keeps this presenter. UI events are never handled locally; they
     * are always passed here.
     */
    private val presenter by moxyPresenter { PortForwardingTypeSelectorPresenter() }

    /**
     * Assigned in onAttach and removed in onDetach. If onDetach ran without a prior onAttach, the
     * lateinit read would throw.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private fun requireBinding() = binding ?: throw IllegalStateException()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With this fragment as lifecycle owner, the system back press goes to the presenter
        // instead of the default pop. The callback is then enabled explicitly.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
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
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = PortForwardingBinding.inflate(inflater, container, false)

        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps a fragment that outlives its view, such as one on the back
        // stack, from holding the destroyed hierarchy.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // After this, back presses no longer reach the presenter of a detached fragment.
        onBackPressedCallback.remove()
    }

    override fun skipWizard(ruleType: Int) {
        whenCreated {
            // Skipping sends the chosen type directly to the create-rule destination, bypassing
            // the per-type steps. The flag marks these settings as not built by the wizard.
            val settings = PortForwardingWizardData(ruleType).apply {
                ruleCreatedByWizard = false
            }
            findNavController().navigate(TypeSelectionScreenDirections.actionToCreateRule(settings))
        }
    }

    /**
     * Each of the three show methods leaves exactly one animation view visible and plays it.
     * INVISIBLE rather than GONE keeps the others' space, so switching tabs doesn't shift the
     * layout.
     */
    override fun showLocalTypeDescription() {
        whenCreated {
            requireBinding().local.setVisibility(View.VISIBLE)
            requireBinding().remote.setVisibility(View.INVISIBLE)
            requireBinding().dynamic.setVisibility(View.INVISIBLE)
            requireBinding().local.playAnimation()
            val description = getString(R.string.local_port_forwarding_description)
            // A new SpannableStringBuilder is built on every call, so spans from the previously
            // shown description never carry over.
            highlightLearnMoreLink(SpannableStringBuilder(description))
            // Switching type restarts reading at the top, even if the previous description was
            // scrolled.
            scrollToTop()
        }
    }

    override fun showDynamicTypeDescription() {
        whenCreated {
            requireBinding().local.setVisibility(View.INVISIBLE)
            requireBinding().remote.setVisibility(View.INVISIBLE)
            requireBinding().dynamic.setVisibility(View.VISIBLE)
            requireBinding().dynamic.playAnimation()
            val description = getString(R.string.dynamic_port_forwarding_description)
            highlightLearnMoreLink(SpannableStringBuilder(description))
            scrollToTop()
        }
    }

    override fun showRemoteTypeDescription() {
        whenCreated {
            requireBinding().local.setVisibility(View.INVISIBLE)
            requireBinding().remote.setVisibility(View.VISIBLE)
            requireBinding().dynamic.setVisibility(View.INVISIBLE)
            requireBinding().remote.playAnimation()
            val description = getString(R.string.remote_port_forwarding_description)
            highlightLearnMoreLink(SpannableStringBuilder(description))
            scrollToTop()
        }
    }

    override fun initView() {
        whenCreated {
            requireBinding().toolbar.title.setText(getString(R.string.port_forwarding_title))
            requireBinding().toolbar.backButton.setOnClickListener(PortForwardingSecondClickListener(this@PortForwardingTypeSelector))
            requireBinding().continueButton.setOnClickListener(PortForwardingThirdClickListener(this@PortForwardingTypeSelector))
            requireBinding().skipButton.setOnClickListener(PortForwardingFirstClickListener(this@PortForwardingTypeSelector))
            // Only a change of tab is forwarded, with the raw tab position. Reselecting the
            // current tab does nothing.
            requireBinding().tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    presenter.onTabItemSelected(tab.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
    }

    override fun finishFlow() {
        whenCreated {
            requireActivity().finish()
        }
    }

    /**
     * The highlight phrase and two spans are handed to SpanUtils.applySpans. One span is clickable
     * and one bold, and a click on the phrase reaches presenter.onLearnMoreClicked.
     */
    private fun highlightLearnMoreLink(text: SpannableStringBuilder) = whenCreated {
        val learnMore = requireContext().getString(R.string.group_sharing_identity_not_shares_learn_more_highlight)
        val spanUtils: SpanUtils.Companion = SpanUtils.Companion
        spanUtils.applySpans(
            text,
            learnMore,
            LearnMoreSpan(this@PortForwardingTypeSelector),
            StyleSpan(Typeface.BOLD)
        )
        requireBinding().ruleDescription.setText(text)
        requireBinding().ruleDescription.setMovementMethod(LinkMovementMethod.getInstance()) // to make link clickable
        requireBinding().ruleDescription.setHighlightColor(Color.TRANSPARENT) // to remove long tap highlight color
    }

    /**
     * Not wrapped in whenCreated itself. Every caller here invokes it inside its own whenCreated
     * block.
     */
    private fun scrollToTop() {
        requireBinding().scrollView.smoothScrollTo(0, 0)
    }

    override fun startLocalRuleCreation() {
        whenCreated {
            // The types 0, 1 and 2 used by the three start methods match parseRuleType's
            // numbering. Each type navigates to a different first wizard step.
            val settings = PortForwardingWizardData(0)
            findNavController().navigate(TypeSelectionScreenDirections.actionToPortAndAddressForLocalRule(settings))
        }
    }

    override fun startRemoteRuleCreation() {
        whenCreated {
            val settings = PortForwardingWizardData(1)
            findNavController().navigate(TypeSelectionScreenDirections.actionToRemoteHostForRemoteRule(settings))
        }
    }

    override fun startDynamicRuleCreation() {
        whenCreated {
            val settings = PortForwardingWizardData(2)
            findNavController().navigate(TypeSelectionScreenDirections.actionToLocalPortForDynamicRule(settings))
        }
    }

    override fun openLearnMorePage() {
        whenCreated {
            val helpLink = getString(R.string.port_forwarding_help_link)
            val context = requireContext()
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(helpLink))
            // resolveActivity returns null when no installed app handles ACTION_VIEW for the link.
            // In that case a dialog shows the raw link instead of launching anything.
            if (browserIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(browserIntent)
            } else {
                AlertDialog.Builder(context)
                    .setTitle(R.string.message_could_not_open_browser)
                    .setMessage(helpLink)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
    }

    /**
     * Being nested, the span can reach the fragment's private presenter. It keeps a reference to
     * the fragment for as long as the span lives in the description text.
     */
    private class LearnMoreSpan(private val fragment: PortForwardingTypeSelector) : ClickableSpan() {

        override fun onClick(widget: View) {
            fragment.presenter.onLearnMoreClicked()
        }
    }

    /** Skip, back and continue, as the screen's three click listeners hand them on. */
    object InitViewCoroutine {
        /**
         * JvmStatic gives Java-style static entry points. The view argument is ignored by all
         * three handlers.
         */
        @JvmStatic
        fun onFinishClicked(selector: PortForwardingTypeSelector, view: View) {
            // Skip and continue read the tab position at click time, e.g. a click while the third
            // tab is selected passes 2.
            selector.presenter.onSkipButtonPressed(selector.requireBinding().tabLayout.selectedTabPosition)
        }

        @JvmStatic
        fun onBackClicked(selector: PortForwardingTypeSelector, view: View) {
            selector.presenter.onBackPressed()
        }

        @JvmStatic
        fun onNextClicked(selector: PortForwardingTypeSelector, view: View) {
            selector.presenter.onContinueButtonPressed(selector.requireBinding().tabLayout.selectedTabPosition)
        }
    }

    /**
     * parseRuleType matches exactly and is case-sensitive. For example, "Remote Rule" gives 1,
     * while "remote rule" or an unknown string falls to the else branch and gives 0.
     */
    companion object {

        // Rule types: 0 local, 1 remote, 2 dynamic
        fun parseRuleType(typeAsString: String): Int = when (typeAsString) {
            "Local Rule" -> 0
            "Remote Rule" -> 1
            "Dynamic Rule" -> 2
            else -> 0
        }
    }
}
