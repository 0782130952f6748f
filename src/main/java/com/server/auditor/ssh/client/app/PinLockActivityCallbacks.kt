/*
 * Tracks how many non-splash activities are started, so that it can act when the app as a whole
 * comes to the foreground or leaves it. On the first start it tracks the foreground event, starts
 * sync, resets the profile editor, deletes keys tied to each hardware-key alias and may show the
 * PIN screen. Later starts of activities other than the PIN screen call onAppBackgrounded. When
 * the count drops back to zero, it refreshes the lock state, and it also clears the session if the
 * last activity stopped was the PIN screen.
 */
package com.server.auditor.ssh.client.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.biometric.BiometricManager
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import com.server.auditor.ssh.client.fragments.biometrickeys.BiometricKeyRemover
import com.server.auditor.ssh.client.fragments.biometrickeys.HardwareKeyAliases
import com.server.auditor.ssh.client.navigation.SplashScreenActivity
import com.server.auditor.ssh.client.pincode.PinCodeHelper
import com.server.auditor.ssh.client.pincode.PinScreenActivity
import com.server.auditor.ssh.client.synchronization.api.adapters.IdentityApiAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.SshConfigIdentityApiAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.SshKeyApiAdapter
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker

class PinLockActivityCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * Starts of non-splash activities minus their stops. The splash screen is skipped in both
     * callbacks, so the count stays balanced.
     */
    private var activityStartCount = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is SplashScreenActivity) TermiusApplication.splashShown = true
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity is SplashScreenActivity) return
        // A count of zero means no other activity is visible, so this start brings the app to the
        // foreground.
        if (activityStartCount == 0) {
            AnalyticsTracker.getInstance().trackAppForeground()
            ServiceLocator.instance.startSync()
            AppSettings.getInstance().getProfileEditor().reset("")

            val context = TermiusApplication.getTermiusAppContext()
            val keyStore = (context as TermiusApplication).keyStore
            val biometricManager = BiometricManager.from(activity.applicationContext)
            val hardwareKeyAliases = HardwareKeyAliases(biometricManager, keyStore)

            val keyDBAdapter: SshKeyDBAdapter = App.getInstance().getSshKeyDBAdapter()
            val keyApiAdapter: SshKeyApiAdapter = App.getInstance().getSshKeyApiAdapter()
            val identityDBAdapter: IdentityDBAdapter = App.getInstance().getIdentityDBAdapter()
            val identityApiAdapter: IdentityApiAdapter = App.getInstance().getIdentityApiAdapter()
            val sshConfigIdentityDBAdapter: SshConfigIdentityDBAdapter =
                App.getInstance().getSshConfigIdentityDBAdapter()
            val sshConfigIdentityApiAdapter: SshConfigIdentityApiAdapter =
                App.getInstance().getSshConfigIdentityApiAdapter()

            val keyRemover =
                BiometricKeyRemover(keyStore, keyDBAdapter, keyApiAdapter,  identityDBAdapter, identityApiAdapter, sshConfigIdentityDBAdapter, sshConfigIdentityApiAdapter)

            // Each alias reported by HardwareKeyAliases is passed to the remover one at a time.
            // This happens before the PIN screen check.
            for (alias in hardwareKeyAliases.hardwareKeyAliases) {
                keyRemover.deleteKeyByBiometricAlias(alias)
            }

            PinCodeHelper().showPinScreenIfNeeded(activity)
        } else if (activity !is PinScreenActivity) {
            PinCodeHelper().onAppBackgrounded(activity)
        }
        // The count rises after the foreground work, so during that work zero still means this is
        // the first visible activity.
        activityStartCount++
        TermiusApplication.setStartupDone(false)
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        if (activity is SplashScreenActivity) return
        // Reaching zero here means the last visible non-splash activity has stopped.
        activityStartCount--
        if (activityStartCount == 0) {
            PinCodeHelper().refreshLockState(activity)
            if (activity is PinScreenActivity) {
                AppSettings.getInstance().clearSession()
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * Runs on every resume of any activity, the splash screen included, unlike the counted start
     * and stop callbacks.
     */
    override fun onActivityResumed(activity: Activity) {
        TermiusApplication.onAppResumed()
    }
}
