/*
 * Shares and unshares host groups, hosts and the rows they depend on. createInitialState snapshots
 * every not-deleted row of the sharing tables into LongSparseArrays keyed by local id.
 * collectGroupState and collectConfigs then copy a group tree, or one host, and everything its
 * configs reference into a second GroupSaveState. setShared flips isShared on the collected rows
 * and hands each one to its API adapter with putItem. startSharing asks a PreSharingListener
 * first, and only the continuation it is given does the sharing, with results going to a
 * SharingProcessListener. Unsharing paths then run updateSharedData on a new snapshot to unshare
 * what no shared host still uses.
 */
package com.server.auditor.ssh.client.fragments.hostngroups

import com.server.auditor.ssh.client.R
import android.util.LongSparseArray
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract
import com.server.auditor.ssh.client.database.models.SyncableModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.database.models.TagDBModel
import com.server.auditor.ssh.client.database.models.TagHostDBModel
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel

/**
 * Holds no state of its own beyond the adapters; each public entry point builds the snapshots it
 * needs.
 */
class SharingHelper {

    private val app = App.getInstance()
    /**
     * Used to look hosts up by local id when they are moved into a group before sharing.
     */
    val hostsDbAdapter = app.hostDBAdapter
    /**
     * Receives host rows whose group or shared flag changed.
     */
    val hostsApiAdapter = app.hostApiAdapter

    /** Asks before sharing: hosts that must move into the group first, or a plain confirmation. */
    interface PreSharingListener {
        /**
         * hostList comes from findItemsToMove. Nothing is moved or shared unless the listener
         * calls continuation.
         */
        fun onPreSharing(hostList: Array<Long>, continuation: () -> Unit)
        /**
         * Called when no host has to move; continuation shares the group.
         */
        fun onPreSharingConfirm(continuation: () -> Unit)
    }

    interface SharingProcessListener {
        /**
         * Receives the GroupSaveState whose rows were just marked shared.
         */
        fun onSharingComplete(shareModel: GroupSaveState)
        /**
         * Receives the exception's message, or a fixed resource string when it has none.
         */
        fun onMessage(message: String)
    }

    /**
     * Lets the suspend shareGroup return either the shared state or the exception to its caller
     * instead of calling a listener.
     */
    sealed class ShareResult {
        class Success(private val data: GroupSaveState) : ShareResult() {
            fun getData() = data
        }

        class Error(val error: Exception) : ShareResult()
    }

    /** Every row that sharing touches, as stored now. */
    fun createInitialState() = GroupSaveState(
        rows(app.groupDBAdapter), rows(hostsDbAdapter), rows(app.sshConfigDBAdapter), rows(app.telnetConfigDBAdapter),
        rows(app.sshConfigIdentityDBAdapter), rows(app.telnetConfigIdentityDBAdapter),
        rows(app.sharedSshConfigIdentityDBAdapter), rows(app.sharedTelnetConfigIdentityDBAdapter),
        rows(app.identityDBAdapter), rows(app.sshKeyDBAdapter), rows(app.proxyDBAdapter), rows(app.tagDBAdapter),
        rows(app.tagHostDBAdapter), rows(app.chainHostsDBAdapter), rows(app.snippetDBAdapter),
    )

    /**
     * Each of these builds a new snapshot on every call; nothing is cached between calls.
     */
    fun getInitialState() = createInitialState()
    fun getSharingState() = createInitialState()
    fun getSharedData() = createInitialState()

    /**
     * Rows are keyed by idInDatabase. If two rows share an id, the one put later replaces the
     * earlier.
     */
    private fun <T : SyncableModel> rows(adapter: DbAdapterAbstract<T>) = LongSparseArray<T>().apply {
        adapter.itemListWhichNotDeleted.forEach { put(it.idInDatabase, it) }
    }

    /**
     * Puts into out the group, its nested groups and hosts (as initial holds them), and what their
     * configs use: credentials, keys, proxies, tags, jump-host chains and startup snippets.
     */
    fun collectGroupState(group: GroupDBModel, out: GroupSaveState, initial: GroupSaveState) {
        // The snapshot's copy of the group wins over the passed object. The argument is used only
        // when the snapshot lacks that id.
        out.getGroups().put(group.idInDatabase, initial.getGroups()[group.idInDatabase] ?: group)
        // Adds descendants until a pass adds nothing. For a chain A→B→C, passes keep going while
        // the size grows (1, 2, 3) and stop when it repeats. Re-putting known keys leaves the size
        // unchanged, so a parent cycle still ends.
        var size = 0
        while (size != out.getGroups().size()) {
            size = out.getGroups().size()
            initial.getGroups().filterBy { it.parentGroupId != null && out.getGroups().indexOfKey(it.parentGroupId) >= 0 }
                .forEach { out.getGroups().put(it.idInDatabase, it) }
        }
        // Hosts with a null groupId, or in a group outside the tree, are left out.
        initial.getHosts().filterBy { it.groupId != null && out.getGroups().indexOfKey(it.groupId) >= 0 }
            .forEach { out.getHosts().put(it.idInDatabase, it) }
        // Configs are gathered from the groups themselves as well as their hosts. filterBy { true
        // } takes every value.
        collectConfigs(out, initial, out.getGroups().filterBy { true }.map { it.sshConfigId to it.telnetConfigId } +
                out.getHosts().filterBy { true }.map { it.sshConfigId to it.telnetConfigId })
    }

    fun collectGroupChanges(group: GroupDBModel, out: GroupSaveState, initial: GroupSaveState) = collectGroupState(group, out, initial)
    fun fillGroupState(group: GroupDBModel, out: GroupSaveState, initial: GroupSaveState) = collectGroupState(group, out, initial)

    /**
     * A host id missing from the snapshot collects nothing, so a later setShared on this state
     * writes no rows.
     */
    private fun collectHost(hostId: Long, out: GroupSaveState, initial: GroupSaveState) {
        val host = initial.getHosts()[hostId] ?: return
        out.getHosts().put(hostId, host)
        collectConfigs(out, initial, listOf(host.sshConfigId to host.telnetConfigId))
    }

    /**
     * Walks the given SSH and Telnet config ids and copies into out what they reference.
     * identityIds is a set, so an identity reached through several configs or proxies is collected
     * once.
     */
    private fun collectConfigs(out: GroupSaveState, initial: GroupSaveState, configIds: List<Pair<Long?, Long?>>) {
        val identityIds = mutableSetOf<Long>()
        // mapNotNull drops null config ids and ids absent from the snapshot.
        configIds.mapNotNull { it.first }.mapNotNull { initial.getSshConfigs()[it] }.forEach { config ->
            out.getSshConfigs().put(config.idInDatabase, config)
            config.identityId?.let { identityIds.add(it) }
            // A proxy's own identity is collected along with the config's.
            config.proxyId?.let { initial.getProxies()[it] }?.let { proxy ->
                out.getProxies().put(proxy.idInDatabase, proxy)
                proxy.identityId?.let { identityIds.add(it) }
            }
            config.startupSnippetId?.let { initial.getSnippets()[it] }?.let { out.getSnippets().put(it.idInDatabase, it) }
            // Both plain and shared config-identity links are copied, and each link's identity is
            // queued.
            initial.getSshConfigIdentities().filterBy { it.sshConfigId == config.idInDatabase }
                .forEach { out.getSshConfigIdentities().put(it.idInDatabase, it); identityIds.add(it.identityId) }
            initial.getSharedSshConfigIdentities().filterBy { it.sshConfigId == config.idInDatabase }
                .forEach { out.getSharedSshConfigIdentities().put(it.idInDatabase, it); identityIds.add(it.identityId) }
            // Chain rows are what findItemsToMove later reads jump hosts from.
            initial.getChainHosts().filterBy { it.sshConfigId == config.idInDatabase }
                .forEach { out.getChainHosts().put(it.idInDatabase, it) }
        }
        configIds.mapNotNull { it.second }.mapNotNull { initial.getTelnetConfigs()[it] }.forEach { config ->
            out.getTelnetConfigs().put(config.idInDatabase, config)
            config.identityId?.let { identityIds.add(it) }
            initial.getTelnetConfigIdentities().filterBy { it.telnetConfigId == config.idInDatabase }
                .forEach { out.getTelnetConfigIdentities().put(it.idInDatabase, it); identityIds.add(it.identityId) }
            initial.getSharedTelnetConfigIdentities().filterBy { it.telnetConfigId == config.idInDatabase }
                .forEach { out.getSharedTelnetConfigIdentities().put(it.idInDatabase, it); identityIds.add(it.identityId) }
        }
        // Identities are resolved only after both config loops, so ids from SSH configs, proxies
        // and Telnet configs are all included. Each identity brings its SSH key.
        identityIds.mapNotNull { initial.getIdentities()[it] }.forEach { identity ->
            out.getIdentities().put(identity.idInDatabase, identity)
            identity.sshKeyId?.let { initial.getSshKeys()[it] }?.let { out.getSshKeys().put(it.idInDatabase, it) }
        }
        // Tags are reached only through tag links of hosts already in out. For collectHost that is
        // just the one host.
        initial.getTagHosts().filterBy { out.getHosts().indexOfKey(it.hostId) >= 0 }.forEach { tagHost ->
            out.getTagHosts().put(tagHost.idInDatabase, tagHost)
            initial.getTags()[tagHost.tagId]?.let { out.getTags().put(it.idInDatabase, it) }
        }
    }

    /** Hosts of the collected tree whose shared flag is not yet the given one. */
    fun getHostIds(state: GroupSaveState, initial: GroupSaveState, isShared: Boolean): Array<Long> =
        state.getHosts().filterBy { (initial.getHosts()[it.idInDatabase] ?: it).isShared != isShared }
            .map { it.idInDatabase }.toTypedArray()

    /**
     * Jump hosts that the tree's hosts connect through but that lie outside it and are not yet shared
     * (or unshared) as the tree will be: they must move into the group first.
     */
    fun findItemsToMove(changes: GroupSaveState, initial: GroupSaveState, isShared: Boolean): Array<Long> =
        changes.getChainHosts().filterBy { true }
            .flatMap { chain -> chain.chainigHosts.orEmpty().split(" ").mapNotNull { it.trim().toLongOrNull() } }
            .distinct()
            .filter { changes.getHosts().indexOfKey(it) < 0 && initial.getHosts()[it]?.isShared == !isShared }
            .toTypedArray()

    /** Rows of the collected tree whose shared flag differs from the given one. */
    fun getChangedValues(changes: GroupSaveState, initial: GroupSaveState, isShared: Boolean): Array<SyncableModel> =
        sharedTables(changes).flatMap { (list, _) -> list.filterBy { it.isShared != isShared } }.toTypedArray()

    /** The tables a tree's own rows lie in, then (when asked) what they use: tags, proxies, snippets, credentials. */
    private fun sharedTables(state: GroupSaveState, withCredentials: Boolean = true, withDependents: Boolean = true): List<Pair<LongSparseArray<out SyncableModel>, ApiAdapterAbstract<out SyncableModel>>> {
        // The tree's own tables come first: groups, hosts, configs, tag links and chains.
        val tables = mutableListOf<Pair<LongSparseArray<out SyncableModel>, ApiAdapterAbstract<out SyncableModel>>>(
            state.getGroups() to app.groupApiAdapter, state.getHosts() to hostsApiAdapter,
            state.getSshConfigs() to app.sshConfigApiAdapter, state.getTelnetConfigs() to app.telnetConfigApiAdapter,
            state.getTagHosts() to app.tagHostApiAdapter, state.getChainHosts() to app.chainHostsApiAdapter,
        )
        // Proxies, tags and snippets are included only when withDependents is true.
        if (withDependents) {
            tables += listOf(state.getProxies() to app.proxyApiAdapter, state.getTags() to app.tagApiAdapter,
                state.getSnippets() to app.snippetApiAdapter)
        }
        // Credentials require both flags. withCredentials has no effect when withDependents is
        // false.
        if (withDependents && withCredentials) {
            tables += listOf(
                state.getIdentities() to app.identityApiAdapter, state.getSshKeys() to app.sshKeyApiAdapter,
                state.getSharedSshConfigIdentities() to app.sharedSshConfigIdentityApiAdapter,
                state.getSharedTelnetConfigIdentities() to app.sharedTelnetConfigIdentityApiAdapter,
            )
        }
        // Each pair couples a collected table with the API adapter that stores its rows.
        return tables
    }

    /**
     * The cast is needed because the pairs hold out-projected types that putItem cannot take.
     */
    @Suppress("UNCHECKED_CAST")
    private fun setShared(state: GroupSaveState, isShared: Boolean, withCredentials: Boolean, withDependents: Boolean = true) {
        // Only rows whose flag differs are changed and put, so rows already at the target value
        // are not written again.
        sharedTables(state, withCredentials, withDependents).forEach { (list, adapter) ->
            list.filterBy { it.isShared != isShared }.forEach {
                // The flag is set on the object held in state, so the caller's state reflects the
                // change as well.
                it.isShared = isShared
                (adapter as ApiAdapterAbstract<SyncableModel>).putItem(it)
            }
        }
    }

    /** Marks the collected tree shared (its credentials too when asked) and stores it for sync. */
    fun shareGroupRecursively(state: GroupSaveState, shareCredentials: Boolean): ShareResult = try {
        // setShared writes row by row. If a putItem throws, rows written before it stay shared and
        // the error becomes ShareResult.Error.
        setShared(state, true, shareCredentials)
        ShareResult.Success(state)
    } catch (e: Exception) {
        ShareResult.Error(e)
    }

    /**
     * Takes a fresh snapshot and collects the tree, then reports the outcome through the listener.
     */
    fun shareGroup(group: GroupDBModel, shareCredentials: Boolean, listener: SharingProcessListener) {
        val state = GroupSaveState()
        collectGroupState(group, state, createInitialState())
        when (val result = shareGroupRecursively(state, shareCredentials)) {
            is ShareResult.Success -> shareGroupSuccessAction(listener, result)
            is ShareResult.Error -> shareGroupErrorMessageAction(listener, result.error)
        }
    }

    /**
     * Same work as the listener variant, run on dispatcher, returning the result to the caller.
     */
    suspend fun shareGroup(group: GroupDBModel, shareCredentials: Boolean, dispatcher: CoroutineDispatcher): ShareResult =
        withContext(dispatcher) {
            val state = GroupSaveState()
            collectGroupState(group, state, createInitialState())
            shareGroupRecursively(state, shareCredentials)
        }

    /** Moves the given hosts into the group, then shares the group. */
    fun shareIdentities(group: GroupDBModel, ids: Array<Long>, shareCredentials: Boolean, listener: SharingProcessListener) {
        // Ids with no local host are skipped. Each found host gets the group's id and is stored.
        ids.mapNotNull { hostsDbAdapter.getItemByLocalId(it) }.forEach {
            it.groupId = group.idInDatabase
            hostsApiAdapter.putItem(it)
        }
        // Sharing starts only after every move has been put.
        shareGroup(group, shareCredentials, listener)
    }

    /**
     * Shares a group: hosts outside it that its hosts jump through must move in first (asked
     * through onPreSharing); otherwise the listener only confirms.
     */
    fun startSharing(group: GroupDBModel, shareCredentials: Boolean, preSharingListener: PreSharingListener, listener: SharingProcessListener) {
        // findItemsToMove is given true, so it picks hosts outside the tree that are still
        // unshared.
        val initial = createInitialState()
        val changes = GroupSaveState()
        collectGroupState(group, changes, initial)
        val hostsToMove = findItemsToMove(changes, initial, true)
        // With no hosts to move, the user is only asked to confirm. Either way, nothing happens
        // until the continuation runs.
        if (hostsToMove.isNotEmpty()) {
            preSharingListener.onPreSharing(hostsToMove) { shareIdentities(group, hostsToMove, shareCredentials, listener) }
        } else {
            preSharingListener.onPreSharingConfirm { shareGroup(group, shareCredentials, listener) }
        }
    }

    /**
     * A host saved into a shared group is shared with what it uses; one saved elsewhere is unshared,
     * and so is what no shared host uses any more.
     */
    fun notifyHostSaved(hostId: Long, isShared: Boolean) {
        // Unlike group sharing, credentials are never shared here because withCredentials is
        // false.
        val initial = createInitialState()
        val state = GroupSaveState()
        collectHost(hostId, state, initial)
        // When sharing, the host's configs, tags, proxies and snippets become shared. When
        // unsharing, withDependents is false, so only the host's own tables change and
        // updateSharedData clears the rest.
        setShared(state, isShared, false, isShared)
        // Works on a new snapshot rather than the initial one taken above.
        if (!isShared) updateSharedData(createInitialState())
    }

    fun setHostShared(hostId: Long, isShared: Boolean) = notifyHostSaved(hostId, isShared)
    fun updateHostSharing(hostId: Long, isShared: Boolean) = notifyHostSaved(hostId, isShared)

    /** Shares or unshares a whole group tree. */
    fun syncGroupSharing(group: GroupDBModel, isShared: Boolean) {
        // Same pattern as notifyHostSaved, applied to a whole tree from collectGroupState.
        val initial = createInitialState()
        val state = GroupSaveState()
        collectGroupState(group, state, initial)
        // isShared is also passed as withDependents, so sharing includes proxies, tags and
        // snippets but unsharing leaves them to updateSharedData.
        setShared(state, isShared, false, isShared)
        if (!isShared) updateSharedData(createInitialState())
    }

    fun updateGroupSharing(group: GroupDBModel, isShared: Boolean) = syncGroupSharing(group, isShared)

    /**
     * Unshares what no shared host uses any more: tag links to unshared hosts, tags without shared
     * links, credentials no shared config or proxy refers to, proxies no shared config names, keys
     * no shared identity holds.
     */
    fun updateSharedData(state: GroupSaveState) {
        // A tag link is unshared when it is shared but no shared host in state has its hostId.
        ListFilterUtils.filter(state.getTagHosts(), SharedTagHostFilter(state)).forEach {
            it.isShared = false
            app.tagHostApiAdapter.putItem(it)
        }
        // A tag is unshared when it is shared and no shared link ties it to a shared host present
        // in state.
        ListFilterUtils.filter(state.getTags(), SharedTagFilter(state)).forEach {
            it.isShared = false
            app.tagApiAdapter.putItem(it)
        }
        // After UnusedSharedIdentityFilter, an identity must also have no shared SSH or Telnet
        // config-identity link and be named by no shared SSH or Telnet config.
        state.getIdentities().filterBy(UnusedSharedIdentityFilter(state)).filter { identity ->
            state.getSharedSshConfigIdentities().filterBy(SharedSshConfigIdentityFilter(identity)).isEmpty() &&
                state.getSharedTelnetConfigIdentities().filterBy(SharedTelnetConfigIdentityFilter(identity)).isEmpty() &&
                state.getSshConfigs().filterBy { it.isShared && it.identityId == identity.idInDatabase }.isEmpty() &&
                state.getTelnetConfigs().filterBy { it.isShared && it.identityId == identity.idInDatabase }.isEmpty()
        }.forEach {
            it.isShared = false
            app.identityApiAdapter.putItem(it)
        }
        // A shared proxy is unshared when no shared SSH config names it.
        state.getProxies().filterBy { proxy ->
            proxy.isShared && state.getSshConfigs().filterBy { it.isShared && it.proxyId == proxy.idInDatabase }.isEmpty()
        }.forEach {
            it.isShared = false
            app.proxyApiAdapter.putItem(it)
        }
        // A shared key is unshared when no shared identity holds it.
        state.getSshKeys().filterBy { key ->
            key.isShared && state.getIdentities().filterBy(SharedSshKeyIdentityFilter(key.idInDatabase)).isEmpty()
        }.forEach {
            it.isShared = false
            app.sshKeyApiAdapter.putItem(it)
        }
    }

    fun applySharingState(state: GroupSaveState) = updateSharedData(state)
    /**
     * Runs the cleanup on a new snapshot of every table.
     */
    fun refreshSharedData() = updateSharedData(createInitialState())

    /**
     * Covers every not-deleted row of the tables sharedTables lists, credentials and dependents
     * included.
     */
    fun unshareEverything() = setShared(createInitialState(), false, true)

    /**
     * True only when the identity's sshKeyId equals keyId. A null sshKeyId never matches.
     */
    fun isIdentityUsingKey(identity: IdentityDBModel, keyId: Long) = identity.sshKeyId == keyId

    /**
     * Runs on the caller's coroutine context; no dispatcher switch happens here.
     */
    private suspend fun shareGroupRecursivelyAction(state: GroupSaveState, shareCredentials: Boolean): ShareResult {
        return shareGroupRecursively(state, shareCredentials)
    }


    /**
     * The state handed on is the one whose rows were just marked shared.
     */
    private fun shareGroupSuccessAction(listener: SharingProcessListener, result: ShareResult.Success) {
        val messageBuilder = result.getData()

        listener.onSharingComplete(messageBuilder)
    }

    /**
     * Always sends the same resource string, whatever the cause.
     */
    private fun shareGroupUnknownErrorAction(listener: SharingProcessListener) {
        val errorMessage = TermiusApplication.getTermiusAppContext().getString(R.string.unknown_error_happened_while_sharing)

        listener.onMessage(errorMessage)
    }

    /**
     * Prefers the exception's own message and falls back to the resource string when it is null.
     */
    private fun shareGroupErrorMessageAction(listener: SharingProcessListener, throwable: Exception) {
        val message = throwable.message ?: TermiusApplication.getTermiusAppContext().getString(R.string.unknown_error_happened_while_sharing)

        listener.onMessage(message)
    }

    /**
     * Shares the group with credentials always included (true), once the listener confirms.
     */
    private suspend fun canShareGroupSilentlyAction(preSharingListener: PreSharingListener, model: GroupDBModel, listener: SharingProcessListener) {
        preSharingListener.onPreSharingConfirm { shareGroup(model, true, listener) }
    }

    /**
     * Same hand-off as startSharing's first branch, for an already known list of ids.
     */
    private suspend fun canShareGroupIdentitiesAction(preSharingListener: PreSharingListener, ids: Array<Long>, model: GroupDBModel, shareCredentials: Boolean, listener: SharingProcessListener) {
        preSharingListener.onPreSharing(ids) { shareIdentities(model, ids, shareCredentials, listener) }
    }

    /**
     * Same message choice as shareGroupErrorMessageAction, but accepts any Throwable.
     */
    private fun canShareGroupErrorMessageAction(listener: SharingProcessListener, error: Throwable) {
        val message = error.message ?: TermiusApplication.getTermiusAppContext().getString(R.string.unknown_error_happened_while_sharing)

        listener.onMessage(message)
    }

    /**
     * True for shared links to the given identity.
     */
    private class SharedTelnetConfigIdentityIdFilter(private val identityId: Long) : Function1<SharedTelnetConfigIdentityDBModel, Boolean> {
        override fun invoke(it: SharedTelnetConfigIdentityDBModel): Boolean {
            return it.identityId == identityId && it.isShared
        }
    }

    /**
     * True for shared SSH links to the given identity.
     */
    private class SharedSshConfigIdentityIdFilter(private val identityId: Long) : Function1<SharedSshConfigIdentityDBModel, Boolean> {
        override fun invoke(it: SharedSshConfigIdentityDBModel): Boolean {
            return it.identityId == identityId && it.isShared
        }
    }

    /**
     * Matches shared links of this tag whose host is in state and shared.
     */
    private class SharedTagHostByTagFilter(private val tag: TagDBModel, private val state: GroupSaveState) : Function1<TagHostDBModel, Boolean> {
        override fun invoke(tagHost: TagHostDBModel): Boolean {
            return tagHost.isShared &&
                    tagHost.tagId == tag.idInDatabase &&
                    state.getHosts().indexOfKey(tagHost.hostId) >= 0 &&
                    state.getHosts()[tagHost.hostId]!!.isShared
        }
    }

    /**
     * True when the tag is shared yet SharedTagHostByTagFilter finds no link for it.
     */
    private class SharedTagFilter(private val state: GroupSaveState) : Function1<TagDBModel, Boolean> {
        override fun invoke(tag: TagDBModel): Boolean {
            val listFilterUtils = ListFilterUtils

            val shared = tag.isShared &&
                    listFilterUtils.filter(
                        list = state.getTagHosts(),
                        filter = SharedTagHostByTagFilter(tag, state),
                    ).isEmpty()

            return shared
        }
    }

    /**
     * Matches the link's host only if that host is shared.
     */
    private class SharedTagHostHostFilter(private val tagHost: TagHostDBModel) : Function1<HostDBModel, Boolean> {
        override fun invoke(host: HostDBModel): Boolean {
            val isShared = tagHost.hostId == host.idInDatabase && host.isShared

            return isShared
        }
    }

    /**
     * True when the link is shared but no shared host in state carries its hostId.
     */
    private class SharedTagHostFilter(private val state: GroupSaveState) : Function1<TagHostDBModel, Boolean> {
        override fun invoke(tagHost: TagHostDBModel): Boolean {
            val listFilterUtils = ListFilterUtils

            val shared = tagHost.isShared &&
                    listFilterUtils.filter(
                        list = state.getHosts(),
                        filter = SharedTagHostHostFilter(tagHost),
                    ).isEmpty()

            return shared
        }
    }

    /**
     * Only shared identities can match; an unshared one returns false whatever its key.
     */
    private class SharedSshKeyIdentityFilter(private val sshKeyId: Long) : Function1<IdentityDBModel, Boolean> {
        override fun invoke(identity: IdentityDBModel): Boolean {
            val isShared = if (identity.isShared) {
                identity.sshKeyId == sshKeyId
            } else {
                false
            }

            return isShared
        }
    }

    /**
     * Matches shared SSH config links that point at this identity.
     */
    private class SharedSshConfigIdentityFilter(private val identity: IdentityDBModel) : Function1<SharedSshConfigIdentityDBModel, Boolean> {
        override fun invoke(sharedSshConfigIdentity: SharedSshConfigIdentityDBModel): Boolean {
            val isShared = sharedSshConfigIdentity.identityId == identity.idInDatabase && sharedSshConfigIdentity.isShared

            return isShared
        }
    }

    /**
     * Matches shared Telnet config links that point at this identity.
     */
    private class SharedTelnetConfigIdentityFilter(private val identity: IdentityDBModel) : Function1<SharedTelnetConfigIdentityDBModel, Boolean> {
        override fun invoke(sharedTelnetConfigIdentity: SharedTelnetConfigIdentityDBModel): Boolean {
            val isShared = sharedTelnetConfigIdentity.identityId == identity.idInDatabase && sharedTelnetConfigIdentity.isShared

            return isShared
        }
    }

    /**
     * Same rule as SharedSshKeyIdentityFilter: a shared identity holding the given key.
     */
    private class SharedSshKeyIdentityPredicate(private val sshKeyId: Long) : Function1<IdentityDBModel, Boolean> {
        override fun invoke(identity: IdentityDBModel): Boolean {
            val isShared = if (identity.isShared) {
                identity.sshKeyId == sshKeyId
            } else {
                false
            }

            return isShared
        }
    }

    /**
     * Same rule again: true only for a shared identity with this sshKeyId.
     */
    private class SharedSshKeyIdentityMatcher(private val sshKeyId: Long) : Function1<IdentityDBModel, Boolean> {
        override fun invoke(identity: IdentityDBModel): Boolean {
            val isShared = if (identity.isShared) {
                identity.sshKeyId == sshKeyId
            } else {
                false
            }

            return isShared
        }
    }

    /** Shares a snippet package and the snippets it holds; the listener hears when it is stored. */
    fun applySharing(snippetPackage: SnippetPackageDBModel, state: GroupSaveState, listener: SharingProcessListener) {
        // The package is stored first, then each snippet the local database lists under its id.
        snippetPackage.isShared = true
        app.snippetPackageApiAdapter.putItem(snippetPackage)
        app.snippetDBAdapter.getSnippetModelsByPackageId(snippetPackage.idInDatabase).forEach {
            it.isShared = true
            app.snippetApiAdapter.putItem(it)
        }
        // state is passed on unchanged, and only once every put has returned. Exceptions from the
        // puts reach the caller.
        listener.onSharingComplete(state)
    }

    /** The listener of a share that needs nothing more once its rows are stored. */
    fun getSaveListener(): SharingProcessListener = object : SharingProcessListener {
        // Both callbacks do nothing, so results and messages sent here are dropped.
        override fun onSharingComplete(shareModel: GroupSaveState) {}
        override fun onMessage(message: String) {}
    }
}
