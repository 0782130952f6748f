/*
 * Checks how a host's connection settings are completed from the groups above it and how a
 * jump-host chain is read back. The config helper stores an SSH config with an optional port and
 * charset, and when a user name is given it also stores an identity and links it to that config.
 * Groups and hosts are then built on those config ids, so each level carries only what the test
 * sets.
 */
package com.server.auditor.ssh.client.utils.groupconfig

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.models.connections.ConnectionType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What a host takes from its groups when it connects, and the jump hosts it goes through. */
@RunWith(RobolectricTestRunner::class)
class GroupConfigTest {

    private val app = App.getInstance()

    /**
     * Returns the new config's id; the port and charset stay null unless given.
     */
    private fun config(port: Int? = null, charset: String? = null, user: String? = null): Long {
        val configId = app.sshConfigDBAdapter.add(SshRemoteConfigDBModel().apply { this.port = port; this.charset = charset })
        if (user != null) {
            // The identity is linked through a separate row that joins the config id to the
            // identity id.
            app.sshConfigIdentityDBAdapter.add(SshConfigIdentityDBModel(configId, app.identityDBAdapter.add(IdentityDBModel(user, "pw", user, false))))
        }
        return configId
    }

    @Test
    fun hostFillsWhatItLeavesUnsetFromItsGroupThenTheGroupsAbove() {
        // The top group supplies port 2222 and user "ops"; "web" below it sets only a charset; the
        // host sets only its own charset.
        val top = app.groupDBAdapter.add(GroupDBModel("top", null, config(port = 2222, user = "ops"), null))
        val group = app.groupDBAdapter.add(GroupDBModel("web", top, config(charset = "KOI8-R"), null))
        val hostId = app.hostDBAdapter.add(HostDBModel("a.example", "a", group, config(charset = "UTF-8"), null, null))
        val host = app.hostDBRepository.getHost(hostId)!!

        assertEquals(ConnectionType.ssh, ConnectionTypeResolver.resolve(group))
        // Changes the host in place: the port and user come from "top", because neither the host
        // nor "web" sets them, and the host's own "UTF-8" wins over "web"'s "KOI8-R".
        HostPropertiesHelper.applyGroupConfig(host)

        assertEquals(2222, host.sshProperties!!.port)
        assertEquals("ops", host.sshProperties!!.identity!!.username)
        assertEquals("UTF-8", host.sshProperties!!.charset)
    }

    @Test
    fun chainListsItsJumpHostsInOrderLeavingOutRemovedOnes() {
        val first = app.hostDBAdapter.add(HostDBModel("jump1", "j1", null, config(), null, null))
        val second = app.hostDBAdapter.add(HostDBModel("jump2", "j2", null, config(), null, null))
        val targetConfig = config()
        // The chain is a comma-separated list of host ids; no host is stored under 404 in this
        // test, so that entry is dropped and the rest keep their order.
        app.chainHostsDBAdapter.add(ChainHostsDBModel(targetConfig, "$second,404,$first"))

        val chain = app.hostsModel.getChainHostAppModelByConfigId(targetConfig)!!

        // jump2 comes first because it is listed first, even though jump1 was added first.
        assertEquals(listOf("jump2", "jump1"), chain.hostList.map { it.host })
    }
}
