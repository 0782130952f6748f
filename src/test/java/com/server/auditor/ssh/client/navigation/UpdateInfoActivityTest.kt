/*
 * Opens the update screen on its own and checks its buttons. With no package named
 * com.google.android.gms installed, the install button shows a notice and opens no page, and back
 * does not close the screen. Once that package is installed, the same button opens the app's store
 * page. Confirming logout in the dialog starts the sync service's logout action and finishes the
 * screen.
 */
package com.server.auditor.ssh.client.navigation

import android.app.AlertDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.synchronization.SyncIntentService
import com.server.auditor.ssh.client.utils.RateAppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The update screen. Nothing in the app opens it yet (no answer the app reads asks for an update
 * screen), so the tests open it as the manifest declares it.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateInfoActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun open(): UpdateInfoActivity {
        // Throws if the manifest does not declare the screen, so each test first proves the screen
        // can be opened that way.
        context.packageManager.getActivityInfo(ComponentName(context, UpdateInfoActivity::class.java), 0)
        val screen = Robolectric.buildActivity(UpdateInfoActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    /** The page the screen opened, if any (the app lock's screen may have opened over it first). */
    private fun openedPage(screen: UpdateInfoActivity) =
        generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }?.data

    private fun tap(screen: UpdateInfoActivity, id: Int) {
        screen.findViewById<View>(id).performClick()
        // Idling after the click lets posted work, such as starting another activity, happen
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun withoutPlayServicesTheUpdateSaysWhereToGetItAndBackStays() {
        val screen = open()
        tap(screen, R.id.install_update_button)

        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.play_services_unavailable_text).visibility)
        assertNull(openedPage(screen))
        // Back is ignored here, and the screen stays open.
        screen.onBackPressed()
        assertFalse(screen.isFinishing)
    }

    @Test
    fun withPlayServicesTheUpdateOpensTheStorePage() {
        // Installing a package under this name in the shadow package manager is what the screen
        // takes as Play services being present.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.gms"
            applicationInfo = ApplicationInfo().apply { packageName = "com.google.android.gms" }
        })
        val screen = open()
        tap(screen, R.id.install_update_button)

        // The page must match the URL the rate helper builds for this context.
        assertEquals(Uri.parse(RateAppUtils.getRateAppUrl(context)), openedPage(screen))
    }

    @Test
    fun aConfirmedLogoutLeavesTheScreen() {
        val screen = open()
        tap(screen, R.id.logout_button)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work from the dialog's click before the started service is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(SyncIntentService.ACTION_LOGOUT, shadowOf(context).nextStartedService.action)
        assertTrue(screen.isFinishing)
    }
}
