/*
 * Lets the user choose whether secure sync takes keys and passwords, then follows the presenter
 * through plan choice, account password sign-in and the progress screen. Clicks and the checkbox
 * go to the presenter, and its answers come back as navigation or view updates. Two results come
 * back from other screens: the plan overview writes a Boolean into this destination's saved state,
 * and the sign-in activity answers through the authorization launcher. A companion bridge turns
 * each into one presenter call.
 */
package com.server.auditor.ssh.client.fragments.backupandsync

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.binding.BackUpAndSyncSecureSyncSetupBinding
import com.server.auditor.ssh.client.extensions.lifecycle.whenStarted
import com.server.auditor.ssh.client.login.BackUpAndSyncSecureSyncSetupView
import com.server.auditor.ssh.client.models.navigation.ChoosePlanNavigationSource
import com.server.auditor.ssh.client.presenters.backupandsync.BackUpAndSyncSecureSyncSetupScreenPresenter
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * What secure sync keeps in step (keys and passwords or not); continuing asks for a plan with sync
 * first, or for the account password where this device has no vault key yet.
 */
class BackUpAndSyncSecureSyncSetupScreen : MvpAppCompatFragment(), BackUpAndSyncSecureSyncSetupView {

    /**
     * Holds the binding only between onCreateView and onDestroyView; the binding getter throws
     * outside that span.
     */
    private var _binding: BackUpAndSyncSecureSyncSetupBinding? = null
    private val binding
        get() = _binding ?: throw IllegalStateException()

    private val presenter by moxyPresenter { BackUpAndSyncSecureSyncSetupScreenPresenter() }

    // The listener's callback type is raw; it takes the ActivityResult that this contract gives.
    @Suppress("UNCHECKED_CAST")
    private val authorization = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        SecureSyncSetupActivityResultListener(this) as ActivityResultCallback<ActivityResult>
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = BackUpAndSyncSecureSyncSetupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun initView() {
        whenStarted {
            binding.actionBar.title.setText(R.string.back_up_and_sync_title)
            binding.actionBar.backButton.setOnClickListener(SecureSyncSetupOnClickListener(this@BackUpAndSyncSecureSyncSetupScreen))
            binding.continueButton.setOnClickListener(SecureSyncSetupSecondOnClickListener(this@BackUpAndSyncSecureSyncSetupScreen))
            binding.secureSyncSections.credentialsSyncKeysAndPasswordCheckbox.setOnCheckedChangeListener(SecureSyncSetupOnCheckedChangeListener(this@BackUpAndSyncSecureSyncSetupScreen))
            // The back stack entry of this screen, not the current one, owns the saved state the
            // plan overview writes to. getBackStackEntry throws if this destination is not on the
            // back stack.
            val entry = findNavController().getBackStackEntry(R.id.backUpAndSyncSecureSyncSetupScreen)
            entry.savedStateHandle.getLiveData<Boolean>(CHOOSE_PLAN_RESULT_CODE_KEY).observe(viewLifecycleOwner, SecureSyncSetupObserver(this@BackUpAndSyncSecureSyncSetupScreen, entry))
        }
    }

    /**
     * Set from the presenter. Changing the check by code also fires the listener set in initView
     * when the value actually changes.
     */
    override fun setSyncKeysAndPasswordsChecked(checked: Boolean) {
        whenStarted { binding.secureSyncSections.credentialsSyncKeysAndPasswordCheckbox.isChecked = checked }
    }

    /**
     * Only the title views are enabled or disabled.
     */
    override fun setKeysEnabled(enabled: Boolean) {
        whenStarted { binding.secureSyncSections.credentialsSyncSshKeysTitle.isEnabled = enabled }
    }

    override fun setPasswordsEnabled(enabled: Boolean) {
        whenStarted { binding.secureSyncSections.credentialsSyncIdentitiesTitle.isEnabled = enabled }
    }

    /**
     * Goes to the desktop promo screen.
     */
    override fun openSyncSettings() {
        whenStarted { findNavController().navigate(BackUpAndSyncSecureSyncSetupScreenDirections.toDesktopPromoScreen()) }
    }

    override fun openSecureVault() {
        whenStarted {
            // An explicit intent by class name within this app. The email extra is null when no
            // API key is stored, and the answer comes back through authorization.
            authorization.launch(Intent().setClassName(requireContext(), LOGIN_ACTIVITY).setAction("masterPasswordFlowAction")
                .putExtra("email", AppSettings.getInstance().apiKey?.username))
        }
    }

    override fun showChoosePlan(syncKeysAndPasswords: Boolean) {
        whenStarted {
            // The plan overview is opened by destination id with its source arguments: the plan
            // source as its enum name, and the request source as an object.
            findNavController().navigate(R.id.purchasePlanOverview, bundleOf(
                "destinationAvoSource" to AnalyticsEvents.PlanSource.FEATURE_ONBOARDING.name,
                "requestSource" to ChoosePlanNavigationSource.BackUpAndSyncNavSource
            ))
        }
    }

    override fun showSetupSuccess() {
        whenStarted { findNavController().navigate(BackUpAndSyncSecureSyncSetupScreenDirections.toProgressScreen()) }
    }

    override fun closeScreen() {
        whenStarted {
            // popBackStack is false when there is nothing to pop, and then the activity is
            // finished instead.
            if (!findNavController().popBackStack()) requireActivity().finish()
        }
    }

    companion object {
        /** The key under which the plan overview hands back whether a plan was chosen. */
        private const val CHOOSE_PLAN_RESULT_CODE_KEY = "CHOOSE_PLAN_RESULT_CODE_KEY"

        /** The sign-in host, whose account password screen signs in again. */
        private const val LOGIN_ACTIVITY = "com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity"

        /** The result of the account password screen once it has signed in again. */
        private const val MASTER_PASSWORD_SUCCESS = 191

        @JvmStatic
        fun firstButtonClickBridge(screen: BackUpAndSyncSecureSyncSetupScreen, view: View) = screen.presenter.onBackButtonPressed()

        @JvmStatic
        fun secondButtonClickBridge(screen: BackUpAndSyncSecureSyncSetupScreen, view: View) = screen.presenter.onContinueButtonPressed()

        @JvmStatic
        fun checkedChangeBridge(screen: BackUpAndSyncSecureSyncSetupScreen, button: CompoundButton, isChecked: Boolean) =
            screen.presenter.onSyncKeysAndPasswordCheckboxChecked(isChecked)

        @JvmStatic
        fun activityResultBridge(screen: BackUpAndSyncSecureSyncSetupScreen, result: ActivityResult) {
            // Any other result code, a cancel among them, is ignored, so the presenter hears only
            // of a successful sign-in.
            if (result.resultCode == MASTER_PASSWORD_SUCCESS) screen.presenter.onAuthorizationSucceeded()
        }

        @JvmStatic
        fun backStackResultBridge(screen: BackUpAndSyncSecureSyncSetupScreen, entry: NavBackStackEntry, isPlanChosen: Boolean) {
            // The key is removed before the presenter is told. This way the kept value is not
            // handed out again to a later observer, such as the next view's, and the result is
            // acted on once.
            entry.savedStateHandle.remove<Boolean>(CHOOSE_PLAN_RESULT_CODE_KEY)
            screen.presenter.onChoosePlanResultReceived(isPlanChosen)
        }
    }
}
