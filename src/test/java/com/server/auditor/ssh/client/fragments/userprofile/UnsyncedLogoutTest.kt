package com.server.auditor.ssh.client.fragments.userprofile

import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceFragmentCompat
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.settings.UnsyncedLogoutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Logging out from the settings while local changes are not synced warns first, counting what would be lost. */
@RunWith(RobolectricTestRunner::class)
class UnsyncedLogoutTest {
    @Test
    fun logoutWithUnsyncedHostsOpensTheWarning() {
        AppSettings.getInstance().setLoggedIn(true)
        App.getInstance().hostApiAdapter.postItem(HostDBModel("db.example", "db", null, null, null, null))
        val window = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        shadowOf(window).clearNextStartedActivities()

        window.handleClick(null)
        ShadowLooper.idleMainLooper()
        val host = window.supportFragmentManager.findFragmentById(R.id.content_frame) as NavHostFragment
        val container = host.childFragmentManager.primaryNavigationFragment!!
        val settings = container.childFragmentManager.findFragmentById(R.id.content_frame) as PreferenceFragmentCompat
        settings.findPreference<androidx.preference.Preference>(window.getString(R.string.settings_key_logout))!!.performClick()

        val started = shadowOf(window).nextStartedActivity
        assertEquals(UnsyncedLogoutActivity::class.java.name, started.component?.className)
        val warning = Robolectric.buildActivity(UnsyncedLogoutActivity::class.java, started).setup().get()
        assertTrue(warning.findViewById<TextView>(R.id.count_unsynced_data_info).text.startsWith("1 hosts"))
        assertTrue(AppSettings.getInstance().isLoggedIn)
    }
}
