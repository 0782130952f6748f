/*
 * Builds the user's current account model from stored preferences and key-value bytes and
 * publishes it through LiveData. refreshUserAccount computes the first value on a background
 * coroutine and only then registers the preference listener. After that, changes to the
 * account-type or reference-time keys reach handlePreferenceChange through the companion's
 * onPreferenceChanged and start a new computation. createSpecificUserAccount chooses the account
 * subtype from the stored plan type and fills in time-left and progress figures through the date
 * helpers. refreshJob tracks the computation in flight, and dispose cancels running work and
 * unregisters the listener.
 */
package com.server.auditor.ssh.client.app.interactor

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valmenex.terminal.utils.log.ErrorLogger
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.KeyValueRepository
import com.server.auditor.ssh.client.keystorage.KeyValueStorage
import com.server.auditor.ssh.client.models.EmptyAccount
import com.server.auditor.ssh.client.models.FreeAccount
import com.server.auditor.ssh.client.models.GitHubStudentAccount
import com.server.auditor.ssh.client.models.GitHubTeacherAccount
import com.server.auditor.ssh.client.models.NoAccount
import com.server.auditor.ssh.client.models.PremiumAccount
import com.server.auditor.ssh.client.models.TeamMemberAccount
import com.server.auditor.ssh.client.models.TeamOwnerAccount
import com.server.auditor.ssh.client.models.TeamTrialAccount
import com.server.auditor.ssh.client.models.TrialAccount
import com.server.auditor.ssh.client.models.TrialWithTeamAccount
import com.server.auditor.ssh.client.models.UserAccount
import com.server.auditor.ssh.client.utils.DateUtils2
import java.text.ParseException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements TrialManager on top of a preference repository, a byte key-value store and app
 * settings, and reports expired trials through the supplied callback.
 */
internal class UserAccountInteractorImpl(private val userAccountRepository: KeyValueRepository, private val keyValueStorage: KeyValueStorage, private val termiusStorage: AppSettings, private val callback: TrialManager.AccountCallback) : TrialManager {

    /**
     * The listener holds a reference to this interactor. It is registered only at the end of the
     * first refresh and unregistered in dispose.
     */
    private val listener = PreferenceChangeListener(this)

    /**
     * Starts as EmptyAccount, so observers get a placeholder before the first computation posts a
     * real value.
     */
    private val accountLiveData = MutableLiveData<UserAccount>(EmptyAccount())

    /**
     * Because this is a SupervisorJob, a failing child does not cancel the scope. dispose cancels
     * only the children, so the scope can launch again afterwards.
     */
    private val scopeJob: CompletableJob = SupervisorJob()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + scopeJob)

    /**
     * The refresh coroutine currently running, or null once it has finished. A finished coroutine
     * clears this field only if the field still points to it.
     */
    private var refreshJob: Job? = null

    // Share of the period that is still left, in percent; 100 when the start date is unknown or unparsable.
    private fun getTrialProgressPercent(createdAt: String, validUntil: String): Int {
        try {
            if (createdAt.isNotEmpty()) {
                val nowInMillis = System.currentTimeMillis()
                // Time already used, measured from the start date up to the device clock.
                val passedInMillis = nowInMillis - DateUtils2.parseDate(createdAt)
                val leftInMillisNow = DateUtils2.parseDate(validUntil) - nowInMillis
                // The whole period length: time used plus time left. For example, a start 10 days
                // ago and an end in 20 days give 30 days.
                val leftInMillisTotal = leftInMillisNow + passedInMillis
                // This test comes down to leftInMillisNow > 0. With the numbers above, 20 * 100 /
                // 30 = 66.67, truncated to 66.
                return if (leftInMillisTotal - passedInMillis > 0) {
                    (leftInMillisNow * 100f / leftInMillisTotal).toInt()
                } else {
                    // The end date is now or already past.
                    0
                }
            }
        } catch (e: ParseException) {
            // The exception is logged and the method falls through to the default return below.
            ErrorLogger.instance.logException(e)
        }
        return 100
    }

    private fun getHoursLeft(validUntil: String): Long {
        // When key_account_now holds a date, it replaces the device clock as "now" for the
        // time-left figures. It is not used for the progress percentage.
        val now = userAccountRepository.getString("key_account_now", "") as String
        try {
            val leftInMillis = if (now.isEmpty()) DateUtils2.parseDate(validUntil) - System.currentTimeMillis() else DateUtils2.parseDate(validUntil) - DateUtils2.parseDate(now)
            if (leftInMillis > 0) {
                // Integer division truncates, so 90 minutes left (5,400,000 ms) gives 1.
                return leftInMillis / 1000 / 3600
            }
        } catch (e: ParseException) {
            ErrorLogger.instance.logException(e)
        }
        // -1 means nothing is left or a date could not be parsed.
        return -1
    }

    private fun getMinutesLeft(validUntil: String): Long {
        val now = userAccountRepository.getString("key_account_now", "") as String
        try {
            val leftInMillis = if (now.isEmpty()) DateUtils2.parseDate(validUntil) - System.currentTimeMillis() else DateUtils2.parseDate(validUntil) - DateUtils2.parseDate(now)
            if (leftInMillis > 0) {
                // This is the total number of minutes, not the remainder after whole hours. 90
                // minutes left gives 90.
                return leftInMillis / 1000 / 60
            }
        } catch (e: ParseException) {
            ErrorLogger.instance.logException(e)
        }
        return -1
    }

    private fun getTimeLeft(validUntil: String): Long {
        val now = userAccountRepository.getString("key_account_now", "") as String
        // An empty end date skips parsing entirely and returns -1.
        if (validUntil.isNotEmpty()) {
            try {
                val leftInMillis = if (now.isEmpty()) DateUtils2.parseDate(validUntil) - System.currentTimeMillis() else DateUtils2.parseDate(validUntil) - DateUtils2.parseDate(now)
                if (leftInMillis > 0) {
                    return DateUtils2.millisToDays(leftInMillis)
                }
            } catch (e: ParseException) {
                ErrorLogger.instance.logException(e)
            }
        }
        return -1
    }

    private fun createTeamTrialAccount(planType: String): UserAccount {
        // An expired team trial becomes a combined account. Its team part is inactive, with -1
        // sentinels and 0 progress, and only its personal part carries live figures.
        return if (planType == "Premium Team Trial Expired") {
            val teamName: String = String(termiusStorage.getTeamInfoLazy()
                    ?: EMPTY_BYTE_ARRAY, Charsets.UTF_8)
            // Falls back to the empty array when the key is absent, so the string is then empty.
            val teamStoredValue: String = String(keyValueStorage.getBytes("7465616D496E666F4D656D62657273436F756E74", EMPTY_BYTE_ARRAY), Charsets.UTF_8)
            // The personal figures here come from the team-trial keys, not from the personal
            // period keys.
            val createdAt = userAccountRepository.getString("key_team_trial_created_at", "") as String
            val validUntil = userAccountRepository.getString("key_team_trial_valid_until", "") as String
            val daysLeft = getTimeLeft(validUntil)
            val hoursLeft = getHoursLeft(validUntil)
            val minutesLeft = getMinutesLeft(validUntil)
            val progress = getTrialProgressPercent(createdAt, validUntil)
            val personalAccount = PremiumAccount(true, daysLeft, hoursLeft, minutesLeft, progress)
            val teamAccount = TeamTrialAccount(false, -1, -1, -1, 0, teamName, teamStoredValue)
            TrialWithTeamAccount(true, personalAccount, teamAccount)
        } else {
            // Every other plan type reported by the settings uses the personal period keys and
            // yields a plain active PremiumAccount.
            val createdAt = userAccountRepository.getString("key_user_account_period_from", "") as String
            val validUntil = userAccountRepository.getString("key_user_account_period_until", "") as String
            val daysLeft = getTimeLeft(validUntil)
            val hoursLeft = getHoursLeft(validUntil)
            val minutesLeft = getMinutesLeft(validUntil)
            val progress = getTrialProgressPercent(createdAt, validUntil)
            PremiumAccount(true, daysLeft, hoursLeft, minutesLeft, progress)
        }
    }

    private suspend fun handleGetTrialStatusRequest() {
        val validUntil = userAccountRepository.getString("key_user_account_period_until", "") as String
        val date = DateUtils2.parseDateOrZero(validUntil)
        val now = System.currentTimeMillis()
        // The callback fires only when this flag is unset and the end date is not in the future.
        val hasPerformedTrial = userAccountRepository.getBoolean("IS_TRIAL_PROMO_SHOWED", false)
        if (!hasPerformedTrial && date <= now) {
            // The callback runs on the main thread while this coroutine suspends until it returns.
            withContext(Dispatchers.Main) {
                callback.onTrialExpired()
            }
        }
    }

    /**
     * No stored username yields NoAccount whatever the plan type. The expired
     * trial and GitHub types also call handleGetTrialStatusRequest, so they may invoke the
     * callback on the main thread.
     */
    suspend fun createSpecificUserAccount(): UserAccount {
        // The matching below is on exact strings. Any value not listed, including null, ends in
        // EmptyAccount.
        val planType: String? = userAccountRepository.getString("key_account_user_type", "")
        val isPersonalSubscription = userAccountRepository.getBoolean("key_account_has_personal_subscription", false)
        // Only the presence of these bytes matters here; their content is never read.
        val storedBytes: ByteArray = keyValueStorage.getBytes("6170695F757365726E616D65", EMPTY_BYTE_ARRAY)
        val isNoAccount = storedBytes.isEmpty()
        val periodFrom = userAccountRepository.getString("key_user_account_period_from", "") ?: ""
        val validUntil = userAccountRepository.getString("key_user_account_period_until", "") ?: ""
        return if (isNoAccount) {
            NoAccount()
        } else {
            when (planType) {
                "Premium" -> createTeamTrialAccount(termiusStorage.getPlanType())
                "Premium expired" -> PremiumAccount(false, -1, 0, 0, 0)
                "Trial" -> {
                    // Active branches compute days, hours and minutes independently from the same
                    // end date, so each is a total rather than a part of a breakdown.
                    val daysLeft = getTimeLeft(validUntil)
                    val hoursLeft = getHoursLeft(validUntil)
                    val minutesLeft = getMinutesLeft(validUntil)
                    val progress = getTrialProgressPercent(periodFrom, validUntil)
                    val teamName: String = String(termiusStorage.getTeamInfoLazy()
                            ?: EMPTY_BYTE_ARRAY, Charsets.UTF_8)
                    val teamStoredValue: String = String(keyValueStorage.getBytes("7465616D496E666F4D656D62657273436F756E74", EMPTY_BYTE_ARRAY), Charsets.UTF_8)
                    // A non-empty team name turns a plain trial into a team trial.
                    if (teamName.isNotEmpty()) {
                        val teamAccount = TeamTrialAccount(true, daysLeft, hoursLeft, minutesLeft, progress, teamName, teamStoredValue)
                        // With a personal subscription, a second active PremiumAccount is built
                        // from the team-trial keys and paired with the team account.
                        if (isPersonalSubscription) {
                            val personalCreatedAt = userAccountRepository.getString("key_team_trial_created_at", "") ?: ""
                            val personalValidUntil = userAccountRepository.getString("key_team_trial_valid_until", "") ?: ""
                            val personalDaysLeft = getTimeLeft(personalValidUntil)
                            val personalHoursLeft = getHoursLeft(personalValidUntil)
                            val personalMinutesLeft = getMinutesLeft(personalValidUntil)
                            val personalProgress = getTrialProgressPercent(personalCreatedAt, personalValidUntil)
                            val personalAccount = PremiumAccount(true, personalDaysLeft, personalHoursLeft, personalMinutesLeft, personalProgress)
                            TrialWithTeamAccount(true, personalAccount, teamAccount)
                        } else {
                            teamAccount
                        }
                    } else {
                        // teamName is always empty on this path, because a non-empty name takes
                        // the branch above.
                        TrialAccount(true, daysLeft, hoursLeft, minutesLeft, progress, teamName)
                    }
                }
                "Trial expired" -> {
                    handleGetTrialStatusRequest()
                    // Expired accounts use -1 for days and 0 for hours, minutes and progress.
                    TrialAccount(false, -1, 0, 0, 0)
                }
                "Team Trial owner expired" -> {
                    val teamName: String = String(termiusStorage.getTeamInfoLazy()
                            ?: EMPTY_BYTE_ARRAY, Charsets.UTF_8)
                    // This yields the same account as the "Team owner expired" case.
                    TeamOwnerAccount(false, -1, 0, 0, 0, teamName)
                }
                "Team member" -> {
                    val daysLeft = getTimeLeft(validUntil)
                    val hoursLeft = getHoursLeft(validUntil)
                    val minutesLeft = getMinutesLeft(validUntil)
                    val progress = getTrialProgressPercent(periodFrom, validUntil)
                    val teamName: String = String(termiusStorage.getTeamInfoLazy()
                            ?: EMPTY_BYTE_ARRAY, Charsets.UTF_8)
                    val teamOwner: String = String(termiusStorage.getTeamInfoOwnerLazy()
                            ?: EMPTY_BYTE_ARRAY, Charsets.UTF_8)
                    // The owner name is read through a separate lazy getter and falls back to an
                    // empty string in the same way as the team name.
                    TeamMemberAccount(true, daysLeft, hoursLeft, minutesLeft, progress, teamName, teamOwner)
                }
                "Team member expired" -> {
                    val teamName: String = String(termiusStorage.getTeamInfoLazy()
                            ?: EMPTY_BYTE_ARRAY, Charsets.UTF_8)
                    val teamOwner: String = String(termiusStorage.getTeamInfoOwnerLazy()
                            ?: EMPTY_BYTE_ARRAY, Charsets.UTF_8)
                    TeamMemberAccount(false, -1, 0, 0, 0, teamName, teamOwner)
                }
                "Team owner" -> {
                    val daysLeft = getTimeLeft(validUntil)
                    val hoursLeft = getHoursLeft(validUntil)
                    val minutesLeft = getMinutesLeft(validUntil)
                    val progress = getTrialProgressPercent(periodFrom, validUntil)
                    val teamName: String = String(termiusStorage.getTeamInfoLazy()
                            ?: EMPTY_BYTE_ARRAY, Charsets.UTF_8)
                    TeamOwnerAccount(true, daysLeft, hoursLeft, minutesLeft, progress, teamName)
                }
                "Team owner expired" -> {
                    val teamName: String = String(termiusStorage.getTeamInfoLazy()
                            ?: EMPTY_BYTE_ARRAY, Charsets.UTF_8)
                    TeamOwnerAccount(false, -1, 0, 0, 0, teamName)
                }
                "GitHub student" -> {
                    val daysLeft = getTimeLeft(validUntil)
                    val hoursLeft = getHoursLeft(validUntil)
                    val minutesLeft = getMinutesLeft(validUntil)
                    val progress = getTrialProgressPercent(periodFrom, validUntil)
                    // Same figures as the trial branch, but with no team lookup.
                    GitHubStudentAccount(true, daysLeft, hoursLeft, minutesLeft, progress)
                }
                "GitHub student expired" -> {
                    // Like the other expired student and teacher cases, this may report an expired
                    // trial before returning.
                    handleGetTrialStatusRequest()
                    GitHubStudentAccount(false, -1, 0, 0, 0)
                }
                "GitHub teacher" -> {
                    val daysLeft = getTimeLeft(validUntil)
                    val hoursLeft = getHoursLeft(validUntil)
                    val minutesLeft = getMinutesLeft(validUntil)
                    val progress = getTrialProgressPercent(periodFrom, validUntil)
                    GitHubTeacherAccount(true, daysLeft, hoursLeft, minutesLeft, progress)
                }
                "GitHub teacher expired" -> {
                    handleGetTrialStatusRequest()
                    GitHubTeacherAccount(false, -1, 0, 0, 0)
                }
                "Free" -> FreeAccount()
                "" -> EmptyAccount()
                else -> EmptyAccount()
            }
        }
    }

    private fun handlePreferenceChange(preferences: SharedPreferences, key: String?) {
        when (key) {
            "key_account_now",
            "key_account_user_type" -> {
                // Cancels the previous refresh before starting a new one, so refreshJob refers
                // only to the newest computation.
                refreshJob?.cancel()
                refreshJob = scope.launch {
                    val newUserAccount = createSpecificUserAccount()
                    accountLiveData.postValue(newUserAccount)
                    // The identity check stops an older coroutine from clearing the field once a
                    // newer one has replaced it.
                    if (refreshJob === coroutineContext[Job]) {
                        refreshJob = null
                    }
                }
            }
        }
    }

    override fun refreshUserAccount() {
        // Unlike the preference path, this does not cancel an existing refreshJob first.
        refreshJob = scope.launch {
            val newUserAccount = createSpecificUserAccount()
            accountLiveData.postValue(newUserAccount)
            if (refreshJob === coroutineContext[Job]) {
                refreshJob = null
            }
            // If dispose cancelled the coroutine during computation, this throws
            // CancellationException, so the listener is not registered after disposal.
            ensureActive()
            // Registration happens only after the first value is posted. Preference changes made
            // before that point trigger no refresh.
            userAccountRepository.registerOnSharedPreferenceChangeListener(listener)
        }
    }

    override fun dispose() {
        // Cancelling the children, rather than scopeJob itself, leaves the scope active for a
        // later refreshUserAccount.
        scopeJob.cancelChildren()
        userAccountRepository.unregisterOnSharedPreferenceChangeListener(listener)
    }

    /**
     * The mutable LiveData is exposed under the read-only type, so only this class posts values.
     * postValue from the background scope delivers the latest value on the main thread.
     */
    override fun getAccountStatus(): LiveData<UserAccount> {
        return accountLiveData
    }

    companion object {
        /**
         * This shared zero-length default is used wherever stored bytes or lazy team info are
         * missing, producing empty strings.
         */
        private val EMPTY_BYTE_ARRAY = ByteArray(0)

        /**
         * JvmStatic exposes this as a real static method, so Java code can call it without the
         * Companion reference.
         */
        @JvmStatic
        fun onPreferenceChanged(interactor: UserAccountInteractorImpl, preferences: SharedPreferences, key: String?) {
            // This is the public entry point to the private handler. Only the two keys matched
            // there cause a refresh.
            interactor.handlePreferenceChange(preferences, key)
        }
    }
}
