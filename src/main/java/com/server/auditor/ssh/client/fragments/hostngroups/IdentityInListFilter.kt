/*
 * Predicate that keeps an identity only if it appears in the given list and the sharing helper
 * reports it uses the given SSH key.
 */
package com.server.auditor.ssh.client.fragments.hostngroups

import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel

internal class IdentityInListFilter(val identities: List<IdentityDBModel>, val helper: SharingHelper, val sshKey: SshKeyDBModel) : (IdentityDBModel) -> Boolean {

    override fun invoke(identity: IdentityDBModel): Boolean {
        // List membership uses the model's equals and is tested first, so the helper is only
        // consulted for listed identities.
        return identity in identities && helper.isIdentityUsingKey(identity, sshKey.idInDatabase)
    }
}
