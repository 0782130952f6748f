/*
 * Predicate accepting a proxy only when it references the given identity id and is flagged shared.
 */
package com.server.auditor.ssh.client.fragments.hostngroups

import com.server.auditor.ssh.client.database.models.ProxyDBModel

internal class ProxyByIdentityIdFilter(private val identityId: Long) :
    (ProxyDBModel) -> Boolean {

    override fun invoke(it: ProxyDBModel): Boolean =
        it.identityId == identityId && it.isShared
}
