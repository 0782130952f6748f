/*
 * Predicate for Telnet config–identity links: accepts a link only if it names the given identity
 * id and is marked shared.
 */
package com.server.auditor.ssh.client.fragments.hostngroups

import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel

internal class SharedTelnetIdentityIdFilter(private val identityId: Long) : (SharedTelnetConfigIdentityDBModel) -> Boolean {

    override fun invoke(it: SharedTelnetConfigIdentityDBModel): Boolean {
        return it.identityId == identityId && it.isShared
    }
}
