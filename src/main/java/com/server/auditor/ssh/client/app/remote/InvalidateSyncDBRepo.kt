/*
 * Resets the sync state of one user's data by calling markTableAsUpdateFailed on each injected
 * table adapter with the same user id.
 */
package com.server.auditor.ssh.client.app.remote

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Takes one adapter per table plus the dispatcher. The class keeps no other state, so every call
 * works only through these adapters.
 */
class InvalidateSyncDBRepo(
    private val ioDispatcher: CoroutineDispatcher,
    private val groupDBAdapter: GroupDBAdapter,
    private val hostDBAdapter: HostsDBAdapter,
    private val sshConfigDBAdapter: SshConfigDBAdapter,
    private val telnetConfigDBAdapter: TelnetConfigDBAdapter,
    private val identityDBAdapter: IdentityDBAdapter,
    private val sshKeyDBAdapter: SshKeyDBAdapter,
    private val proxyDBAdapter: ProxyDBAdapter,
    private val snippetDBAdapter: SnippetDBAdapter,
    private val pfRulesDBAdapter: PFRulesDBAdapter,
    private val tagDBAdapter: TagDBAdapter,
    private val knownHostsDBAdapter: KnownHostsDBAdapter
)  {
    /**
     * Marks the synced rows of all eleven entity tables of the user as changed, one table after
     * another, on ioDispatcher, so the next sync sends them again.
     */
    suspend fun invalidateSyncDB(userId: Int) {
        // The calls are independent. If one throws, the tables before it stay marked and the ones
        // after it are left unchanged.
        withContext(ioDispatcher) {
            // Every adapter receives the same userId unchanged. The calls run one after another in
            // this order, and none starts until the previous one returns.
            groupDBAdapter.markTableAsUpdateFailed(userId)
            hostDBAdapter.markTableAsUpdateFailed(userId)
            sshConfigDBAdapter.markTableAsUpdateFailed(userId)
            identityDBAdapter.markTableAsUpdateFailed(userId)
            sshKeyDBAdapter.markTableAsUpdateFailed(userId)
            proxyDBAdapter.markTableAsUpdateFailed(userId)
            snippetDBAdapter.markTableAsUpdateFailed(userId)
            pfRulesDBAdapter.markTableAsUpdateFailed(userId)
            tagDBAdapter.markTableAsUpdateFailed(userId)
            knownHostsDBAdapter.markTableAsUpdateFailed(userId)
            // The telnet table is marked last even though its adapter is the fifth constructor
            // argument. If a call throws partway, this order, not the constructor order, decides
            // which tables are already marked.
            telnetConfigDBAdapter.markTableAsUpdateFailed(userId)
        }
    }
}
