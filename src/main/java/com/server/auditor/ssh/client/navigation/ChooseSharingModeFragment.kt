/*
 * Hosts the screen where the user picks how a group's credentials are shared, with the choices
 * being do not share, share, or multikey. The presenter is built from the navigation arguments
 * (group id, name and host count), and Moxy calls back into the view methods here. Each view
 * callback runs inside launchWhenStarted, so its UI or navigation work waits until the fragment is
 * started. Row clicks, and back presses caught in onCreate, go to the presenter, which then calls
 * one of the show or finish methods.
 */
package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.CredentialsSharingArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.presenters.sharing.ChooseSharingModePresenter
import com.server.auditor.ssh.client.views.sharing.SharingModeView
import java.text.MessageFormat
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class ChooseSharingModeFragment : MvpAppCompatFragment(R.layout.fragment_choose_sharing_mode), SharingModeView {

    private val args: CredentialsSharingArgs by navArgs()

    private val presenter by moxyPresenter {
        // moxyPresenter creates the presenter lazily, so the navigation arguments are first read
        // when Moxy needs it.
        ChooseSharingModePresenter(args.groupId, args.groupName, args.hostsCount)
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun initView(groupName: String, hostsCount: Int) {
        lifecycleScope.launchWhenStarted {
            (requireActivity() as? CredentialsSharingActivity)?.setToolbarTitle(getString(R.string.credentials_sharing_choose_mode_toolbar_title))
            // Each `!!` throws if the view is gone or the layout lacks that id.
            view?.findViewById<AppCompatTextView>(ViewIds.group_name)!!.text = groupName
            // MessageFormat puts hostsCount into the placeholders of the hosts_plurals pattern.
            view?.findViewById<AppCompatTextView>(ViewIds.hosts_count)!!.text = MessageFormat.format(getString(R.string.hosts_plurals), hostsCount)
            view?.findViewById<ConstraintLayout>(ViewIds.do_not_share_layout)!!.setOnClickListener(ChooseSharingModeButtonClickListener(this@ChooseSharingModeFragment))
            view?.findViewById<ConstraintLayout>(ViewIds.share_layout)!!.setOnClickListener(ChooseSharingModeSecondButtonClickListener(this@ChooseSharingModeFragment))
            view?.findViewById<ConstraintLayout>(ViewIds.multikey_layout)!!.setOnClickListener(ChooseSharingModeThirdButtonClickListener(this@ChooseSharingModeFragment))
        }
    }

    override fun showDoNotShareCredentialsInfoScreen() {
        lifecycleScope.launchWhenStarted {
            // All three destinations get the same group name, host count and group id, so the next
            // screen keeps the group context.
            findNavController().navigate(
                ChooseSharingModeDirections.actionToDoNotShareCredentialsInfo(
                    args.groupName,
                    args.hostsCount,
                    args.groupId
                )
            )
        }
    }

    override fun showMultikeyInfoScreen() {
        lifecycleScope.launchWhenStarted {
            findNavController().navigate(
                ChooseSharingModeDirections.actionToMultikeyInfo(
                    args.groupName,
                    args.hostsCount,
                    args.groupId
                )
            )
        }
    }

    override fun finishFlow() {
        lifecycleScope.launchWhenStarted {
            requireActivity().apply {
                // RESULT_CANCELED tells the launching activity that the flow ended without a
                // result.
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun showShareCredentialsInfoScreen() {
        lifecycleScope.launchWhenStarted {
            findNavController().navigate(
                ChooseSharingModeDirections.actionToShareCredentialsInfo(
                    args.groupName,
                    args.hostsCount,
                    args.groupId
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the fragment as lifecycle owner means the callback is removed when the fragment
        // is destroyed. While it is active, back presses go to the presenter instead of the
        // default handling.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }.apply {
            isEnabled = true
        }
    }

    /** Click targets of the three mode rows, reached by their listeners. */
    object InitViewCoroutine {
        /**
         * JvmStatic exposes these as static methods. The view argument is ignored, and each method
         * forwards to one presenter click handler.
         */
        @JvmStatic
        fun onButtonClick(fragment: ChooseSharingModeFragment, view: View) = fragment.presenter.onDoNotShareCredentialsButtonClicked()

        @JvmStatic
        fun onSecondButtonClick(fragment: ChooseSharingModeFragment, view: View) = fragment.presenter.onShareCredentialsButtonClicked()

        @JvmStatic
        fun onThirdButtonClick(fragment: ChooseSharingModeFragment, view: View) = fragment.presenter.onMultikeyButtonClicked()
    }
}
