/*
 * Answers most queries by reading one flag from the settings, the key-value repository, the SSH
 * key table or a static helper, then calling one of a pair of callback methods. Only updateAccount
 * goes to the network: it reports the stored e-mail and two-factor flags, fetches the account on
 * the IO dispatcher from a main-thread scope, stores the new flags and reports again. Sync-time
 * reports all pass through reportSyncTime.
 */
package com.server.auditor.ssh.client.interactors.profile

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.KeyValueRepository
import com.server.auditor.ssh.client.app.PasswordChangeStatusManager
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.data.repositories.AuthRepository
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import com.valmenex.terminal.utils.log.ErrorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The profile screen's account state from the local settings and the account API: e-mail
 * verification, two-factor state, sync state and time, and the checks before reload and logout.
 * Every answer reaches the callback on the main thread.
 */
class UserProfileInteractor(
    private val settings: AppSettings,
    private val keyValueRepository: KeyValueRepository,
    private val sshKeyDBAdapter: SshKeyDBAdapter,
    private val callback: Callback
) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later updateAccount
     * calls can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun initSyncHelper() {
        // Only a live value of true counts as in progress; null, before any value is set, counts
        // as not in progress.
        reportSyncTime(settings.syncInProgressLiveData.value == true)
    }

    fun checkSyncState() {
        // Reads the stored preference rather than the live data, with false when the key was never
        // written.
        callback.onIsSyncInProgressStatusReceived(settings.preferences.getBoolean(KEY_SYNC_IN_PROGRESS, false))
    }

    /** An account whose data is not synced goes to the unsynced-logout warning first. */
    fun logout() {
        if (settings.isSyncEnabled) callback.onSubscriptionIsNotExpired() else callback.onSubscriptionIsExpired()
    }

    fun positiveLogout() {
        // Only keys not marked deleted count. A single one with a biometric alias is enough, and
        // an empty list reports none.
        if (sshKeyDBAdapter.itemListWhichNotDeleted.any { it.biometricAlias != null }) {
            callback.onHasBiometricKeys()
        } else {
            callback.onNoBiometricKeys()
        }
    }

    fun reloadData() {
        if (settings.isSyncEnabled) callback.onReloadDataFeatureIsAvailable() else callback.onReloadDataFeatureIsUnavailable()
    }

    fun reloadDataFeature() {
        if (SyncServiceHelper.isIdentitySynced()) callback.onKeysAndPasswordsSyncEnabled() else callback.onKeysAndPasswordsSyncDisabled()
    }

    fun syncKeysAndIdentities() {
        val key = TermiusApplication.getTermiusAppContext().getString(R.string.settings_key_sync_identities)
        // Only ever writes true, under a key name that comes from a string resource.
        settings.preferences.edit().putBoolean(key, true).apply()
    }

    fun sendThemeColors() {
        callback.onCurrentThemeIdReceived(settings.themeType)
    }

    fun updateSyncStatus(isSyncInProgress: Boolean) {
        // When sync stops, no time is reported here; syncNotRunning is the call that reports it
        // with the flag false.
        if (isSyncInProgress) reportSyncTime(true) else callback.onSyncingIsNotRunningNow()
    }

    fun syncNotRunning() {
        reportSyncTime(false)
    }

    private fun reportSyncTime(isSyncInProgress: Boolean) {
        // A missing time reaches the callback as an empty string.
        callback.onLastSyncDateTimeReceived(isSyncInProgress, settings.keyValueRepository.getString(KEY_LAST_SYNC_TIME, "") ?: "")
    }

    /** Shows the stored state at once, then the account's state as the account API answers it. */
    fun updateAccount() {
        // Stored flags are reported first, so the screen shows something before the network
        // answers.
        reportAccount()
        // Without a stored API key nothing is fetched.
        val apiKey = ApiKey.load(settings.keyValueStorage) ?: return
        scope.launch {
            val account = try {
                // A missing body or account gives null, as does any exception once it is logged;
                // either one ends the launch and leaves the stored flags untouched.
                withContext(Dispatchers.IO) { RetrofitHelper.getAuthSyncRestInterface(apiKey).requestBulkAccount().body()?.account }
            } catch (e: Exception) {
                ErrorLogger.instance.logException(e)
                null
            } ?: return@launch
            // Written before the second report, which reads only this repository.
            keyValueRepository.edit().putBoolean(KEY_TWO_FACTOR_ENABLED, account.twoFactorAuth)
                .putBoolean(KEY_EMAIL_VERIFIED, account.isEmailConfirmed).apply()
            reportAccount()
        }
    }

    private fun reportAccount() {
        // Flags never stored read as false, so the screen shows unverified and two-factor off.
        if (keyValueRepository.getBoolean(KEY_EMAIL_VERIFIED, false)) callback.onEmailVerified() else callback.onEmailUnverified()
        if (keyValueRepository.getBoolean(KEY_TWO_FACTOR_ENABLED, false)) callback.on2faStatusEnabled() else callback.on2faStatusDisabled()
    }

    /** The password cannot be changed again while a change of this account is under way. */
    fun updateBiometric() {
        val username = settings.apiKey?.username
        // Only a true entry for this username locks the button; a missing entry or false unlocks
        // it.
        if (PasswordChangeStatusManager.getInstance().statusMap[username] == true) {
            callback.onChangePasswordButtonLocked()
        } else {
            callback.onChangePasswordButtonUnlocked()
        }
    }

    fun updateTitles() {
        if (AuthRepository(settings).isSSOConnected()) callback.onSSOConnected() else callback.onSSONotConnected()
    }

    fun updateSubscription() {
        // Reads the live sync flag the same way initSyncHelper does, then branches as
        // updateSyncStatus does.
        updateSyncStatus(settings.syncInProgressLiveData.value == true)
    }

    interface Callback {
        fun on2faStatusDisabled()
        fun on2faStatusEnabled()
        fun onChangePasswordButtonLocked()
        fun onChangePasswordButtonUnlocked()
        fun onCurrentThemeIdReceived(id: Int)
        fun onEmailUnverified()
        fun onEmailVerified()
        fun onHasBiometricKeys()
        fun onNoBiometricKeys()
        fun onIsSyncInProgressStatusReceived(value: Boolean)
        fun onKeysAndPasswordsSyncDisabled()
        fun onKeysAndPasswordsSyncEnabled()
        fun onLastSyncDateTimeReceived(isSyncInProgress: Boolean, lastTime: String)
        fun onReloadDataFeatureIsAvailable()
        fun onReloadDataFeatureIsUnavailable()
        fun onSSOConnected()
        fun onSSONotConnected()
        fun onSubscriptionIsExpired()
        fun onSubscriptionIsNotExpired()
        fun onSyncingIsNotRunningNow()
    }

    companion object {
        const val KEY_TWO_FACTOR_ENABLED = "settingsTwoFactorEnabled"
        const val KEY_EMAIL_VERIFIED = "settingsEmailVerified"
        private const val KEY_SYNC_IN_PROGRESS = "sync_in_progress"
        private const val KEY_LAST_SYNC_TIME = "Last Synced Time for bulk"
    }
}
