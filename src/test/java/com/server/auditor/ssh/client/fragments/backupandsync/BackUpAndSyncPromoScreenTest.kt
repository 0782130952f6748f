/*
 * A bare AppCompatActivity hosts a NavHostFragment built from the back-up-and-sync navigation
 * graph, which each test adds once its data is ready. screen() idles the looper and returns the
 * current destination's view, and click() taps a view in it and idles again, so each tap sees the
 * screen the previous one led to. The tests cover back on the promo finishing the activity,
 * setting up sync turning off the editors' offer, the synced path to copying and mailing the
 * desktop link, and the error when the account server is gone.
 */
package com.server.auditor.ssh.client.fragments.backupandsync

import accountserver.AccountServerRule
import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.remote.PromotionsRepository
import com.server.auditor.ssh.client.fragments.hostngroups.HostsSectionTest
import com.server.auditor.ssh.client.interactors.BackUpAndSyncPromoInteractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import javax.crypto.spec.SecretKeySpec

/** The back-up-and-sync flow, from its promo to the desktop apps' link. */
@RunWith(RobolectricTestRunner::class)
class BackUpAndSyncPromoScreenTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets a new activity and
     * navigation host.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val host = NavHostFragment.create(R.navigation.back_up_and_sync_flow)

    private fun screen(): View {
        shadowOf(Looper.getMainLooper()).idle()
        // The child manager's primary navigation fragment is the current destination; !! fails the
        // test if there is none.
        return host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    private fun click(id: Int) {
        screen().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun promoShowsItsTitleAndBackClosesTheFlow() {
        // commitNow adds the host synchronously, so its start destination exists when screen()
        // reads it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        assertEquals("Back up and sync", screen().findViewById<TextView>(R.id.title).text.toString())
        click(R.id.back_button)

        // Back on the promo, the flow's first screen, finishes the hosting activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun settingUpSyncFromThePromoPutsTheEditorsOfferAway() {
        HostsSectionTest.addHost("db.example", "db", null)
        HostsSectionTest.addHost("web.example", "web", null)
        // The offer the host and group editors show, with the promotions store the app builds at its start
        // (the service locator keeps the one of the first test in this process).
        val offered = {
            BackUpAndSyncPromoInteractor(App.getServiceLocator().hostDBRepository, PromotionsRepository(AppSettings.getInstance().insensitiveKeyValueRepository))
                .isBackUpAndSyncPromoAvailableBlocking()
        }
        // The lambda builds a new interactor on each call, so this reading and the one after the
        // tap are independent; two hosts exist, and the offer is available before the flow opens.
        assertTrue(offered())
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        click(R.id.setup_secure_sync_button)

        // After the setup tap, the same check on the shared promotions store is false.
        assertFalse(offered())
    }

    @Test
    fun aSyncedAccountGoesFromThePromoThroughTheVaultToTheDesktopLink() {
        // The rule is started by hand, not as a @Rule, so only this test and the next run a
        // server; use closes it at the end of the block.
        AccountServerRule().start().use { server ->
            val account = server.signIn("me@example.com", loggedIn = false)
            val settings = AppSettings.getInstance()
            // Both settings are in place before the host is added, so the flow sees a synced
            // account from its first screen.
            settings.setSyncEnabled(true)
            settings.setEncryptionKey(SecretKeySpec(ByteArray(32), "AES"))
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()

            // Promo, then learn more, set up, continue and copy; each click idles, so the next
            // screen's button exists.
            click(R.id.learn_more_about_secure_sync_button)
            click(R.id.setup_secure_sync_button)
            click(R.id.continue_button)
            click(R.id.copy_download_link_button)
            val clipboard = activity.getSystemService(ClipboardManager::class.java)
            // The clip's first item must be the desktop download link string.
            assertEquals(activity.getString(R.string.desktop_download_link), clipboard.primaryClip!!.getItemAt(0).text)

            click(R.id.send_link_via_email_button)
            val deadline = System.currentTimeMillis() + 10_000
            // The profile entry stays null until the server records the mail request; the wait is
            // bounded to 10 seconds.
            while (account.profile["account/promo/backup-and-sync/"] == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
            }
            // The server stores true under the promo key once the request arrives.
            assertEquals(true, account.profile["account/promo/backup-and-sync/"])
        }
    }

    @Test
    fun aLinkThatCannotBeSentSaysWhy() {
        AccountServerRule().start().use { server ->
            server.signIn("me@example.com", loggedIn = false)
            // Nothing answers at the service's address any more.
            server.server.close()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
            // Navigating straight to the desktop link destination skips the screens before it.
            host.navController.navigate(R.id.backUpAndSyncDesktopPromoScreen)
            click(R.id.send_link_via_email_button)
            val message = screen().findViewById<TextView>(R.id.error_message)
            val deadline = System.currentTimeMillis() + 10_000
            // Polls until the error view holds the internet-availability string or 10 seconds
            // pass.
            while (message.text.toString() != activity.getString(R.string.toast_internet_available) && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
            }
            assertEquals(activity.getString(R.string.toast_internet_available), message.text.toString())
        }
    }
}
