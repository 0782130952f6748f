package com.server.auditor.ssh.client.repositories.groups

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.fragments.hostngroups.SharingHelper
import kotlinx.coroutines.Dispatchers

/** This device's side of the team's default shared group: its title, and a saved group marked shared with its tree. */
class GroupLocalSource {
    val defaultGroupTitle: String
        get() = TermiusApplication.getAppContext().getString(R.string.team_trial_default_shared_group_name)

    suspend fun share(group: GroupDBModel): Boolean =
        SharingHelper().shareGroup(group, true, Dispatchers.IO) is SharingHelper.ShareResult.Success
}
