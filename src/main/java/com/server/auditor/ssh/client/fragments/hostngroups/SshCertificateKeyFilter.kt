/*
 * Predicate selecting SSH certificates whose key id equals the database id of the given SSH key.
 */
package com.server.auditor.ssh.client.fragments.hostngroups

import com.server.auditor.ssh.client.database.models.SshCertificateDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel

internal class SshCertificateKeyFilter(private val sshKey: SshKeyDBModel): (SshCertificateDBModel)->Boolean {

    /**
     * The key's id is read per call.
     */
    override fun invoke(it: SshCertificateDBModel): Boolean = it.keyId == sshKey.idInDatabase
}
