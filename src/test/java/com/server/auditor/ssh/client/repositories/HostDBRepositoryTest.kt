/*
 * Each group and host gets its own ssh config. Each config is linked to a personal identity and,
 * when requested, to a shared identity. The test reads hosts back through the repository and
 * checks which identity's username it returns.
 */
package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A host is read with its own credentials, or the team's when its group shares credentials. */
@RunWith(RobolectricTestRunner::class)
class HostDBRepositoryTest {

    private val app = App.getInstance()

    /**
     * Adds an empty config and links it to a new identity built from the given name. When shared
     * is non-null, it also links a second identity as the config's shared identity. Returns the
     * config's id for a group or host to point at.
     */
    private fun configWith(identity: String, shared: String? = null): Long {
        val configId = app.sshConfigDBAdapter.add(SshRemoteConfigDBModel())
        app.sshConfigIdentityDBAdapter.add(SshConfigIdentityDBModel(configId, app.identityDBAdapter.add(IdentityDBModel(identity, "pw", identity, false))))
        if (shared != null) {
            app.sharedSshConfigIdentityDBAdapter.add(SharedSshConfigIdentityDBModel(configId, app.identityDBAdapter.add(IdentityDBModel(shared, "pw", shared, false))))
        }
        return configId
    }

    @Test
    fun sharedGroupHandsItsHostsTheSharedCredentials() {
        val privateGroup = app.groupDBAdapter.add(GroupDBModel("own", null, configWith("me"), null))
        // isShared is set on the model before it is added, so the stored group is marked as
        // sharing.
        val teamGroup = app.groupDBAdapter.add(GroupDBModel("team", null, configWith("me", "team"), null).apply { isShared = true })
        // Both hosts carry identical configs, alice with shared ops. Only their groups differ, so
        // the group alone decides the result: alice for the own group, ops for the shared one.
        val own = app.hostDBAdapter.add(HostDBModel("a.example", "a", privateGroup, configWith("alice", "ops"), null, null))
        val team = app.hostDBAdapter.add(HostDBModel("b.example", "b", teamGroup, configWith("alice", "ops"), null, null))

        assertEquals("alice", app.hostDBRepository.getHost(own)!!.sshProperties!!.identity!!.username)
        assertEquals("ops", app.hostDBRepository.getHost(team)!!.sshProperties!!.identity!!.username)
    }
}
