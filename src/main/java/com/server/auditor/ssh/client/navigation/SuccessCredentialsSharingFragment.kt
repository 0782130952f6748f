/*
 * Shows the success screen after a group's credentials are shared: group name, host count and a
 * sharing-mode tag, then ends the hosting activity with a result. The presenter is built from
 * navigation arguments, and the view methods below are its SuccessSharingCredentialsView
 * callbacks. Back presses go to the presenter's onCloseButtonPressed rather than popping the
 * screen. Each view update waits in launchWhenStarted, so it runs only once the fragment is
 * started and its view exists, even if the presenter calls earlier.
 */
package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.CredentialsSharingArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.login.sharing.SuccessSharingCredentialsView
import com.server.auditor.ssh.client.presenters.sharing.SuccessSharingCredentialsPresenter
import java.text.MessageFormat
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class SuccessCredentialsSharingFragment : MvpAppCompatFragment(R.layout.fragment_success_credentials_sharing),
    SuccessSharingCredentialsView {

    private val args: SuccessCredentialsSharingFragmentArgs by navArgs()
    /**
     * Reads the same navigation arguments through a second generated class, which supplies the
     * group name and host count.
     */
    private val commonArgs: CredentialsSharingArgs by navArgs()
    private val presenter by moxyPresenter {
        SuccessSharingCredentialsPresenter(args.sharingMode, commonArgs.groupName, commonArgs.hostsCount)
    }
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing this as lifecycle owner keeps the callback active only while the fragment is
        // started and removes it when the fragment is destroyed.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onCloseButtonPressed()
        }

        onBackPressedCallback.isEnabled = true
    }

    override fun initView(groupName: String, hostsCount: Int) {
        lifecycleScope.launchWhenStarted {
            view!!.findViewById<AppCompatTextView>(ViewIds.group_name).text = groupName
            // The hosts_plurals string is used as a MessageFormat pattern, and hostsCount fills
            // its first argument.
            val hostsCountString = MessageFormat.format(getString(R.string.hosts_plurals), hostsCount)
            view!!.findViewById<AppCompatTextView>(ViewIds.hosts_count).text = hostsCountString

            val activity = requireActivity()

            // The toolbar is retitled and its navigation icon removed only when the host is a
            // CredentialsSharingActivity; other hosts are left unchanged.
            if (activity is CredentialsSharingActivity) {
                activity.apply {
                    setToolbarTitle(getString(R.string.credentials_sharing_successful_toolbar_title))
                    clearNavigationIcon()
                }
            }
        }
    }

    /**
     * This mode hides the mode tag; the shared and multikey setters show it with different text.
     */
    override fun setUIForNoSharedMode(groupName: String) {
        lifecycleScope.launchWhenStarted {
            view!!.findViewById<AppCompatTextView>(ViewIds.success_title)
                .setText(getString(R.string.credentials_sharing_successful_title, groupName))
            view!!.findViewById<AppCompatTextView>(ViewIds.shared_mode_text).visibility = View.GONE
        }
    }

    override fun setUIForSharedMode(groupName: String) {
        lifecycleScope.launchWhenStarted {
            view!!.findViewById<AppCompatTextView>(ViewIds.success_title)
                .setText(getString(R.string.credentials_sharing_successful_title, groupName))
            view!!.findViewById<AppCompatTextView>(ViewIds.shared_mode_text).visibility = View.VISIBLE
            view!!.findViewById<AppCompatTextView>(ViewIds.shared_mode_text)
                .setText(getString(R.string.sharing_mode_tag_shared_credentials))
        }
    }

    override fun setUIForMultipleKeyMode(groupName: String) {
        lifecycleScope.launchWhenStarted {
            view!!.findViewById<AppCompatTextView>(ViewIds.success_title)
                .setText(getString(R.string.credentials_sharing_successful_title, groupName))
            view!!.findViewById<AppCompatTextView>(ViewIds.shared_mode_text).visibility = View.VISIBLE
            view!!.findViewById<AppCompatTextView>(ViewIds.shared_mode_text)
                .setText(getString(R.string.sharing_mode_tag_multikey))

        }
    }

    override fun closeFlow() {
        lifecycleScope.launchWhenStarted {
            // Setting cancelled first means an unmatched mode still returns a result; for example,
            // a mode of "other" skips every branch and the caller gets RESULT_CANCELED with no
            // group id.
            requireActivity().setResult(Activity.RESULT_CANCELED)
            val resultIntent = Intent().putExtra(EXTRA_GUID, args.groupId)
            when (args.sharingMode) {
                "credentials_sharing" -> {
                    requireActivity().setResult(GROUP_SHARED_OPEN_RESULT_CODE, resultIntent)
                }
                "no_credentials_sharing" -> {
                    requireActivity().setResult(GROUP_SHARED_NO_KEYS_RESULT_CODE, resultIntent)
                }
                "multikey" -> {
                    requireActivity().setResult(GROUP_SHARED_MKI_RESULT_CODE, resultIntent)
                }
            }
            // Safe call: if the fragment is already detached, nothing is finished.
            activity?.finish()
        }
    }

    /**
     * Each sharing mode has its own result code from 1000 to 1002, and the group id travels under
     * the "groupId" extra.
     */
    companion object {
        private const val GROUP_SHARED_OPEN_RESULT_CODE = 1000
        private const val GROUP_SHARED_NO_KEYS_RESULT_CODE = 1001
        private const val GROUP_SHARED_MKI_RESULT_CODE = 1002
        private const val EXTRA_GUID = "groupId"
    }
}
