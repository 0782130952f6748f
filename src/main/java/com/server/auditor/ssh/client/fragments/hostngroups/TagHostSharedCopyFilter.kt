/*
 * Predicate keeping tag–host links that belong to the given tag id and are marked shared.
 */
package com.server.auditor.ssh.client.fragments.hostngroups

import com.server.auditor.ssh.client.database.models.TagHostDBModel

internal class TagHostSharedCopyFilter(private val tagId: Long) : (TagHostDBModel) -> Boolean {

    override fun invoke(it: TagHostDBModel): Boolean {
        return it.tagId == tagId && it.isShared
    }
}
