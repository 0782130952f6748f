/*
 * Predicate accepting SSH config–identity links that reference the given identity id, whatever
 * their shared flag.
 */
package com.server.auditor.ssh.client.fragments.hostngroups

import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel

internal class SshConfigIdentityIdFilter(private val identityId: Long) :
    (SharedSshConfigIdentityDBModel) -> Boolean {

    override fun invoke(sshConfigIdentity: SharedSshConfigIdentityDBModel): Boolean {
        // Unlike SharedSshIdentityIdFilter, no isShared check is made here.
        return sshConfigIdentity.identityId == identityId
    }
}
