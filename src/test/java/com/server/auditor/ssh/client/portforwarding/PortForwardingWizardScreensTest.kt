/*
 * Hosts the port-forwarding wizard's navigation graph in a bare AppCompatActivity and acts on
 * whichever fragment is the current destination. Helpers find views by id on that fragment, set
 * text or click, then idle the main looper so text watchers, navigation and saves finish before
 * the next assertion. One test skips to the rule form and checks the saved database row. The other
 * checks the local-port step's validation and the data handed to the next step.
 */
package com.server.auditor.ssh.client.portforwarding

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The wizard's screens on its own navigation graph, as the container activity hosts it.
 */
@RunWith(RobolectricTestRunner::class)
class PortForwardingWizardScreensTest {

    private lateinit var activity: AppCompatActivity
    private lateinit var host: NavHostFragment

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun startWizard() {
        // setup() takes the activity through create, start and resume, so the host fragment is
        // added to a live container.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host = NavHostFragment.create(R.navigation.port_forwarding_wizard_flow)
        // commitNow attaches the host at once; the idle after it lets the graph's start
        // destination appear.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        idle()
    }

    /**
     * The navigation host marks the shown destination as its primary navigation fragment; the !!
     * fails fast if no screen is shown.
     */
    private fun screen(): Fragment = host.childFragmentManager.primaryNavigationFragment!!

    private fun click(id: Int) {
        screen().requireView().findViewById<android.view.View>(id).performClick()
        idle()
    }

    private fun type(id: Int, text: String) {
        screen().requireView().findViewById<TextView>(id).text = text
        idle()
    }

    @Test
    fun skippedWizardSavesTheRuleFromItsForm() {
        startWizard()
        click(R.id.skip_button)
        assertEquals(R.id.createRule, host.navController.currentDestination!!.id)

        type(R.id.local_port_edit_text, "18080")
        type(R.id.bind_address_edit_text, "127.0.0.1")
        type(R.id.destination_address_edit_text, "127.0.0.1")
        type(R.id.destination_port_edit_text, "7")
        type(R.id.label_edit_text, "echo")
        click(R.id.save_button)

        // single() also fails if the save wrote no rule or more than one.
        val rule = App.getInstance().pfRulesDBAdapter.itemList.single()
        assertEquals("Local Rule", rule.type)
        assertEquals(18080, rule.localPort)
        assertEquals("127.0.0.1", rule.host)
        assertEquals(7, rule.remotePort)
        assertEquals("echo", rule.label)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun localPortStepContinuesOnlyWithAValidPort() {
        startWizard()
        click(R.id.continue_button)
        assertEquals(R.id.portAndAddressForLocalRule, host.navController.currentDestination!!.id)

        // 70000 is above the 65535 port ceiling, so continue must stay off.
        type(R.id.port_number_edit_text, "70000")
        assertFalse(screen().requireView().findViewById<TextView>(R.id.continue_button).isEnabled)
        type(R.id.port_number_edit_text, "18080")
        type(R.id.bind_address_edit_text, "127.0.0.1")
        click(R.id.continue_button)

        assertEquals(R.id.intermediateHostForLocalRule, host.navController.currentDestination!!.id)
        // Each step receives the collected data as a serializable argument; type 0 is the local
        // rule.
        val data = screen().requireArguments().getSerializable("wizardData") as PortForwardingWizardData
        assertEquals(0, data.portForwardingType)
        assertEquals(18080, data.localPortNumber)
        assertEquals("127.0.0.1", data.bindAddress)
    }
}
