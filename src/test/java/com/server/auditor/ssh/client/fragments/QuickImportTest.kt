package com.server.auditor.ssh.client.fragments

import accountserver.AccountServerRule
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.start.MainWindowSectionsTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Quick import from the hosts list's import row: a source picked, its steps through the desktop app, the link mailed, the screen closed. */
@RunWith(RobolectricTestRunner::class)
class QuickImportTest {
    @get:Rule
    val server = AccountServerRule()

    private fun texts(list: RecyclerView, id: Int): List<String> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    @Test
    fun aPickedSourceShowsItsStepsAndTheLinkIsMailed() {
        val account = server.signIn("me@example.com")
        val window = MainWindowSectionsTest.openWindow()
        shadowOf(Looper.getMainLooper()).idle()
        val section = window.supportFragmentManager.findFragmentById(R.id.content_frame)
        val hosts = section!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        hosts.measure(0, 0)
        hosts.layout(0, 0, 1000, 3000)
        hosts.getChildAt(0).findViewById<android.view.View>(R.id.clickable_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val options = window.findViewById<RecyclerView>(R.id.import_options)
        assertEquals(listOf("PuTTY", "SecureCRT", "MobaXterm", "SSH config", "CSV", "AWS", "DigitalOcean"), texts(options, R.id.label))
        options.getChildAt(5).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val steps = texts(window.findViewById(R.id.import_steps), R.id.instruction_text)
        assertEquals(listOf(window.getString(R.string.quick_import_step_upgrade_to_pro), window.getString(R.string.quick_import_step_download_desktop_app),
            window.getString(R.string.quick_import_step_open_desktop_app), window.getString(R.string.quick_import_step_configure_credentials, "AWS"),
            window.getString(R.string.quick_import_step_sync_data)), steps)

        window.findViewById<android.view.View>(R.id.get_link_via_email_button).performClick()
        val deadline = System.currentTimeMillis() + 30_000
        while (!account.profile.containsKey("account/promo/quick-import/") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(account.profile.containsKey("account/promo/quick-import/"))

        window.findViewById<android.view.View>(R.id.close_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(section, window.supportFragmentManager.findFragmentById(R.id.content_frame))
    }
}
