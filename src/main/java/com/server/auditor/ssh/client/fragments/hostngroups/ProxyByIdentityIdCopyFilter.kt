/*
 * Predicate that keeps proxies whose identity id equals the given one and which are marked shared.
 */
package com.server.auditor.ssh.client.fragments.hostngroups

import com.server.auditor.ssh.client.database.models.ProxyDBModel

internal class ProxyByIdentityIdCopyFilter(private val identityId: Long) :
    (ProxyDBModel) -> Boolean {

    override fun invoke(it: ProxyDBModel): Boolean {
        return it.identityId == identityId && it.isShared
    }
}
