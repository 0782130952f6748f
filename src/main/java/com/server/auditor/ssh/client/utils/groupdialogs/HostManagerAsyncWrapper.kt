/*
 * Runs host create, update and group-move operations on a background coroutine and reports every
 * outcome on the main thread through callbacks. When the user is logged in and sync is allowed,
 * each operation first walks the host's jump chain with collectChainHosts or getChainHostIds and
 * compares root groups from findRootGroupId. If that check returns chain host ids, nothing is
 * written and the ids go to the caller instead. Otherwise the HostManager write runs, and update
 * and move then start a full sync. Each call builds its own scope with a SupervisorJob, so the
 * returned Job is the only handle for cancelling it.
 */
package com.server.auditor.ssh.client.utils.groupdialogs

import com.valmenex.terminal.utils.log.ErrorLogger
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.TagDBModel
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.properties.ConnectionProperties
import com.server.auditor.ssh.client.repositories.HostDBRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Delegates to the private isSyncEnabled, which reads the sync permission from AppSettings.
 */
fun isSyncAvailable(): Boolean {
    return isSyncEnabled()
}

/**
 * Adds a host unless its jump chain first needs moving. onMoveChainRequired, onSuccess and onFail
 * each run on Main, and exactly one of them is called per run.
 */
fun HostManager.addHost(
    host: Host,
    chainingHost: ChainingHost?,
    tags: List<TagDBModel>,
    onSuccess: HostSuccessCallback,
    onMoveChainRequired: (Array<Long>) -> Unit,
    onFail: ErrorCallback
): Job = CoroutineScope(Dispatchers.Default + SupervisorJob()).launch {
    try {
        // True only when logged in, sync is allowed and the host's group is flagged shared; a host
        // with no group gives false.
        val isSharedHost = AppSettings.getInstance().isLoggedIn() &&
            isSyncAvailable() &&
            host.group?.isShared == true
        if (AppSettings.getInstance().isLoggedIn() && isSyncAvailable()) {
            val hostRepository = App.getAppComponent().hostDBRepository
            // A host without a jump chain is checked as one with an empty chain.
            val chain = chainingHost ?: ChainingHost()
            // Replace the chain hosts with their current database state
            chain.hostList
                .mapNotNullTo(ArrayList()) { chainHost -> hostRepository.getHost(chainHost.id) }
                .run(chain::setHostList)
            // A host with no group yields a null root group id.
            val rootGroupId = findRootGroupId(
                groupLocalId = host.group?.idInDatabase,
                groupRepository = groupDbAdapter,
            )
            // Passes null as the host id because the host has no local row yet, unlike updateHost,
            // which passes the existing id.
            val hostIds = getChainHostIds(null, rootGroupId, chain, isSharedHost)
            if (hostIds.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    onMoveChainRequired(hostIds)
                }
                // Ends the coroutine without writing the host and without calling onSuccess or
                // onFail.
                return@launch
            }
        }
        // Resolves to the three-argument HostManager addHost, whose returned local id is widened
        // to Long for the callback.
        val hostDbLocalId = addHost(host, chainingHost, tags)
        withContext(Dispatchers.Main) {
            onSuccess.onSuccess(hostDbLocalId.toLong())
        }
    } catch (exception: Throwable) {
        // Only addHost logs the exception; updateHost and moveToGroup hand it to onFail without
        // logging.
        ErrorLogger.instance.logException(exception)
        withContext(Dispatchers.Main) {
            onFail.onError(exception)
        }
    }
}

private fun isSyncEnabled(): Boolean = AppSettings.getInstance().isSyncAllowed()

/**
 * True when the stored host is shared and the destination is either no group or a non-shared
 * group. A host id with no row gives false, as does a move from one shared group into another
 * shared group.
 */
fun isSharedHostLeavingGroup(
    hostsDBAdapter: HostsDBAdapter,
    hostId: Long,
    group: GroupDBModel?
): Boolean {
    val hostDBModel: HostDBModel? = hostsDBAdapter.getItemByLocalId(hostId)
    return hostDBModel != null && hostDBModel.isShared && (group == null || !group.isShared)
}

/**
 * Flattens nested jump chains depth first. Each unvisited host is marked, then the chain of its
 * own SSH config is collected recursively, and those hosts are placed before it. Example: chain
 * [B] where B's config chains to [C] gives [C, B]. An empty input returns null. A non-empty input
 * always returns a ChainingHost, even with an empty list when every host was already visited.
 */
fun collectChainHosts(
    visitedTargetHosts: MutableSet<Long>,
    targetSshConfigDbId: Long?,
    chains: List<Host>,
    chainHostRepository: HostDBRepository,
): ChainingHost? {
    val list: ArrayList<Host> = arrayListOf()
    if (chains.isNotEmpty()) {
        for (chainHost in chains) {
            val targetChainHostConfig: ConnectionProperties? = chainHost.sshProperties
            // The visited set is shared through the recursion, so a loop such as A to B to A stops
            // and no host is listed twice.
            if (!visitedTargetHosts.contains(chainHost.id)) {
                visitedTargetHosts.add(chainHost.id)
                if (targetChainHostConfig != null) {
                    val chainHostAppModel = chainHostRepository
                        .getChainHostAppModelByConfigId(targetChainHostConfig.dbId)
                    if (chainHostAppModel != null) {
                        collectChainHosts(
                            visitedTargetHosts = visitedTargetHosts,
                            targetSshConfigDbId = targetChainHostConfig.dbId,
                            chains = chainHostAppModel.hostList,
                            chainHostRepository = chainHostRepository,
                        )?.run { list.addAll(hostList) }
                    }
                }
                // Nested hosts are added before this one, so the list runs from the innermost hop
                // outward.
                list.add(chainHost)
            }
        }
        return ChainingHost(targetSshConfigDbId, list)
    }
    return null
}

/**
 * Follows parentGroupId upward and returns the idInDatabase of the first group without a parent.
 * Example: group 5 with parent 2, where group 2 has no parent, gives 2. A null id or a missing
 * group at any step gives null.
 */
fun findRootGroupId(
    groupLocalId: Long?,
    groupRepository: GroupDBAdapter
): Long? = groupLocalId?.run {
    groupRepository.getItemByLocalId(groupLocalId)?.run {
        if (parentGroupId != null) {
            findRootGroupId(parentGroupId, groupRepository)
        } else {
            idInDatabase
        }
    }
}

/**
 * Works in two passes. The first pass only inspects chains and collects conflicting chain hosts.
 * The second pass writes, and it runs only when no conflict was found.
 */
fun HostManager.moveToGroup(
    hostDBRepository: HostDBRepository,
    chainHostRepository: HostDBRepository,
    tagsDBAdapter: TagDBAdapter,
    tagHostDBAdapter: TagHostDBAdapter,
    ids: Array<Long>,
    group: GroupDBModel?,
    onSuccess: SuccessCallback,
    onActionRequired: ChainActionCallback,
    onFail: ErrorCallback
): Job = CoroutineScope(Dispatchers.Default + SupervisorJob()).launch {
    try {
        val sharedChainHostIds: MutableSet<Long> = hashSetOf()
        val targetRootGroupId = findRootGroupId(
            groupLocalId = group?.idInDatabase,
            groupRepository = groupDbAdapter,
        )
        ids.forEach { targetHostLocalId ->
            hostDBRepository.getHost(targetHostLocalId)?.also { targetHost ->
                targetHost.group = group
                val targetSshConfig = targetHost.sshProperties
                val targetChainConfig: ChainingHost? = targetSshConfig?.let { config ->
                    chainHostRepository.getChainHostAppModelByConfigId(config.dbId)
                }
                val isSharedHost = AppSettings
                    .getInstance()
                    .isLoggedIn() && isSyncAvailable() && targetHost.group?.isShared == true
                // Checks only login and sync permission; the destination's shared flag enters the
                // condition below through isSharedHost.
                val isInsideSharedGroup = AppSettings
                    .getInstance()
                    .isLoggedIn() && isSyncAvailable()
                if (targetChainConfig != null && isInsideSharedGroup) {
                    // The visited set starts with the moved host's id, so a chain that leads back
                    // to it stops there.
                    collectChainHosts(
                        visitedTargetHosts = hashSetOf(targetHostLocalId),
                        targetSshConfigDbId = targetChainConfig.sshConfigId,
                        chains = targetChainConfig.hostList,
                        chainHostRepository = chainHostRepository,
                    )?.hostList?.forEach { chainHost ->
                        val chainHostRootGroupId = chainHost.group?.let { group ->
                            findRootGroupId(
                                groupLocalId = group.idInDatabase,
                                groupRepository = groupDbAdapter,
                            )
                        }
                        // Flags a chain host when the target moves into a shared group and that
                        // chain host is either not shared or sits under another root group. Hosts
                        // in the same batch are exempt. Example: moving host 1 into a group with
                        // root 10 flags chain host 7 under root 20, unless 7 is also in ids.
                        if (
                            isSharedHost &&
                            (!chainHost.isShared || targetRootGroupId != chainHostRootGroupId) &&
                            !ids.contains(chainHost.id)
                        ) {
                            sharedChainHostIds += chainHost.id
                        }
                    }
                }
            }
        }
        // Any flagged host aborts the whole batch, so no host in ids is updated.
        if (sharedChainHostIds.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                onActionRequired.onActionRequired(sharedChainHostIds.toTypedArray())
            }
            return@launch
        }
        // Re-reads each host and keeps only the tags whose non-deleted tag-host link still points
        // to an existing tag. The host's current chain config is passed through unchanged.
        ids.forEach { id ->
            hostDBRepository.getHost(id)?.also { host ->
                val models = tagHostDBAdapter.itemListWhichNotDeleted
                    .filter { it.hostId == id }
                    .mapNotNull { tagsDBAdapter.getItemByLocalId(it.tagId) }

                host.group = group

                val tmpSshProperties = host.sshProperties
                var chainingHost: ChainingHost? = tmpSshProperties?.let {
                    chainHostRepository.getChainHostAppModelByConfigId(it.dbId)
                }

                updateHost(id, host, chainingHost, models)
            }
        }
        // One full sync runs after all hosts are updated and before onSuccess.
        App.getAppComponent().syncServiceHelper.startFullSync()
        withContext(Dispatchers.Main) {
            onSuccess.onSuccess()
        }
    } catch (exception: Throwable) {
        withContext(Dispatchers.Main) {
            onFail.onError(exception)
        }
    }
}

/**
 * Runs the same chain pre-check as addHost, using this host's id. The synchronous updateHost
 * returns a boolean; false is reported to onFail as an IllegalStateException and skips the sync.
 */
fun HostManager.updateHost(
    hostId: Long,
    host: Host,
    chainingHost: ChainingHost?,
    tags: List<TagDBModel>,
    onSuccess: HostSuccessCallback,
    onMoveChainRequired: (Array<Long>) -> Unit,
    onFail: ErrorCallback
): Job = CoroutineScope(Dispatchers.Default + SupervisorJob()).launch {
    try {
        val isSharedHost = AppSettings.getInstance().isLoggedIn() &&
            isSyncAvailable() &&
            host.group?.isShared == true
        if (AppSettings.getInstance().isLoggedIn() && isSyncAvailable()) {
            val hostDBRepository = App.getAppComponent().hostDBRepository
            // A host without a jump chain is checked as one with an empty chain.
            val chain = chainingHost ?: ChainingHost()
            // Replace the chain hosts with their current database state
            chain.hostList
                .mapNotNullTo(ArrayList()) { chainHost -> hostDBRepository.getHost(chainHost.id) }
                .run(chain::setHostList)
            val rootGroupId = findRootGroupId(
                groupLocalId = host.group?.idInDatabase,
                groupRepository = groupDbAdapter,
            )
            val hostIds = getChainHostIds(hostId, rootGroupId, chain, isSharedHost)
            if (hostIds.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    onMoveChainRequired(hostIds)
                }
                return@launch
            }
        }
        if (updateHost(hostId, host, chainingHost, tags)) {
            App.getAppComponent().syncServiceHelper.startFullSync()
            withContext(Dispatchers.Main) {
                onSuccess.onSuccess(hostId)
            }
        } else {
            withContext(Dispatchers.Main) {
                onFail.onError(IllegalStateException("Update host error."))
            }
        }
    } catch (exception: Throwable) {
        withContext(Dispatchers.Main) {
            onFail.onError(exception)
        }
    }
}
