/*
 * Tests sign in against a local account server, open the main window and tap the hosts list's
 * first row to open quick import over the hosts section. openQuickImport returns that section so
 * the first test can check it is shown again after closing. texts lays a list out at a fixed size
 * and reads one text view per bound row. The waits after the mail button poll both Robolectric's
 * looper and the wall clock, because the server's answer comes from another thread.
 */
package com.server.auditor.ssh.client.fragments

import accountserver.AccountServerRule
import android.os.Looper
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.start.MainWindowSectionsTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration

/** Quick import from the hosts list's import row: a source picked, its steps through the desktop app, the link mailed, the screen closed. */
@RunWith(RobolectricTestRunner::class)
class QuickImportTest {
    /**
     * Kotlin needs the annotation on the property getter for JUnit to find the rule; it gives each
     * test its own server run.
     */
    @get:Rule
    val server = AccountServerRule()

    /**
     * A RecyclerView binds no children until measured and laid out, and only rows that fit in the
     * 1000×3000 frame become children, so the returned list is complete only while all rows fit.
     */
    private fun texts(list: RecyclerView, id: Int): List<String> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    /** The hosts list's import row opens quick import over the hosts section, which it returns. */
    private fun openQuickImport(window: SshNavigationDrawerActivity): Fragment {
        shadowOf(Looper.getMainLooper()).idle()
        // Taken before the tap, so it is the hosts section itself rather than the quick import
        // screen that replaces it.
        val section = window.supportFragmentManager.findFragmentById(R.id.content_frame)
        val hosts = section!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        hosts.measure(0, 0)
        hosts.layout(0, 0, 1000, 3000)
        // Child 0 of the hosts list is the import row; the tap goes to its clickable_layout.
        hosts.getChildAt(0).findViewById<android.view.View>(R.id.clickable_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return section
    }

    @Test
    fun aPickedSourceShowsItsStepsAndTheLinkIsMailed() {
        // The returned account exposes the server-side profile, which is how the test sees that
        // the mail request arrived.
        val account = server.signIn("me@example.com")
        val window = MainWindowSectionsTest.openWindow()
        val section = openQuickImport(window)

        val options = window.findViewById<RecyclerView>(R.id.import_options)
        assertEquals(listOf("PuTTY", "SecureCRT", "MobaXterm", "SSH config", "CSV", "AWS", "DigitalOcean"), texts(options, R.id.label))
        // Index 5 in the order asserted above is "AWS", which is why the credentials step below is
        // formatted with "AWS".
        options.getChildAt(5).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val steps = texts(window.findViewById(R.id.import_steps), R.id.instruction_text)
        assertEquals(listOf(window.getString(R.string.quick_import_step_upgrade_to_pro), window.getString(R.string.quick_import_step_download_desktop_app),
            window.getString(R.string.quick_import_step_open_desktop_app), window.getString(R.string.quick_import_step_configure_credentials, "AWS"),
            window.getString(R.string.quick_import_step_sync_data)), steps)

        window.findViewById<android.view.View>(R.id.get_link_via_email_button).performClick()
        // One 30-second deadline covers both waits below, so together they can't exceed it.
        val deadline = System.currentTimeMillis() + 30_000
        // idleFor moves Robolectric's clock and runs due main-looper tasks, while the sleep gives
        // the server thread real time; the profile key appears once the request is recorded.
        while (!account.profile.containsKey("account/promo/quick-import/") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(account.profile.containsKey("account/promo/quick-import/"))
        // Once the server took it, the user is told the link is on its way.
        val message = window.findViewById<TextView>(R.id.promo_message)
        // The link-sent message is shown only after the server's reply is handled, so it gets its
        // own wait.
        while (!message.isVisible && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertEquals(window.getString(R.string.back_up_and_sync_link_sent), message.text.toString())

        window.findViewById<android.view.View>(R.id.close_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Fragment equality is identity, so this passes only if closing brings back the very
        // section that opened quick import.
        assertEquals(section, window.supportFragmentManager.findFragmentById(R.id.content_frame))
    }

    /** A server that takes the mail request and never answers: the user isn't told the link went, and the timeout is shown. */
    @Test
    fun aLinkNotYetMailedIsNotReportedAsSent() {
        server.signIn("me@example.com")
        val window = MainWindowSectionsTest.openWindow()
        openQuickImport(window)
        val options = window.findViewById<RecyclerView>(R.id.import_options)
        // texts isn't used here, so the options list is laid out directly to get child 0, "PuTTY"
        // in the order checked by the first test.
        options.measure(0, 0)
        options.layout(0, 0, 1000, 3000)
        options.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Port 0 takes a free loopback port with a backlog of 1; the socket never accepts or
        // replies, and use closes it when the block ends.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { silent ->
            System.setProperty("sync.api.url", "http://127.0.0.1:${silent.localPort}/")
            window.findViewById<android.view.View>(R.id.get_link_via_email_button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val message = window.findViewById<TextView>(R.id.promo_message)
            // With no reply yet, the message must still be hidden; showing it here would report a
            // link that was never sent.
            assertFalse(message.isVisible)

            // Moves the looper clock 3 seconds ahead so timers posted on the main looper within
            // that span come due, then waits for the error to appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            val deadline = System.currentTimeMillis() + 30_000
            while (!message.isVisible && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
            }
            // The error text must be the unexpected-error string, not the link-sent one.
            assertEquals(window.getString(R.string.login_registration_unexpected_error), message.text.toString())
        }
    }
}
