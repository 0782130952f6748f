/*
 * Predicate for SSH config–identity links: accepts a link only if it names the given identity id
 * and is marked shared.
 */
package com.server.auditor.ssh.client.fragments.hostngroups

import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel

internal class SharedSshIdentityIdFilter(private val identityId: Long) : (SharedSshConfigIdentityDBModel) -> Boolean {

    override fun invoke(it: SharedSshConfigIdentityDBModel): Boolean {
        return it.identityId == identityId && it.isShared
    }
}
