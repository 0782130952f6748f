/*
 * Walks every entity list of a bulk sync payload and rewrites each item's updatedAt in place,
 * passing the current value through updateUpdatedAt and using UNDEFINED_TIME when the item has
 * none. All the work runs inside one withContext block on the injected dispatcher, and the lists
 * are visited in a fixed order from groups to sshKeys. Null lists are skipped and empty lists do
 * no work. Callers see the new timestamps on the same BulkModelFullData they passed in, and the
 * only value returned is the SSH key list.
 */
package com.server.auditor.ssh.client.app.remote

import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModelFullData
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyFullData

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ChangeUpdatedAtRepo(private val ioDispatcher: CoroutineDispatcher) {

    /**
     * The result is the value of the block's last expression. That is data.sshKeys after its items
     * were updated, or null when the payload has no key list. The earlier let blocks run only for
     * their side effects, and their results are dropped.
     */
    suspend fun storeUpdatedAt(data: BulkModelFullData): List<SshKeyFullData>? = withContext(ioDispatcher) {
        // getOrNull(index) returns the same element as value here, so the assignment writes onto
        // the object being iterated. An item whose updatedAt is null is first given
        // UNDEFINED_TIME. The same pattern repeats for every list below.
        data.groups?.let { listGroups ->
            listGroups.forEachIndexed { index, value ->
                listGroups.getOrNull(index)?.updatedAt =
                    updateUpdatedAt(value.updatedAt ?: UNDEFINED_TIME)
            }
        }

        data.sshConfigs?.let { listSshConfigs ->
            listSshConfigs.forEachIndexed { index, value ->
                listSshConfigs.getOrNull(index)?.updatedAt =
                    updateUpdatedAt(value.updatedAt ?: UNDEFINED_TIME)
            }
        }

        data.telnetConfigs?.let { listTelnetConfigs ->
            listTelnetConfigs.forEachIndexed { index, value ->
                listTelnetConfigs.getOrNull(index)?.updatedAt =
                    updateUpdatedAt(value.updatedAt ?: UNDEFINED_TIME)
            }
        }

        data.hosts?.let { hosts ->
            hosts.forEachIndexed { index, value ->
                hosts.getOrNull(index)?.updatedAt =
                    updateUpdatedAt(value.updatedAt ?: UNDEFINED_TIME)
            }
        }

        data.sshIdentities?.let { identities ->
            identities.forEachIndexed { index, value ->
                identities.getOrNull(index)?.updatedAt =
                    updateUpdatedAt(value.updatedAt ?: UNDEFINED_TIME)
            }
        }

        data.pfRules?.let { pfRules ->
            pfRules.forEachIndexed { index, value ->
                pfRules.getOrNull(index)?.updatedAt =
                    updateUpdatedAt(value.updatedAt ?: UNDEFINED_TIME)
            }
        }

        data.tags?.let { tags ->
            tags.forEachIndexed { index, value ->
                tags.getOrNull(index)?.updatedAt =
                    updateUpdatedAt(value.updatedAt ?: UNDEFINED_TIME)
            }
        }

        data.tagHosts?.let { tagsHosts ->
            tagsHosts.forEachIndexed { index, value ->
                tagsHosts.getOrNull(index)?.updatedAt =
                    updateUpdatedAt(value.updatedAt ?: UNDEFINED_TIME)
            }
        }

        data.snippetHosts?.let { snippetHosts ->
            snippetHosts.forEachIndexed { index, value ->
                snippetHosts.getOrNull(index)?.updatedAt =
                    updateUpdatedAt(value.updatedAt ?: UNDEFINED_TIME)
            }
        }

        data.proxies?.let { proxies ->
            proxies.forEachIndexed { index, value ->
                proxies.getOrNull(index)?.updatedAt =
                    updateUpdatedAt(value.updatedAt ?: UNDEFINED_TIME)
            }
        }

        data.snippets?.let { snippetsOrig ->
            snippetsOrig.forEachIndexed { index, value ->
                snippetsOrig.getOrNull(index)?.updatedAt =
                    updateUpdatedAt(value.updatedAt ?: UNDEFINED_TIME)
            }
        }

        data.knownHosts?.let { knownHostsOrig ->
            knownHostsOrig.forEachIndexed { index, value ->
                knownHostsOrig.getOrNull(index)?.updatedAt =
                    updateUpdatedAt(value.updatedAt ?: UNDEFINED_TIME)
            }
        }

        data.chainHosts?.let { chainHostsOrig ->
            chainHostsOrig.forEachIndexed { index, value ->
                chainHostsOrig.getOrNull(index)?.updatedAt =
                    updateUpdatedAt(value.updatedAt ?: UNDEFINED_TIME)
            }
        }

        // Using also rather than let makes this block evaluate to the key list itself, which is
        // what the function returns. This block must stay last, or the returned value changes.
        data.sshKeys?.also { keysOrig ->
            keysOrig.forEachIndexed { index, value ->
                keysOrig.getOrNull(index)?.updatedAt =
                    updateUpdatedAt(value.updatedAt ?: UNDEFINED_TIME)
            }
        }
    }
}
