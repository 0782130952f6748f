/*
 * Tests seed the account server with one account and two devices, one carrying this device's
 * token, and mark the app as logged in. The devices screen is then opened either from the
 * profile's button or straight from an intent action. idleUntil polls the looper and the wall
 * clock for up to 30 seconds, and rows reads each laid-out row's two texts. The first test logs
 * the other device out through its row and a confirm dialog and checks both the list and the
 * server's devices. The second test begins with no saved API key, so the fetch fails, then saves
 * the key and retries.
 */
package com.server.auditor.ssh.client.fragments.backupandsync

import accountserver.AccountServerRule
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.fragments.userprofile.UserProfileActivity
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The profile's active devices: the account service's devices, this one marked; another one logged out from its row. */
@RunWith(RobolectricTestRunner::class)
class ActiveDevicesTest {
    @get:Rule
    val server = AccountServerRule()
    private lateinit var account: accountserver.Accounts.Account

    @Before
    fun signedInOnTwoDevices() {
        account = server.accounts.create("me@example.com", "id-1", "c2FsdA==", "0abc")!!
        // Phone's token equals what MobileDeviceHelper returns here, and that row is expected to
        // read "This device"; Laptop's token differs, so its row shows its last_login date.
        account.devices.add(mutableMapOf("id" to 1, "name" to "Phone", "token" to MobileDeviceHelper().getToken(), "last_login" to "2026-12-17"))
        account.devices.add(mutableMapOf("id" to 2, "name" to "Laptop", "token" to "laptop", "last_login" to "2026-12-01"))
        AppSettings.getInstance().setLoggedIn(true)
    }

    /**
     * Writes the server's key for this account into the app's key-value storage; tests call it
     * when they need it, so the second test can start without a key.
     */
    private fun saveApiKey() =
        ApiKey("me@example.com", account.apiKey, "c2FsdA==", "aG1hYw==").saveApiKey(AppSettings.getInstance().keyValueStorage)

    /**
     * Returns at the deadline without failing, leaving the assertion that follows to report the
     * timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * Lays the list out at 1000×2000 so rows bind, then pairs each child's text1 with its text2.
     */
    private fun rows(list: RecyclerView): List<Pair<String, String>> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }.map {
            it.findViewById<TextView>(android.R.id.text1).text.toString() to it.findViewById<TextView>(android.R.id.text2).text.toString()
        }
    }

    @Test
    fun profileListsTheDevicesAndLogsAnotherOneOut() {
        saveApiKey()
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java).setup().get()
        // Drops any activity started during setup, so the next started activity read below is the
        // one the button starts.
        shadowOf(profile).clearNextStartedActivities()
        profile.findViewById<android.view.View>(R.id.active_devices_button).performClick()
        var started: android.content.Intent? = null
        // started is assigned inside the condition, and the loop stops as soon as an intent
        // appears.
        idleUntil { started = shadowOf(profile).nextStartedActivity; started != null }
        assertEquals(NavigationRouterActivity::class.java.name, started!!.component?.className)

        // The captured intent is reused, so the router gets exactly the action and extras the
        // profile sent.
        val screen = Robolectric.buildActivity(NavigationRouterActivity::class.java, started).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.devices_list)
        // Rows are read only after the first item's view type turns to 1.
        idleUntil { list.adapter!!.getItemViewType(0) == 1 }
        assertEquals(listOf("Phone" to "This device", "Laptop" to "2026-12-01"), rows(list))

        // Child 1 is Laptop; its tap raises a confirm dialog whose positive button logs the device
        // out.
        list.getChildAt(1).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("Phone" to "This device"), rows(list))
        // On the server only device 1 remains, so the logout reached the account service, not just
        // the list.
        assertEquals(listOf(1), account.devices.map { it["id"] })
    }

    @Test
    fun aFailedFetchOffersTryAgain() {
        // No API key has been saved yet, and the fetch is expected to fail.
        val intent = android.content.Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), NavigationRouterActivity::class.java)
        val screen = Robolectric.buildActivity(NavigationRouterActivity::class.java, intent.setAction("backUpAndSyncDevicesScreen")).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.devices_list)
        // The list is laid out again on every poll because the try-again row becomes a child only
        // after layout; until then the lookup is null.
        idleUntil {
            list.measure(0, 0)
            list.layout(0, 0, 1000, 2000)
            list.findViewById<android.view.View>(R.id.try_again_button)?.visibility == android.view.View.VISIBLE
        }
        assertEquals(screen.getString(R.string.active_devices_fetch_failed), list.findViewById<TextView>(R.id.description).text.toString())

        // The key is saved only now, so the retry has what the first fetch lacked.
        saveApiKey()
        list.findViewById<android.view.View>(R.id.try_again_button).performClick()
        idleUntil { list.adapter!!.getItemViewType(0) == 1 }
        assertEquals(listOf("Phone" to "This device", "Laptop" to "2026-12-01"), rows(list))
    }
}
