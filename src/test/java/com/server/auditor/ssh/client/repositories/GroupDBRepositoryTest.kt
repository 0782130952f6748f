/*
 * The test builds a small tree of groups: prod with a subgroup db, and a separate dev. It places
 * host a in prod and hosts b and c in db. It then checks that listing root groups sorts them by
 * title, counts the hosts of nested subgroups, and filters by title text.
 */
package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GroupDBRepositoryTest {

    private val app = App.getInstance()
    private val repository = app.groupDBRepository

    @Test
    fun rootGroupsCountTheHostsOfAllTheirSubgroups() = runBlocking {
        val prod = repository.saveGroup(GroupDBModel("prod"))
        val db = repository.saveGroup(GroupDBModel("db", prod.idInDatabase, null, null))
        repository.saveGroup(GroupDBModel("dev"))
        app.hostDBAdapter.add(HostDBModel("a", "a", prod.idInDatabase, null, null, null))
        app.hostDBAdapter.add(HostDBModel("b", "b", db.idInDatabase, null, null, null))
        app.hostDBAdapter.add(HostDBModel("c", "c", db.idInDatabase, null, null, null))

        // An empty filter lists every root group, and db, a subgroup, is left out. prod counts its
        // own host a plus b and c from db, giving 3; dev has none, giving 0.
        val roots = repository.listAvailableRootGroupsByTitle("")
        assertEquals(listOf("dev", "prod"), roots.map { it.title })
        assertEquals(listOf(0, 3), roots.map { it.countAllNestedHosts })
        // Only prod's title contains "pro".
        assertEquals(listOf("prod"), repository.listAvailableRootGroupsByTitle("pro").map { it.title })
        assertEquals(1, app.groupDBAdapter.getItemByLocalId(db.idInDatabase).status)
    }
}
