/*
 * Chooses and opens the screen for an expired subscription. A resolver built on the stored
 * key-value settings picks a state, and that state selects a Pro trial dialog, a team trial
 * dialog, or a full-screen activity that replaces the caller. Both trial dialogs share one
 * application-wide "shown" flag. It is set after showing and cleared only through the shared
 * callback, so at most one trial dialog opens until that callback runs. Dialogs are launched in
 * the activity's lifecycle scope.
 */
package com.server.auditor.ssh.client.navigation

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.KeyValueRepository
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.checkout.ExpiredScreenResolver
import com.server.auditor.ssh.client.fragments.premium.trial.PreviewProTrialExpiredDialog
import com.server.auditor.ssh.client.fragments.team.trialexpired.PreviewTeamTrialExpiredFragment
import com.server.auditor.ssh.client.utils.ResultUtils
import kotlinx.coroutines.launch

// Resets the "trial expired dialog shown" flag when the dialog is dismissed.
private val trialExpiredCallback = object : TeamTrialNavigator {

    // Both trial dialogs get this callback, so clearing here lets the next check open either
    // dialog again.
    override fun clearTrialExpiredFlag() {
        TermiusApplication.setTrialExpiredDialogShown(false)
    }
}

/**
 * Returns the same single instance on every call.
 */
fun getTrialExpiredCallback(): TeamTrialNavigator {
    return trialExpiredCallback
}

private fun openProTrialExpiredDialog(activity: FragmentActivity) {
    activity.lifecycleScope.launch {
        // If the activity is below STARTED, nothing is shown and the flag stays unchanged, so a
        // later call can still show the dialog.
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // Prevents a second trial dialog from stacking on one that has not yet cleared the
            // flag.
            if (TermiusApplication.isTrialExpiredDialogShown()) {
                return@launch
            }

            PreviewProTrialExpiredDialog(getTrialExpiredCallback()).show(activity.supportFragmentManager, "PreviewPremiumTrialExpiredDialogTag")
            // Set only after show is requested; it stays true until the callback resets it.
            TermiusApplication.setTrialExpiredDialogShown(true)
        }
    }
}

private fun openTeamTrialExpiredDialog(activity: FragmentActivity) {
    activity.lifecycleScope.launch {
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            if (TermiusApplication.isTrialExpiredDialogShown()) {
                return@launch
            }

            PreviewTeamTrialExpiredFragment(getTrialExpiredCallback()).show(activity.supportFragmentManager, "PreviewTrialExpiredDialogTag")
            TermiusApplication.setTrialExpiredDialogShown(true)
        }
    }
}

/**
 * Opens the screen matching the expired subscription state.
 * Returns true when a dialog or screen was opened.
 */
fun showExpiredSubscriptionDialog(activity: FragmentActivity, insensitiveKeyValueRepository: KeyValueRepository = AppSettings.getInstance().insensitiveKeyValueRepository): Boolean {
    val expiredScreenResolver = ExpiredScreenResolver(insensitiveKeyValueRepository)
    var isDialogShowed = false
    // Only the student, teacher and trial branch reads this; when true, that branch opens nothing
    // and returns false.
    val isTrialPromoShowed = insensitiveKeyValueRepository.getBoolean("IS_TRIAL_PROMO_SHOWED", false)
    val state = expiredScreenResolver.resolve()
    when (state) {
        is ExpiredScreenResolver.ExpiredScreenState.ExpiredGithubStudent,
        is ExpiredScreenResolver.ExpiredScreenState.ExpiredGithubTeacher,
        is ExpiredScreenResolver.ExpiredScreenState.ExpiredTrial -> {
            if (!isTrialPromoShowed) {
                openProTrialExpiredDialog(activity)
                // Reports true even though the launched coroutine may still skip showing because
                // of the lifecycle or flag checks.
                isDialogShowed = true
            }
        }

        is ExpiredScreenResolver.ExpiredScreenState.ExpiredTrialTeamOwner -> {
            openTeamTrialExpiredDialog(activity)
            isDialogShowed = true
        }

        is ExpiredScreenResolver.ExpiredScreenState.ExpiredProPaidAndTrialTeamOwner -> {
            openTeamTrialExpiredDialog(activity)
            isDialogShowed = true
        }

        is ExpiredScreenResolver.ExpiredScreenState.ExpiredTeamMember, is ExpiredScreenResolver.ExpiredScreenState.ExpiredTeamOwner -> {
            val trialExpiredActivityIntent = Intent(activity, TeamSubscriptionExpiredActivity::class.java)
            trialExpiredActivityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.startActivity(trialExpiredActivityIntent)
            // Finishing the caller keeps Back from returning to the expired screen's origin.
            activity.finish()
            isDialogShowed = true
        }

        is ExpiredScreenResolver.ExpiredScreenState.ExpiredPremium,
        is ExpiredScreenResolver.ExpiredScreenState.ExpiredUnknown -> {
            // These states open nothing, so the caller gets false.
            isDialogShowed = false
        }
    }

    return ResultUtils.exhaustive(isDialogShowed)
}
