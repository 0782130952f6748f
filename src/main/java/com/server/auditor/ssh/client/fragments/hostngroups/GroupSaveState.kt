/*
 * Groups fifteen tables as LongSparseArrays keyed by the row's local id. Each table defaults to an
 * empty array, so a caller fills only the tables it needs. The explicit getters give Java callers
 * getGroups() and the like, since the properties are private. Each getter returns the live array,
 * not a copy, so a caller's put or remove changes this state directly.
 */
package com.server.auditor.ssh.client.fragments.hostngroups

import android.util.LongSparseArray
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.ProxyDBModel
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.database.models.TagDBModel
import com.server.auditor.ssh.client.database.models.TagHostDBModel
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel

/**
 * Rows of the tables that sharing touches, each keyed by its local id: either a snapshot of the
 * database or the part of it that belongs to one group tree.
 */
data class GroupSaveState(
    private val groups: LongSparseArray<GroupDBModel> = LongSparseArray(),
    private val hosts: LongSparseArray<HostDBModel> = LongSparseArray(),
    private val sshConfigs: LongSparseArray<SshRemoteConfigDBModel> = LongSparseArray(),
    private val telnetConfigs: LongSparseArray<TelnetRemoteConfigDBModel> = LongSparseArray(),
    private val sshConfigIdentities: LongSparseArray<SshConfigIdentityDBModel> = LongSparseArray(),
    private val telnetConfigIdentities: LongSparseArray<TelnetConfigIdentityDBModel> = LongSparseArray(),
    private val sharedSshConfigIdentities: LongSparseArray<SharedSshConfigIdentityDBModel> = LongSparseArray(),
    private val sharedTelnetConfigIdentities: LongSparseArray<SharedTelnetConfigIdentityDBModel> = LongSparseArray(),
    private val identities: LongSparseArray<IdentityDBModel> = LongSparseArray(),
    private val sshKeys: LongSparseArray<SshKeyDBModel> = LongSparseArray(),
    private val proxies: LongSparseArray<ProxyDBModel> = LongSparseArray(),
    private val tags: LongSparseArray<TagDBModel> = LongSparseArray(),
    private val tagHosts: LongSparseArray<TagHostDBModel> = LongSparseArray(),
    private val chainHosts: LongSparseArray<ChainHostsDBModel> = LongSparseArray(),
    private val snippets: LongSparseArray<SnippetDBModel> = LongSparseArray(),
) {
    /**
     * These return the stored arrays themselves. A data class copy() passes the same array
     * references, so filling a copy's table also fills the original's unless a new array is given.
     */
    fun getGroups() = groups
    fun getHosts() = hosts
    fun getSshConfigs() = sshConfigs
    fun getTelnetConfigs() = telnetConfigs
    fun getSshConfigIdentities() = sshConfigIdentities
    fun getTelnetConfigIdentities() = telnetConfigIdentities
    fun getSharedSshConfigIdentities() = sharedSshConfigIdentities
    fun getSharedTelnetConfigIdentities() = sharedTelnetConfigIdentities
    fun getIdentities() = identities
    fun getSshKeys() = sshKeys
    fun getProxies() = proxies
    fun getTags() = tags
    fun getTagHosts() = tagHosts
    /**
     * Chain host rows are kept with the rest because hosts that jump through other hosts tie those
     * hosts into the same group tree.
     */
    fun getChainHosts() = chainHosts
    fun getSnippets() = snippets
}
