package com.server.auditor.ssh.client.fragments.team.trialexpired

import accountserver.AccountServerRule
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.settings.SettingsScreenTest
import com.server.auditor.ssh.client.synchronization.DeviceSyncTest
import java.time.Duration
import java.time.Instant
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

/**
 * A team trial that a sync finds ended opens its sheets over the main window: the preview, whose "skip" leads to
 * the clarification, whose "request extension" counts the team's members, groups and hosts and asks the server,
 * which extends the trial once (the extended sheet follows) and refuses a second request: the rejected sheet follows,
 * and deactivating the team there, which the server refuses too, offers a retry.
 */
@RunWith(RobolectricTestRunner::class)
class TeamTrialExpiredFlowTest {
    @get:Rule
    val server = AccountServerRule()

    @Before
    fun signInAsTheOwnerOfAnEndedTeamTrial() {
        val owner = server.signInWithSync()
        owner.userType = "Trial"
        owner.periodUntil = Instant.now().minus(Duration.ofDays(1)).toString()
        owner.profile["team/"] = JsonObject().apply { addProperty("name", "Ops") }
        AppSettings.getInstance().preferences.edit().putBoolean("new_crypto_set", true).apply()
        TermiusApplication.setTrialExpiredDialogShown(false)
    }

    /** The sheet shown under [tag] once it is up, or null after 40 s. */
    private fun FragmentActivity.sheet(tag: String): DialogFragment? {
        val deadline = System.currentTimeMillis() + 40_000
        while (System.currentTimeMillis() < deadline) {
            val sheet = supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
            if (sheet != null && sheet.isResumed) return sheet
            DeviceSyncTest.runStartedSyncs()
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        return null
    }

    /** The sheet's window as a device shows it: Robolectric leaves it gone to the sheet's views, and the extension sheet's rings play only in a shown window. */
    private fun showWindow(sheet: DialogFragment) {
        val attachInfo = ReflectionHelpers.getField<Any>(sheet.requireDialog().window!!.decorView.viewRootImpl, "mAttachInfo")
        ReflectionHelpers.setField(attachInfo, "mWindowVisibility", View.VISIBLE)
    }

    private fun DialogFragment.tap(id: Int) = requireView().findViewById<View>(id).performClick()

    @Test
    fun aGrantedExtensionShowsTheExtendedSheetWithTheDaysGranted() {
        App.getInstance().syncServiceHelper.getUserProfile()
        DeviceSyncTest.runStartedSyncs()
        val window = SettingsScreenTest.openMainWindow().get()

        window.sheet("PreviewTrialExpiredDialogTag")!!.tap(R.id.skip_button)
        window.sheet("ExpiredTrialClarificationDialogTag")!!.tap(R.id.request_extension_button)
        showWindow(window.sheet("TeamTrialRequestExtensionDialogTag")!!)
        val extended = window.sheet("TeamTrialSuccessfullyExtendedDialogTag")!!
        assertEquals("Your trial is extended by 7 days", extended.requireView().findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun aRefusedExtensionShowsTheRejectedSheetAndARefusedDeactivationARetry() {
        // The trial was extended before: a second request is refused.
        server.accounts.byEmail("user@example.com").profile["team/trial/extend/"] = JsonObject()
        App.getInstance().syncServiceHelper.getUserProfile()
        DeviceSyncTest.runStartedSyncs()
        val window = SettingsScreenTest.openMainWindow().get()

        val preview = window.sheet("PreviewTrialExpiredDialogTag")!!
        assertEquals(window.getString(R.string.team_trial_expired_title), preview.requireView().findViewById<TextView>(R.id.title).text.toString())
        preview.tap(R.id.skip_button)
        window.sheet("ExpiredTrialClarificationDialogTag")!!.tap(R.id.request_extension_button)
        showWindow(window.sheet("TeamTrialRequestExtensionDialogTag")!!)
        window.sheet("TeamTrialExtensionRejectedDialogTag")!!.tap(R.id.deactivate_team_button)
        assertNotNull(window.sheet("OopsTeamTrialExpiredDialogTag"))
    }
}
