/*
 * Predicate that accepts a host only when its SSH and Telnet config ids equal the pair given at
 * construction.
 */
package com.server.auditor.ssh.client.fragments.hostngroups

import com.server.auditor.ssh.client.database.models.HostDBModel

internal class HostSshTelnetConfigMatcher(private val sshConfigId: Long, private val telnetConfigId: Long) : (HostDBModel) -> Boolean {

    override fun invoke(host: HostDBModel): Boolean {
        // Both ids must match, so a host matching just one is rejected.
        return host.sshConfigId == sshConfigId && host.telnetConfigId == telnetConfigId
    }
}
