package com.server.auditor.ssh.client.fragments

import accountserver.AccountServerRule
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.start.MainWindowSectionsTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A colleague waiting for the team's data (the account's "kex" in-app message) is shown over the main window in the grant-access sheet. */
@RunWith(RobolectricTestRunner::class)
class ConfirmAccessPopUpTest {
    @get:Rule
    val server = AccountServerRule()

    @Test
    fun aColleagueWaitingForAccessIsShownInTheGrantAccessSheet() {
        server.signIn().inAppMessages.add(mutableMapOf("id" to 9, "forceToDoAction" to true, "action" to "app-message://kex",
            "attributes" to mapOf("messageId" to 42, "username" to "dev@example.com")))
        val window = MainWindowSectionsTest.openWindow()
        runBlocking { ServiceLocator.instance.navigationPresenter.refresh() }
        var sheet: DialogFragment? = null
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            sheet = window.supportFragmentManager.findFragmentByTag("GrantAccessBottomSheetDialogFragment") as DialogFragment?
            if (sheet?.isResumed == true) break
            Thread.sleep(20)
        }
        assertEquals("dev@example.com", sheet!!.requireView().findViewById<TextView>(R.id.member_email).text.toString())
    }
}
