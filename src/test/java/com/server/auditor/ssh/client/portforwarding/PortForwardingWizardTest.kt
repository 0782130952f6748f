/*
 * Tests two wizard presenters directly, without screens, giving each a dynamic-proxy view that
 * logs every command with its arguments. The presenters post their work to the main looper, so the
 * looper is idled after each input before the log is read. The first test feeds port strings to
 * the destination-port presenter. The second stores a group holding one host and walks the host
 * selector from its root list into the group and on to the host.
 */
package com.server.auditor.ssh.client.portforwarding

import android.os.Looper
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.login.portforwardingwizard.PortForwardingDestinationHostLocalRuleView
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingDestinationHostLocalRulePresenter
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingHostSelectorPresenter
import com.server.auditor.ssh.client.views.portforwardingwizard.PortForwardingHostSelectorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * The wizard steps' rules as their screens drive them: the destination port's range, the host step's groups.
 */
@RunWith(RobolectricTestRunner::class)
class PortForwardingWizardTest {

    /** A view that records each command its presenter sends, with the arguments. */
    private class Recorder<V>(type: Class<V>) {
        /**
         * Method name with its argument list, empty for commands without arguments, in call order.
         */
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        /**
         * The proxy answers hashCode, equals and toString itself with identity semantics, so a
         * presenter can keep the view in hash-based collections. Every other method is logged and
         * returns null, which fits view commands that return nothing.
         */
        @Suppress("UNCHECKED_CAST")
        val view: V = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args!![0]
                "toString" -> type.simpleName
                else -> { calls.add(method.name to (args?.toList() ?: emptyList())); null }
            }
        } as V
        /**
         * Arguments of the latest call with that name; throws if there was none.
         */
        fun last(name: String) = calls.last { it.first == name }.second
        fun has(name: String) = calls.any { it.first == name }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun portOutsideTheRangeShowsTheErrorAndKeepsTheLastGoodPort() {
        val data = PortForwardingWizardData(0)
        val destination = Recorder(PortForwardingDestinationHostLocalRuleView::class.java)
        val presenter = PortForwardingDestinationHostLocalRulePresenter(data)
        presenter.attachView(destination.view)
        presenter.onPortCheckingRequested("22")
        idle()
        assertTrue(destination.has("showPortValid"))

        presenter.onPortCheckingRequested("70000")
        idle()
        assertTrue(destination.has("showErrorMessage"))
        // After the out-of-range port the latest continue command carries false.
        assertEquals(listOf(false), destination.last("setContinueButtonEnabled"))

        // A value that doesn't parse leaves the data alone. It still holds 70000, the last number
        // that parsed, even though that number was out of range.
        presenter.onPortCheckingRequested("2x")
        idle()
        assertEquals(70000, data.destinationPortNumber)
        presenter.onPortCheckingRequested("")
        idle()
        // An empty field clears the error: among the error-message commands, the latest is the
        // hide.
        assertEquals("hideErrorMessage", destination.calls.last { it.first.endsWith("ErrorMessage") }.first)
    }

    @Test
    fun hostStepOpensAGroupAndReturnsTheChosenHost() {
        val app = App.getInstance()
        val groupId = app.groupDBAdapter.add(GroupDBModel("servers"))
        val configId = app.sshConfigDBAdapter.add(SshRemoteConfigDBModel())
        // The host sits in the group, not at the root, so the root list is expected to hold the
        // group alone.
        val hostId = app.hostDBAdapter.add(HostDBModel("127.0.0.1", "echo host", groupId, configId, null, null))

        val selector = Recorder(PortForwardingHostSelectorView::class.java)
        val presenter = PortForwardingHostSelectorPresenter()
        presenter.attachView(selector.view)
        idle()
        @Suppress("UNCHECKED_CAST")
        val root = selector.last("initHostsList")[0] as List<ContainerItem>
        assertEquals(listOf(groupId), root.map { (it as GroupContainer).group.idInDatabase })

        // Index 0 on the root list is the group; opening it sends the path with the group's id.
        presenter.onContainerClicked(0)
        idle()
        assertEquals(listOf(groupId), selector.last("updatePathView"))
        // Inside the group, index 0 is the host, and tapping it hands back its database id.
        presenter.onContainerClicked(0)
        idle()
        assertEquals(listOf(hostId), selector.last("setResultAndNavigateUp"))
    }
}
