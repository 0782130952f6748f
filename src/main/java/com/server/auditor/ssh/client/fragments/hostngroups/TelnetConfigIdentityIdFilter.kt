/*
 * Predicate accepting Telnet config–identity links that reference the given identity id, whatever
 * their shared flag.
 */
package com.server.auditor.ssh.client.fragments.hostngroups

import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel

internal class TelnetConfigIdentityIdFilter(private val identityId: Long) :
    (SharedTelnetConfigIdentityDBModel) -> Boolean {

    override fun invoke(telnetConfigIdentity: SharedTelnetConfigIdentityDBModel): Boolean {
        // Unlike SharedTelnetIdentityIdFilter, no isShared check is made here.
        return telnetConfigIdentity.identityId == identityId
    }
}
