package com.server.auditor.ssh.client.fragments.backupandsync

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The back-up-and-sync promo opens its flow and closes it from its back button. */
@RunWith(RobolectricTestRunner::class)
class BackUpAndSyncPromoScreenTest {

    @Test
    fun promoShowsItsTitleAndBackClosesTheFlow() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = NavHostFragment.create(R.navigation.back_up_and_sync_flow)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("Back up and sync", view.findViewById<TextView>(R.id.title).text.toString())
        view.findViewById<android.view.View>(R.id.back_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
    }
}
