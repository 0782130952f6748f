/*
 * Runs group checks and saves off the main thread and hands results back on the main dispatcher.
 * Saving a stored group first works out whether sharing applies, from the feature flag, the
 * sharing setting and the shared state of the group or its parent. When connected, it then
 * rewrites the SSH and Telnet configs of every host and subgroup beneath the group, depth first,
 * and asks SharingHelper whether items must move; the group is updated only when none must move,
 * while new groups are posted directly. findAndFixCycles re-parents children when a group's new
 * parent lies among its descendants, and canShareGroup with hasSharedState reads stored rows to
 * decide whether sharing is offered.
 */
package com.server.auditor.ssh.client.utils.groupdialogs

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.ProxyDBModel
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel
import com.server.auditor.ssh.client.fragments.hostngroups.GroupSaveState
import com.server.auditor.ssh.client.fragments.hostngroups.SharingHelper
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.models.properties.TelnetProperties
import com.server.auditor.ssh.client.models.proxy.Proxy
import com.server.auditor.ssh.client.models.proxy.ProxyType
import com.server.auditor.ssh.client.utils.ConnectionChecker
import com.server.auditor.ssh.client.utils.CredentialsSharingChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The sharing setting, the same isSharingAllowed that canShareGroup checks; the feature flag
 * isSharingAvailable is read beside it.
 */
private fun isSharingEnabled(): Boolean {
    return AppSettings.getInstance().isSharingAllowed()
}

/**
 * Runs the adapter's repeat check on Dispatchers.Default and delivers the Boolean to onResult on
 * Dispatchers.Main; the scope and its SupervisorJob are local to the call and are not returned to
 * the caller.
 */
fun checkRepeating(group: GroupDBModel, onResult: (Boolean) -> Unit) {
    val job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.Main + job)
    scope.launch {
        val repeating = withContext(Dispatchers.Default) {
            App.getInstance().getGroupDBAdapter().checkOnRepeatInNotDeletedItems(group)
        }
        onResult(repeating)
    }
}

/**
 * Returns true only when the setting allows sharing, neither the stored group nor its stored
 * parent is shared, and either the passed model has no parent and is not shared, or its parent is
 * not shared. Example: a top-level group with isShared false and unshared stored rows gives true;
 * a shared parent in memory or in storage gives false.
 */
fun canShareGroup(
    groupDBAdapter: GroupDBAdapter,
    groupDBModel: GroupDBModel
): Boolean {
    if (!AppSettings.getInstance().isSharingAllowed()) return false
    // Reads stored rows, so a shared state already saved in the database overrides unsaved values
    // on groupDBModel.
    if (hasSharedState(groupDBAdapter, groupDBModel)) return false
    val isAlreadyShared = groupDBModel.isShared
    val parentGroupModel = groupDBModel.parentGroupDBModel
    return (
        (parentGroupModel == null && !isAlreadyShared) ||
        (parentGroupModel != null && !parentGroupModel.isShared)
    )
}

/**
 * Returns null when no config is given; otherwise maps each optional row into its model. The main
 * identity carries the key passed in, the proxy identity always gets a null key, and the third
 * SshProperties argument is always null.
 */
private fun buildSshProperties(
    sshConfig: SshRemoteConfigDBModel?,
    identity: IdentityDBModel?,
    key: SshKeyDBModel?,
    proxy: ProxyDBModel?,
    proxyIdentity: IdentityDBModel?,
    snippet: SnippetDBModel?
): SshProperties? {
    val config = sshConfig ?: return null
    val mappedIdentity = identity?.let {
        Identity(it.title, it.username, it.password, key, it.idInDatabase, it.isVisible)
    }
    val mappedSnippet = snippet?.let { SnippetItem(it.title, it.expression, it.idInDatabase, it.packageId) }
    val mappedProxyIdentity = proxyIdentity?.let {
        Identity(it.title, it.username, it.password, null, it.idInDatabase, it.isVisible)
    }
    val mappedProxy = proxy?.let {
        // ProxyType.valueOf throws IllegalArgumentException when the stored type string names no
        // enum constant.
        Proxy(it.idInDatabase, ProxyType.valueOf(it.type), it.host, it.port, mappedProxyIdentity)
    }
    return SshProperties(
        config.port, config.colorScheme, null, config.charset, mappedIdentity,
        config.idInDatabase, mappedSnippet, mappedProxy, config.isUseMosh,
        config.moshServerCommand, config.environmentVariables, config.isUseAgentForwarding
    )
}

/**
 * Uses the same row-to-model mapping as buildSshProperties, but TelnetProperties receives only the
 * config id, the port and the mapped identity, with its other three arguments null; a null config
 * gives null.
 */
private fun buildTelnetProperties(
    telnetConfig: TelnetRemoteConfigDBModel?,
    identity: IdentityDBModel?,
    key: SshKeyDBModel?,
    proxy: ProxyDBModel?,
    proxyIdentity: IdentityDBModel?,
    snippet: SnippetDBModel?
): TelnetProperties? {
    val config = telnetConfig ?: return null
    val mappedIdentity = identity?.let {
        Identity(it.title, it.username, it.password, key, it.idInDatabase, it.isVisible)
    }
    val mappedSnippet = snippet?.let { SnippetItem(it.title, it.expression, it.idInDatabase, it.packageId) }
    val mappedProxyIdentity = proxyIdentity?.let {
        Identity(it.title, it.username, it.password, null, it.idInDatabase, it.isVisible)
    }
    val mappedProxy = proxy?.let {
        Proxy(it.idInDatabase, ProxyType.valueOf(it.type), it.host, it.port, mappedProxyIdentity)
    }
    return TelnetProperties(
        config.idInDatabase, null, null, null, config.port, mappedIdentity
    )
}

/**
 * On Dispatchers.Default: if the group's new parent, other than itself, is found among its
 * descendants, each direct child is moved to the group's previous parentGroupId and sent through
 * the group API adapter. parentGroupId is then taken from parentGroupDBModel, and callback runs on
 * Main. Example: A contains B and A's new parent is B, so B is lifted to A's old parent and A then
 * sits under B, leaving no loop.
 */
fun findAndFixCycles(
    groupDBAdapter: GroupDBAdapter,
    group: GroupDBModel,
    callback: () -> Unit
) {
    val job = SupervisorJob()
    CoroutineScope(Dispatchers.Default + job).launch {
        val parentGroupDB  = group.parentGroupDBModel
        // When the parent's id equals the group's own id, both the re-parenting and the
        // parentGroupId update are skipped.
        if (parentGroupDB != null && parentGroupDB.idInDatabase != group.idInDatabase) {
            // The new parent lies inside this group: lift the direct children one level up
            if (hasDescendantWithId(groupDBAdapter, group, parentGroupDB.idInDatabase)) {
                val groupItems = groupDBAdapter.getItemsListByGroupId(group.idInDatabase)
                for (itemDBModel in groupItems) {
                    itemDBModel.parentGroupId = group.parentGroupId
                    App.getInstance().getGroupApiAdapter().putItem(itemDBModel)
                }
            }
            // Must come after the loop, because the loop reads the previous parentGroupId as the
            // children's new parent.
            group.parentGroupId = group.parentGroupDBModel.idInDatabase
        }

        withContext(Dispatchers.Main) {
            callback()
        }
    }
}

/**
 * Depth-first search over items listed by group id. It returns true at the first item, at any
 * depth, whose id equals targetId, and false for an empty group; recursion depth follows the
 * nesting depth of the groups.
 */
private fun hasDescendantWithId(
    groupDBAdapter: GroupDBAdapter,
    groupDBModel: GroupDBModel,
    targetId: Long
): Boolean {
    val groupItems = groupDBAdapter.getItemsListByGroupId(groupDBModel.getIdInDatabase())
    for (itemDBModel in groupItems) {
        if (itemDBModel.idInDatabase == targetId) {
            return true
        }
        if (hasDescendantWithId(
                groupDBAdapter,
                itemDBModel,
                targetId
            )
        ) {
            return true
        }
    }
    return false
}

/**
 * Updates each host directly in the group from the repository's safe SSH properties with the given
 * shared flag. For each subgroup it then rebuilds SshProperties from the stored config, identity
 * and key, rewrites that config, and recurses, so the whole tree under groupId is visited.
 */
private fun updateSshRecursively(groupId: Long, isShared: Boolean) {
    val hostItems = App.getInstance().getHostDBAdapter().getItemsListByGroupId(groupId)
    for (hostItem in hostItems) {
        val connection = App.getInstance().getHostDBRepository().getHost(hostItem.idInDatabase)
        // A host is skipped when it has no SSH config id or the repository has no safe SSH
        // properties for it.
        if (hostItem.sshConfigId != null && connection?.safeSshProperties != null) {
            SshConfigUpdater.updateSshConfig(
                hostItem.sshConfigId.toLong(),
                connection?.safeSshProperties,
                isShared
            )
        }
    }
    val subGroups = App.getInstance().getGroupDBAdapter().getItemsListByGroupId(groupId)
    for (subGroup in subGroups) {
        val sshConfigId = subGroup.sshConfigId
        var sshConfigIdentity: SshConfigIdentityDBModel? = null
        var identity: IdentityDBModel? = null
        var key: SshKeyDBModel? = null
        var sshConfig: SshRemoteConfigDBModel? = null
        if (sshConfigId != null) {
            sshConfigIdentity = App.getInstance().getSshConfigIdentityDBAdapter().findItemBySshConfigId(sshConfigId)
            sshConfig = App.getInstance().getSshConfigDBAdapter().getItemByLocalId(sshConfigId)
            if (sshConfigIdentity != null) {
                identity = App.getInstance().getIdentityDBAdapter().getItemByLocalId(sshConfigIdentity.identityId.toLong())
                // The key is loaded only when the identity refers to one; otherwise
                // buildSshProperties receives a null key.
                if (identity.sshKeyId != null) {
                    key = App.getInstance().getSshKeyDBAdapter().getItemByLocalId(
                        identity.sshKeyId.toLong()
                    ) as SshKeyDBModel
                }
            }
            if (sshConfig != null) {
                // Proxy, proxy identity and snippet are passed as null, so the rebuilt properties
                // carry none of them.
                val sshProperties = buildSshProperties(sshConfig, identity, key, null, null, null)
                SshConfigUpdater.updateSshConfig(sshConfigId.toLong(), sshProperties, isShared)
            }
        }
        updateSshRecursively(subGroup.idInDatabase, isShared)
    }
}

/**
 * The Telnet counterpart of updateSshRecursively, keeping the same order: direct hosts first, then
 * each subgroup's own config, then recursion into that subgroup.
 */
private fun updateTelnetRecursively(groupId: Long, isShared: Boolean) {
    val hostItems = App.getInstance().getHostDBAdapter().getItemsListByGroupId(groupId)
    for (hostItem in hostItems) {
        val connection = App.getInstance().getHostDBRepository().getHost(hostItem.idInDatabase)
        // A host is skipped when it has no Telnet config id or the repository has no safe Telnet
        // properties for it.
        if (hostItem.telnetConfigId != null && connection?.safeTelnetProperties != null) {
            TelnetPropertiesApplier.applyTelnetProperties(
                hostItem.telnetConfigId.toLong(),
                connection?.safeTelnetProperties,
                isShared
            )
        }
    }
    val subGroups = App.getInstance().getGroupDBAdapter().getItemsListByGroupId(groupId)
    for (subGroup in subGroups) {
        val telnetConfigId = subGroup.telnetConfigId
        var telnetConfigIdentity: TelnetConfigIdentityDBModel? = null
        var identity: IdentityDBModel? = null
        var key: SshKeyDBModel? = null
        var telnetConfig: TelnetRemoteConfigDBModel? = null
        if (telnetConfigId != null) {
            telnetConfigIdentity = App.getInstance().getTelnetConfigIdentityDBAdapter().findItemByTelnetConfigId(telnetConfigId)
            telnetConfig = App.getInstance().getTelnetConfigDBAdapter().getItemByLocalId(telnetConfigId)
            if (telnetConfigIdentity != null) {
                identity = App.getInstance().getIdentityDBAdapter().getItemByLocalId(telnetConfigIdentity.identityId.toLong())
                if (identity.sshKeyId != null) {
                    key = App.getInstance().getSshKeyDBAdapter().getItemByLocalId(
                        identity.sshKeyId.toLong()
                    ) as SshKeyDBModel
                }
            }
            if (telnetConfig != null) {
                val telnetProperties =
                    buildTelnetProperties(telnetConfig, identity, key, null, null, null)
                TelnetPropertiesApplier.applyTelnetProperties(
                    telnetConfigId.toLong(),
                    telnetProperties,
                    isShared
                )
            }
        }
        updateTelnetRecursively(subGroup.idInDatabase, isShared)
    }
}

/**
 * Loads the group on Dispatchers.Default and reports it on Main. Any Throwable, a failed cast
 * included, is reported as a null result, so a callback cannot tell a missing group from an error.
 */
fun GroupDBAdapter.requestGroupByLocalId(
    groupId: Long,
    callback: GroupRequestCallback
) {
    val job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.Default + job)
    scope.launch {
        try {
            val result = getItemByLocalId(groupId) as GroupDBModel?
            withContext(Dispatchers.Main) {
                callback.onGroupResult(result)
            }
        } catch (e: Throwable) {
            withContext(Dispatchers.Main) {
                callback.onGroupResult(null)
            }
        }
    }
}

/**
 * Returns the launched Job, so the caller can cancel it. The work runs on Dispatchers.Default and
 * yields either ids to move or null. With ids, only onMoveChainRequired runs; otherwise onSuccess
 * runs and then onDeleteComplete with the group's parentGroupId. Any Throwable goes to onFail on
 * Main.
 */
fun GroupDeleteHandler.saveGroupAsync(
    group: GroupDBModel,
    chainingHost: ChainingHost,
    onSuccess: () -> Unit,
    onMoveChainRequired: (Array<Long>) -> Unit,
    onFail: (Throwable) -> Unit
): Job {
    val job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.Main + job)
    return scope.launch {
        try {
            // Existing groups are updated, new ones are posted
            val itemIdsToMove = withContext(Dispatchers.Default) {
                // An idInDatabase above zero marks a stored group; zero or below goes to postGroup
                // with no sharing checks.
                if (group.idInDatabase > 0) {
                    val isFeatureSharingEnabled = AppSettings.getInstance().isSharingAvailable()
                    // Sharing applies only when the flag and the setting are both on and either
                    // the parent is shared or, with no parent, the group itself is. Example: both
                    // on and the parent null with group.isShared true gives true; a present but
                    // unshared parent gives false, even when group.isShared is true.
                    val isSharingEnabled = isFeatureSharingEnabled
                            && isSharingEnabled()
                            && ((group.parentGroupDBModel != null
                                    && group.parentGroupDBModel.isShared) ||
                                    (group.parentGroupDBModel == null
                                            && group.isShared))
                    val connectionChecker = ConnectionChecker()
                    val credentialsSharingChecker = CredentialsSharingChecker()
                    // Configs are rewritten only while connected. Mode "credentials_sharing", or
                    // no mode while sharing does not apply, writes them with the computed flag;
                    // another non-null mode while sharing applies writes them as not shared; a
                    // null mode with sharing applying writes nothing.
                    if (connectionChecker.isConnected()) {
                        if ("credentials_sharing" == credentialsSharingChecker.getSharingMode(group)
                            || (credentialsSharingChecker.getSharingMode(group) === null
                                    && !isSharingEnabled)) {
                            updateSshRecursively(group.idInDatabase, isSharingEnabled)
                            updateTelnetRecursively(group.idInDatabase, isSharingEnabled)
                        } else if (isSharingEnabled
                            && credentialsSharingChecker.getSharingMode(group) !== null) {
                            updateSshRecursively(group.idInDatabase, false)
                            updateTelnetRecursively(group.idInDatabase, false)
                        }
                    }
                    var opChainIds: Array<Long>
                    val sharingHelper = SharingHelper()
                    // The initial state gets the group's new parent, or marks a top-level group
                    // shared when sharing applies; each !! throws if the state holds no entry for
                    // this group, and the catch below hands that to onFail.
                    val saveInitialState = sharingHelper.createInitialState()
                    if (group.parentGroupDBModel != null) {
                        saveInitialState.getGroups()[group.idInDatabase]!!.parentGroupId = group.parentGroupDBModel.idInDatabase
                    } else if (isSharingEnabled) {
                        saveInitialState.getGroups()[group.idInDatabase]!!.isShared = true
                    }
                    val operationsLongs = GroupSaveState()
                    sharingHelper.collectGroupChanges(group, operationsLongs, saveInitialState)
                    opChainIds = sharingHelper.findItemsToMove(operationsLongs, saveInitialState, isSharingEnabled)
                    // An empty result means nothing must move, so the group is updated here and
                    // null is returned; otherwise the ids are returned and updateGroup is not
                    // called.
                    if (opChainIds.isEmpty()) {
                        updateGroup(group, chainingHost)
                        null
                    } else {
                        opChainIds
                    }
                } else {
                    postGroup(group, chainingHost)
                    null
                }
            }

            if (itemIdsToMove != null && itemIdsToMove.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    onMoveChainRequired(itemIdsToMove)
                }
                // Leaves before onSuccess and onDeleteComplete, so neither runs when items must
                // move.
                return@launch
            }

            withContext(Dispatchers.Main) {
                onSuccess()
                onDeleteComplete(group.parentGroupId)
            }

        } catch (e: Throwable) {
            withContext(Dispatchers.Main) {
                onFail(e)
            }
        }
    }
}

/**
 * Reads the stored group and, when it has a stored parent id, the stored parent; true if either is
 * shared. The non-null cast throws when no row exists for the group's id.
 */
private fun hasSharedState(
    adapter: GroupDBAdapter,
    group: GroupDBModel
): Boolean {
    val currentGroupData = adapter.getItemByLocalId(group.idInDatabase) as GroupDBModel
    val parentGroupId = currentGroupData.parentGroupId
    val parentGroupData = parentGroupId?.let {
        adapter.getItemByLocalId(it) as GroupDBModel?
    }
    return currentGroupData.isShared || parentGroupData?.isShared == true
}
