/*
 * Predicate accepting shared proxies that point at the given identity, compared through its
 * database id.
 */
package com.server.auditor.ssh.client.fragments.hostngroups

import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.ProxyDBModel

internal class ProxyIdentityIdFilter(private val identity: IdentityDBModel) : (ProxyDBModel) -> Boolean {

    override fun invoke(proxy: ProxyDBModel): Boolean {
        // The identity's idInDatabase is read on each call, not captured at construction.
        return proxy.identityId == identity.idInDatabase && proxy.isShared
    }
}
