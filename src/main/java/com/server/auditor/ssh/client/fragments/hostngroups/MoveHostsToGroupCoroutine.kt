/*
 * Moves hosts into a group by setting their group id and pushing each through the API adapter,
 * then shares the group; any exception becomes a listener message.
 */
package com.server.auditor.ssh.client.fragments.hostngroups

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun moveHostsToGroup(
        hostIds: Array<Long>,
        helper: SharingHelper, group: GroupDBModel,
        sharingStatus: Boolean,
        listener: SharingHelper.SharingProcessListener) {
    try {
        // The map step is eager and runs before any update, so a missing or non-host id throws
        // here and no host is changed.
        hostIds
                .map { helper.hostsDbAdapter.getItemByLocalId(it) as HostDBModel }
                .forEach {
                    it.groupId = group.idInDatabase
                    helper.hostsApiAdapter.putItem(it)
                }

        // Reached only if every put succeeded; an earlier exception skips sharing.
        helper.shareGroup(group, sharingStatus, listener)
    } catch (ex: Exception) {
        // Failures are reported to the listener on the main thread
        withContext(Dispatchers.Main) {
            // A message-less exception falls back to a generic string resource.
            val message = ex.message
                    ?: TermiusApplication.getTermiusAppContext().getString(R.string.unknown_error_happened_while_sharing)
            listener.onMessage(message)
        }
    }
}
