/*
 * Predicate accepting a shared identity that no shared proxy in the group save state references.
 */
package com.server.auditor.ssh.client.fragments.hostngroups

import com.server.auditor.ssh.client.database.models.IdentityDBModel

internal class UnusedSharedIdentityFilter(private val groupSaveState: GroupSaveState) : (IdentityDBModel) -> Boolean {

    override fun invoke(identity: IdentityDBModel): Boolean {
        // The && short-circuits, so proxies are fetched and scanned only for shared identities,
        // once per call.
        return identity.isShared && groupSaveState.getProxies()
            .filterBy(ProxyIdentityIdFilter(identity)).isEmpty()
    }
}
