/*
 * Adds a group and two hosts through the app's DB adapters, then gives one host status 2 through a
 * raw "_id=" selection. LocalDataCounterRepository counts over every adapter and leaves that host
 * out: one group plus one host gives 2. clearLocalData then empties the local data. The test
 * checks both the counter and the host table's item count.
 */
package com.server.auditor.ssh.client.app.remote

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.repositories.localdata.LocalDataCounterRepository
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Another user's sign-in on this device: the local data is counted, then cleared. */
@RunWith(RobolectricTestRunner::class)
class CoroutineBridgeTest {

    @Test
    fun localDataIsCountedThenCleared() = runBlocking {
        val app = App.getInstance()
        app.groupDBAdapter.add(GroupDBModel("prod"))
        app.hostDBAdapter.add(HostDBModel("a.example", "a", null, null, null, null))
        val deletedHost = app.hostDBAdapter.add(HostDBModel("b.example", "b", null, null, null, null))
        app.hostDBAdapter.setStatus("_id=$deletedHost", 2)
        val counter = LocalDataCounterRepository(
            Dispatchers.IO, app.groupDBAdapter, app.hostDBAdapter, app.knownHostsDBAdapter,
            app.pfRulesDBAdapter, app.sshConfigDBAdapter, app.identityDBAdapter, app.sshKeyDBAdapter,
            app.tagDBAdapter, app.tagHostDBAdapter, app.telnetConfigDBAdapter, app.lastConnectionDBAdapter
        )
        assertEquals(2, counter.count())

        CoroutineBridge(AnalyticsTracker.getInstance(), Dispatchers.Main).clearLocalData()

        assertEquals(0, counter.count())
        // The raw item count confirms the status-2 host was removed too, which count() alone would
        // not show.
        assertEquals(0, app.hostDBAdapter.itemCount)
    }
}
