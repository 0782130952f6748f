/*
 * Decides whether and when an incoming in-app message is shown, opening the new-crypto screen for
 * migration messages and a bottom sheet for access-confirmation messages. routeMessage drops any
 * message whose id is already in the forced-action store, then dispatches by action string.
 * Confirmation messages are queued only while the activity is resumed and no blocking screen is on
 * top, and they are shown one sheet at a time. Sheet callbacks store handled ids, and dismissal
 * reruns routing so the next message appears.
 */
package com.server.auditor.ssh.client.navigation

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import com.valmenex.termius.libtermius.wrappers.KeyboardInteractiveRequestActivity
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.fragments.ConfirmAccessPopUpDialog
import com.server.auditor.ssh.client.fragments.groupeditor.HostEditFragment
import com.server.auditor.ssh.client.fragments.userprofile.UserProfileActivity
import com.server.auditor.ssh.client.navigation.notifications.newcrypto.NewCryptoActivity
import com.server.auditor.ssh.client.navigation.teamtrialviasharing.InviteColleaguesFragment
import com.server.auditor.ssh.client.navigation.totp.ChangeEmailRequireTwoFactorCode
import com.server.auditor.ssh.client.navigation.totp.ChangePasswordRequireTwoFactorCode
import com.server.auditor.ssh.client.navigation.totp.LoginRequireTwoFactorCode
import com.server.auditor.ssh.client.pincode.PinScreenActivity
import com.server.auditor.ssh.client.repositories.InAppMessageRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.LinkedList
import java.util.NoSuchElementException
import java.util.Queue

class InAppNotificationController(
    private val containerView: InAppNotificationRouterActivity,
    private val newCryptoAnalyticsRepository: InAppMessageRepository,
    private val notificationForceActionInteractor: ForcedActionIdsStore
) {
    /**
     * Messages waiting for a sheet, in FIFO order; the head stays here while its sheet is open and
     * leaves only through onDismissed or a full clear.
     */
    private val pendingMessages: Queue<InAppMessageModel> = LinkedList()
    /**
     * Set when a sheet is shown and reset in onDismissed, so routing never opens a second sheet
     * over an open one.
     */
    private var sheetShowing = false
    /**
     * Messages passed to routeToConfirmAccess that are enqueued on the next resume.
     */
    private val arrivedMessages: MutableList<InAppMessageModel> = mutableListOf()
    /**
     * The single coroutine waiting for resumes; each call to routeToConfirmAccess replaces it.
     */
    private var routeJob: Job? = null

    // Descends through nested navigation hosts to the fragment currently on top.
    private fun findActiveFragment(manager: FragmentManager?): Fragment? {
        // last() throws on an empty list, so a manager with no fragments yields null, as does a
        // null manager.
        val last = try {
            manager?.fragments?.last()
        } catch (e: NoSuchElementException) {
            null
        }
        // A NavHostFragment keeps its screens in its child manager, so the search repeats there
        // until it reaches a non-host fragment or null.
        return if (last is NavHostFragment) {
            findActiveFragment(last.childFragmentManager)
        } else {
            last
        }
    }

    private fun shouldSkipMessage(messageId: Int): Boolean {
        return notificationForceActionInteractor.containsActionId(messageId)
    }

    private fun showGrantAccessSheet(inAppMessage: InAppMessageModel) {
        ConfirmAccessPopUpDialog(inAppMessage, sheetListener).show(
            containerView.supportFragmentManager, "GrantAccessBottomSheetDialogFragment"
        )
        sheetShowing = true
    }

    private fun routeToConfirmAccess(inAppMessage: InAppMessageModel?) {
        if (inAppMessage != null) arrivedMessages.add(inAppMessage)
        // Cancelling first keeps only one watcher; without it every call would add another block
        // and the same message could be handled twice.
        routeJob?.cancel()
        routeJob = containerView.lifecycleScope.launch {
            // The block reruns on every transition to RESUMED and is cancelled below it, so each
            // early return below is retried on the next resume.
            containerView.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val isNewCryptoScreen = containerView is NewCryptoActivity
                val hasNewCryptoSet = AppSettings.getInstance().hasNewCryptoSet()
                val isAuthorized = AppSettings.getInstance().isAuthorized()

                // Once new crypto is set or the user is signed out, queued messages are discarded,
                // while arrivedMessages keeps its entries.
                if (hasNewCryptoSet || !isAuthorized) {
                    pendingMessages.clear()
                    return@repeatOnLifecycle
                }
                // Returning before the enqueue below is not a loss: the arrived messages are
                // enqueued when the block runs again on the next resume.
                if (TermiusApplication.isAppLocked()) return@repeatOnLifecycle
                if (isNewCryptoScreen || containerView is PinScreenActivity || containerView is ProTrialExpiredActivity || containerView is UserProfileActivity) return@repeatOnLifecycle
                val activeFragment = findActiveFragment(containerView.supportFragmentManager)
                if (activeFragment is HostEditFragment || activeFragment is NotificationsFragment || activeFragment is MasterPassword || activeFragment is LoginRequireTwoFactorCode
                    || activeFragment is ChangeEmail || activeFragment is ChangeEmailRequireTwoFactorCode
                    || activeFragment is ChangePassword || activeFragment is ChangePasswordRequireTwoFactorCode
                    || activeFragment is InviteColleaguesFragment
                ) {
                    return@repeatOnLifecycle
                }
                // Ids stored by confirm, snooze or the new-crypto route are removed here, so a
                // handled message is not queued again.
                arrivedMessages.removeAll { shouldSkipMessage(it.messageId) }
                for (arrived in arrivedMessages) {
                    // Prevents duplicates when the same message is enqueued again on a later
                    // resume; a confirmed or snoozed one stays handled.
                    if (!pendingMessages.contains(arrived)) {
                        pendingMessages.add(arrived)
                    }
                }
                // peek leaves the message at the head; with queue [A, B], A is shown, and after
                // A's dismissal the rerun shows B.
                val message = pendingMessages.peek() ?: return@repeatOnLifecycle

                if (KeyboardInteractiveRequestActivity.sIsOpened > 0) return@repeatOnLifecycle
                if (sheetShowing) return@repeatOnLifecycle
                showGrantAccessSheet(message)
            }
        }
    }

    private fun routeToNewCrypto(inAppMessage: InAppMessageModel) {
        if (!AppSettings.getInstance().isNewCryptoMigrationAvailable()) return
        if (AppSettings.getInstance().isNewCryptoMigrationCompleted()) return
        newCryptoAnalyticsRepository.sendNewCryptoScreenOpenedEvent()
        val intent = Intent(containerView, NewCryptoActivity::class.java)
        containerView.startActivity(intent)
        // Storing the id makes routeMessage skip this message if it arrives again.
        dismissMessage(inAppMessage.messageId)
    }

    private fun dismissMessage(messageId: Int) {
        notificationForceActionInteractor.addActionId(messageId)
    }

    private val sheetListener = object : ConfirmAccessPopUpDialog.Callback {
        override fun onConfirm(inAppMessage: InAppMessageModel) {
            // Only records the id; the queue entry and sheetShowing are cleared in onDismissed.
            dismissMessage(inAppMessage.messageId)
        }

        override fun onSnooze(inAppMessage: InAppMessageModel) {
            dismissMessage(inAppMessage.messageId)
        }

        override fun onDismissed(inAppMessage: InAppMessageModel) {
            pendingMessages.remove(inAppMessage)
            sheetShowing = false
            // Restarts routing with no new message so the next queued one, if any, is shown.
            routeToConfirmAccess(null)
        }
    }

    fun routeMessage(inAppMessage: InAppMessageModel) {
        if (shouldSkipMessage(inAppMessage.messageId)) return
        // Messages with any other action match no branch and are ignored.
        when (inAppMessage.action) {
            "app-message://migrate-to-new-crypto" -> routeToNewCrypto(inAppMessage)
            "app-message://kex" -> routeToConfirmAccess(inAppMessage)
        }
    }
}
