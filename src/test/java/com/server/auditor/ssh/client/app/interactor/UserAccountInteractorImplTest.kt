/*
 * Checks how createSpecificUserAccount chooses the account type from stored state. That state is
 * the saved ApiKey's username, the plan name under "key_account_user_type", the period dates and
 * the team name. Tests write this state straight into AppSettings' preferences and key-value
 * storage, then build a new interactor to read it. The username check comes before the plan:
 * without it, any plan gives NoAccount.
 */
package com.server.auditor.ssh.client.app.interactor

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.models.EmptyAccount
import com.server.auditor.ssh.client.models.NoAccount
import com.server.auditor.ssh.client.models.PremiumAccount
import com.server.auditor.ssh.client.models.TeamTrialAccount
import com.server.auditor.ssh.client.models.TrialAccount
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.utils.DateUtils2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class UserAccountInteractorImplTest {
    /**
     * Milliseconds in one day, used to place the period dates.
     */
    private val day = 24L * 3600 * 1000

    private fun interactor(): UserAccountInteractorImpl {
        val settings = AppSettings.getInstance()
        return UserAccountInteractorImpl(settings.insensitiveKeyValueRepository, settings.keyValueStorage, settings) {}
    }

    /** The account the sign-in keeps: its username is what tells a signed-in device. */
    private fun signedIn() = ApiKey("me@example.com", "key", "c2FsdA==", "aG1hYw==").saveApiKey(AppSettings.getInstance().keyValueStorage)

    /**
     * Writes the plan name and a period from some days ago until some days ahead, formatted by
     * DateUtils2. The extra hour keeps the end a little past the whole number of days ahead. For
     * example, storePeriod("Trial", 10, 30) gives a 40-day window with 30 days left. That yields
     * timeToRenewal 30 and 75 percent, since 30 of 40 is 75.
     */
    private fun storePeriod(type: String, fromDaysAgo: Long, untilDaysAhead: Long) {
        val now = System.currentTimeMillis()
        AppSettings.getInstance().preferences.edit()
            .putString("key_account_user_type", type)
            .putString("key_user_account_period_from", DateUtils2.formatDate(Date(now - fromDaysAgo * day)))
            .putString("key_user_account_period_until", DateUtils2.formatDate(Date(now + untilDaysAhead * day + 3600_000)))
            .commit()
    }

    @Test
    fun aRunningTrialReportsTheDaysAndShareLeft() {
        signedIn()
        storePeriod("Trial", 10, 30)
        val account = runBlocking { interactor().createSpecificUserAccount() }
        assertTrue(account is TrialAccount)
        account as TrialAccount
        assertTrue(account.isProModeActive)
        assertEquals(30L, account.timeToRenewal)
        assertEquals(75, account.percent)
    }

    @Test
    fun aTrialWithATeamIsATeamTrial() {
        signedIn()
        storePeriod("Trial", 1, 13)
        // A stored team name turns the same trial into a TeamTrialAccount.
        AppSettings.getInstance().setTeamName("ops".toByteArray())
        val account = runBlocking { interactor().createSpecificUserAccount() }
        assertTrue(account is TeamTrialAccount)
    }

    @Test
    fun expiredAndUnknownPlansGiveNoPremium() {
        signedIn()
        // "Premium expired" still maps to PremiumAccount but without pro mode, while an
        // unrecognised plan name falls back to EmptyAccount.
        AppSettings.getInstance().preferences.edit().putString("key_account_user_type", "Premium expired").commit()
        val expired = runBlocking { interactor().createSpecificUserAccount() }
        assertTrue(expired is PremiumAccount)
        assertFalse(expired.isProModeActive)

        AppSettings.getInstance().preferences.edit().putString("key_account_user_type", "Something new").commit()
        assertTrue(runBlocking { interactor().createSpecificUserAccount() } is EmptyAccount)
    }

    @Test
    fun withNoSignedInUsernameThereIsNoAccountWhateverThePlan() {
        // signedIn() is not called, so even a running premium period gives NoAccount.
        storePeriod("Premium", 1, 300)
        assertTrue(runBlocking { interactor().createSpecificUserAccount() } is NoAccount)
    }
}
