package com.server.auditor.ssh.client.portforwarding

import android.os.Bundle
import android.os.Looper
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingLabelView
import com.server.auditor.ssh.client.login.portforwardingwizard.PortForwardingDestinationHostLocalRuleView
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingDataLocalRulePresenter
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingDestinationHostLocalRulePresenter
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingHostSelectorPresenter
import com.server.auditor.ssh.client.views.portforwardingwizard.PortForwardingHostSelectorView
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingIntermediateHostLocalRulePresenter
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingLabelPresenter
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingTypeSelectorPresenter
import com.server.auditor.ssh.client.synchronization.api.adapters.PFApiAdapter
import com.server.auditor.ssh.client.views.portforwarding.PortForwardingView2
import com.server.auditor.ssh.client.views.portforwardingwizard.PortForwardingHostView
import com.server.auditor.ssh.client.views.portforwardingwizard.PortForwardingTypeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * The local-rule wizard steps as their screens drive them, ending in the saved rule.
 */
@RunWith(RobolectricTestRunner::class)
class PortForwardingWizardTest {

    /** A view that records each command its presenter sends, with the arguments. */
    private class Recorder<V>(type: Class<V>) {
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        @Suppress("UNCHECKED_CAST")
        val view: V = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args!![0]
                "toString" -> type.simpleName
                else -> { calls.add(method.name to (args?.toList() ?: emptyList())); null }
            }
        } as V
        fun last(name: String) = calls.last { it.first == name }.second
        fun has(name: String) = calls.any { it.first == name }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun localRuleWizardSavesTheRule() {
        val type = Recorder(PortForwardingTypeView::class.java)
        PortForwardingTypeSelectorPresenter().apply { attachView(type.view) }.onContinueButtonPressed(0)
        idle()
        assertTrue(type.has("startLocalRuleCreation"))
        val data = PortForwardingWizardData(0)

        val portStep = Recorder(PortForwardingView2::class.java)
        PortForwardingDataLocalRulePresenter().apply { attachView(portStep.view) }
            .onContinueButtonPressed("18080", "127.0.0.1")
        idle()
        val (port, bind) = portStep.last("onPortRuleReady")
        data.localPortNumber = port as Int
        data.bindAddress = bind as String

        val hostStep = Recorder(PortForwardingHostView::class.java)
        PortForwardingIntermediateHostLocalRulePresenter().apply { attachView(hostStep.view) }
            .handleSelectedHostData(Bundle().apply { putLong("selectedHostId", 7L) })
        idle()
        data.intermediateHostId = hostStep.last("showDestinationSelectorScreen")[0] as Long

        val destination = Recorder(PortForwardingDestinationHostLocalRuleView::class.java)
        PortForwardingDestinationHostLocalRulePresenter(data).apply {
            attachView(destination.view)
            onAddressCheckingRequested("127.0.0.1")
            onPortCheckingRequested("7")
            onContinueButtonPressed()
        }
        idle()
        assertEquals(listOf(true), destination.last("setContinueButtonEnabled"))
        val next = destination.last("openNextStep")[0] as PortForwardingWizardData

        val label = Recorder(PortForwardingLabelView::class.java)
        PortForwardingLabelPresenter(next).apply {
            attachView(label.view)
            onLabelCheckRequested("echo")
        }
        idle()
        assertEquals(listOf(true), label.last("setDoneEnabled"))
        next.ruleLabel = "echo"

        val app = App.getInstance()
        var closed = false
        val saver = PortForwardingWizardPresenter(app.hostDBAdapter, app.sshConfigDBAdapter,
            PFApiAdapter(app.pfRulesDBAdapter), object : PortForwardingWizardPresenter.View2 {
                override fun close() { closed = true }
                override fun setBindAddress(bindAddress: String?) {}
                override fun setLocalPort(localPort: String?) {}
                override fun setIntermediateHost(intermediateHost: String?) {}
                override fun setDestinationAddress(destinationAddress: String?) {}
                override fun setDestinationPort(destinationPort: String?) {}
                override fun setRuleLabel(ruleLabel: String?) {}
            })
        saver.saveRule(next)

        val rule = app.pfRulesDBAdapter.itemList.single()
        assertTrue(closed)
        assertEquals("Local Rule", rule.type)
        assertEquals(7L, rule.hostId)
        assertEquals(18080, rule.localPort)
        assertEquals("127.0.0.1", rule.boundAddress)
        assertEquals("127.0.0.1", rule.host)
        assertEquals(7, rule.remotePort)
        assertEquals("echo", rule.label)
    }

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
        assertEquals(listOf(false), destination.last("setContinueButtonEnabled"))

        presenter.onPortCheckingRequested("2x")
        idle()
        assertEquals(70000, data.destinationPortNumber)
        presenter.onPortCheckingRequested("")
        idle()
        assertEquals("hideErrorMessage", destination.calls.last { it.first.endsWith("ErrorMessage") }.first)
    }

    @Test
    fun hostStepOpensAGroupAndReturnsTheChosenHost() {
        val app = App.getInstance()
        val groupId = app.groupDBAdapter.add(GroupDBModel("servers"))
        val configId = app.sshConfigDBAdapter.add(SshRemoteConfigDBModel())
        val hostId = app.hostDBAdapter.add(HostDBModel("127.0.0.1", "echo host", groupId, configId, null, null))

        val selector = Recorder(PortForwardingHostSelectorView::class.java)
        val presenter = PortForwardingHostSelectorPresenter()
        presenter.attachView(selector.view)
        idle()
        @Suppress("UNCHECKED_CAST")
        val root = selector.last("initHostsList")[0] as List<ContainerItem>
        assertEquals(listOf(groupId), root.map { (it as GroupContainer).group.idInDatabase })

        presenter.onContainerClicked(0)
        idle()
        assertEquals(listOf(groupId), selector.last("updatePathView"))
        presenter.onContainerClicked(0)
        idle()
        assertEquals(listOf(hostId), selector.last("setResultAndNavigateUp"))
    }
}
