/*
 * Adds up the local records of ten tables, counting only rows that match status=1, plus every
 * stored last-connection entry, and gives one total. The work runs on the injected I/O dispatcher.
 */
package com.server.auditor.ssh.client.repositories.localdata

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.LastConnectionDBAdapter
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The constructor takes the dispatcher and one adapter per table. Only lastConnectionDBAdapter is
 * read differently from the rest.
 */
class LocalDataCounterRepository(
    private val ioDispatcher: CoroutineDispatcher,
    private val groupDBAdapter: GroupDBAdapter,
    private val hostsDBAdapter: HostsDBAdapter,
    private val knownHostsDBAdapter: KnownHostsDBAdapter,
    private val pfRulesDBAdapter: PFRulesDBAdapter,
    private val sshConfigDBAdapter: SshConfigDBAdapter,
    private val identityDBAdapter: IdentityDBAdapter,
    private val sshKeyDBAdapter: SshKeyDBAdapter,
    private val tagDBAdapter: TagDBAdapter,
    private val tagHostDBAdapter: TagHostDBAdapter,
    private val telnetConfigDBAdapter: TelnetConfigDBAdapter,
    private val lastConnectionDBAdapter: LastConnectionDBAdapter,
) {

    // Counts the items with status=1 in every adapter, plus all last connections.
    suspend fun count(): Int = withContext(ioDispatcher) {
        // All ten getItemCount calls share this one selection string, so editing it changes every
        // filtered count together.
        val selection = "status=1"

        var countItems = groupDBAdapter.getItemCount(selection)

        countItems += hostsDBAdapter.getItemCount(selection)

        countItems += knownHostsDBAdapter.getItemCount(selection)

        countItems += pfRulesDBAdapter.getItemCount(selection)

        countItems += sshConfigDBAdapter.getItemCount(selection)

        countItems += identityDBAdapter.getItemCount(selection)

        countItems += sshKeyDBAdapter.getItemCount(selection)

        countItems += tagDBAdapter.getItemCount(selection)

        countItems += tagHostDBAdapter.getItemCount(selection)

        countItems += telnetConfigDBAdapter.getItemCount(selection)

        // Last connections get no selection filter. The full list is loaded and its size added.
        // For example, 3 matching hosts, 2 matching keys, 4 last connections and no other matching
        // rows give 9.
        countItems += lastConnectionDBAdapter.fullItemsList.size

        // The caller resumes on its own dispatcher with the summed Int.
        return@withContext countItems
    }

    companion object
}
