package com.server.auditor.ssh.client.models

import com.server.auditor.ssh.client.models.properties.SshProperties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A session started for a file edit runs on a copy: its snippet and id leave the host as it was. */
@RunWith(RobolectricTestRunner::class)
class ConnectionCloneTest {

    @Test
    fun cloneIsChangedAloneForSftpEdit() {
        val host = Host("10.0.0.5", "box", SshProperties(22)).apply { uuid = "session-1" }
        val clone = host.cloneConnection()
        clone.uuid = null
        clone.sshProperties!!.startupSnippet = SnippetItem("vi", "vi /tmp/a", -1L, null)
        clone.isSftpEdit = true

        assertEquals("session-1", host.uuid)
        assertNull(host.sshProperties!!.startupSnippet)
        assertTrue(clone.isSftpEdit && !host.isSftpEdit)
        assertEquals(22, clone.safeSshProperties.port)
    }
}
