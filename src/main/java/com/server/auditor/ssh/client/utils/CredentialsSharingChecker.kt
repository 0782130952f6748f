package com.server.auditor.ssh.client.utils

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.models.Host

/**
 * How a group is shared with the team: the mode the sharing flow set on it, else
 * "credentials_sharing" when its ssh config has a shared identity (the team uses the group's
 * credentials), "multikey" for any other shared group (each member brings a key), null for a
 * group that is not shared.
 */
class CredentialsSharingChecker {

    fun getSharingMode(group: GroupDBModel?): String? {
        if (group == null || !group.isShared) return null
        group.sharingMode?.let { return it }
        val sshConfigId = group.sshConfigId
        val shared = sshConfigId != null &&
            App.getInstance().sharedSshConfigIdentityDBAdapter.findItemBySharedSshConfigId(sshConfigId) != null
        return if (shared) "credentials_sharing" else "multikey"
    }

    /** A host is shared as its group is. */
    fun getHostSharingMode(host: HostDBModel): String? =
        getSharingMode(host.groupId?.let { App.getInstance().groupDBAdapter.getItemByLocalId(it) })

    /** An edited host is shared as the group chosen for it is. */
    fun getHostSharingMode(host: Host): String? = getSharingMode(host.group)
}
