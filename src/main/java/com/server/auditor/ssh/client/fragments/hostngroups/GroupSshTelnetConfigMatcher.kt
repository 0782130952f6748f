/*
 * Predicate that accepts a group only when its SSH and Telnet config ids equal the pair given at
 * construction.
 */
package com.server.auditor.ssh.client.fragments.hostngroups

import com.server.auditor.ssh.client.database.models.GroupDBModel

internal class GroupSshTelnetConfigMatcher(private val sshConfigId: Long, private val telnetConfigId: Long) : (GroupDBModel) -> Boolean {

    override fun invoke(group: GroupDBModel): Boolean {
        // Both ids must match, so a group matching just one is rejected.
        return group.sshConfigId == sshConfigId && group.telnetConfigId == telnetConfigId
    }
}
