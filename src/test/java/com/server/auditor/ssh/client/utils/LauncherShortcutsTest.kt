package com.server.auditor.ssh.client.utils

import android.content.pm.ShortcutManager
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.start.MainWindowSectionsTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The main window publishes the three most used hosts as launcher shortcuts that connect to them. */
@RunWith(RobolectricTestRunner::class)
class LauncherShortcutsTest {
    @Test
    fun theMostUsedHostsBecomeShortcuts() {
        // Use counts 1, 5, 0 and 3 rank the hosts b (5), d (3) and a (1); c with 0 is fourth and
        // left out.
        listOf("a" to 1L, "b" to 5L, "c" to 0L, "d" to 3L).forEach { (name, uses) ->
            App.getInstance().hostApiAdapter.postItem(HostDBModel("$name.example", name, null, null, null, null).apply { useCounter = uses })
        }
        // Opening the main window is what publishes the shortcuts.
        val window = MainWindowSectionsTest.openWindow()

        val shortcuts = window.getSystemService(ShortcutManager::class.java).dynamicShortcuts
        // Compared as a set, so the order of the shortcuts is not checked.
        assertEquals(setOf("b", "d", "a"), shortcuts.map { it.shortLabel.toString() }.toSet())
        val intent = shortcuts.single { it.shortLabel == "b" }.intent!!
        assertEquals(SshNavigationDrawerActivity.ACTION_CONNECT_SHORTCUT, intent.action)
        assertEquals(SshNavigationDrawerActivity::class.java.name, intent.component?.className)
        val hostB = App.getInstance().hostDBAdapter.getItemsForBaseAdapter().single { it.headerText == "b" }
        // The extra carries the host's local id; the default of -1 makes a missing extra fail.
        assertEquals(hostB.id, intent.getLongExtra("shortcut_connection_id", -1))
    }
}
