/*
 * Predicate accepting a tag–host link only when its tag id matches and the link is shared.
 */
package com.server.auditor.ssh.client.fragments.hostngroups

import com.server.auditor.ssh.client.database.models.TagHostDBModel

internal class TagHostSharedFilter(private val tagId: Long) : (TagHostDBModel) -> Boolean {

    override fun invoke(it: TagHostDBModel): Boolean {
        return it.tagId == tagId && it.isShared
    }
}
