package com.server.auditor.ssh.client.synchronization.api.models.group

/**
 * Orders the groups of a bulk answer so that each comes after its parent group, so the merge finds
 * the parent already stored when it resolves a group's parent. Groups whose parent is not in the
 * list keep their order at the front; a loop of parents is left as it came.
 */
class ReorderGroupUtil<T : GroupFullData> {

    fun reorderGroupList(groups: MutableList<T>) {
        if (groups.size < 2) return
        val ids = groups.map { it.id }.toSet()
        val placed = HashSet<Int>()
        val ordered = ArrayList<T>(groups.size)
        var waiting = groups.toList()
        while (waiting.isNotEmpty()) {
            val (ready, rest) = waiting.partition { group ->
                group.parentGroupId?.id.let { it == null || it !in ids || it in placed }
            }
            if (ready.isEmpty()) {
                ordered += rest
                break
            }
            ready.forEach { ordered += it; placed += it.id }
            waiting = rest
        }
        groups.clear()
        groups.addAll(ordered)
    }
}
