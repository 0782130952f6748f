/*
 * Drives BulkMergeGroups and BulkMergeHosts against the App singleton's database adapters and
 * checks how server items map onto local rows. Groups are merged before hosts, so a host's group
 * reference, given as a server id, can resolve to a local row id. An answer that carries a local
 * id updates that row in place, one without a local id adds a row, and a DeleteSet removes rows by
 * server id. ReorderGroupUtil runs over the list first, so groups given child first still link to
 * their parents.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.SyncIntentService;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupFullData;
import com.server.auditor.ssh.client.synchronization.api.models.group.ReorderGroupUtil;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The server's groups and hosts merged into the local tables: ids, references and deletions. */
@RunWith(RobolectricTestRunner.class)
public class BulkMergeHostsTest {
    /**
     * One ItemEncryptor, built with null and false, fills both encryptor slots of every merger in
     * this class.
     */
    private static final ItemEncryptor OFF = new ItemEncryptor(null, false);
    private final Gson gson = new Gson();
    private final App app = App.getInstance();

    /**
     * Each call builds a new merger, but all of them share the App adapters, so rows written by
     * one merge are seen by the next within a test.
     */
    private BulkMergeGroups groups() {
        return new BulkMergeGroups(OFF, OFF, app.getSshConfigDBAdapter(), app.getTelnetConfigDBAdapter(),
                app.getGroupDBAdapter(), gson, ServiceLocator.instance.getWorkerStore());
    }

    private BulkMergeHosts hosts() {
        return new BulkMergeHosts(OFF, OFF, app.getHostDBAdapter(), app.getSshConfigDBAdapter(),
                app.getTelnetConfigDBAdapter(), app.getGroupDBAdapter(), gson);
    }

    /**
     * A server group with the given id and optional parent server id; its JSON is a GroupDBModel
     * titled g plus the id, and the local id is null.
     */
    private static GroupFullData group(int id, Integer parentId) {
        return new GroupFullData(id, null, "2026-01-01T00:00:00Z", false, new Gson().toJson(new GroupDBModel("g" + id)),
                parentId == null ? null : new WithRecourseId(parentId), null, null);
    }

    @Test
    public void answersToOwnUploadRewriteTheirRowsAndOthersAreAddedWithLocalReferences() {
        long groupId = app.getGroupDBAdapter().add(new GroupDBModel("prod"));
        long hostId = app.getHostDBAdapter().add(new HostDBModel("db.example", "db", groupId, null, null, null));
        HostDBModel sentHost = app.getHostDBAdapter().getItemByLocalId(hostId);

        // The second argument is the local id of prod, so this is the answer to this device's own
        // upload, giving it server id 11.
        GroupFullData sentGroup = new GroupFullData(11, groupId, "2026-01-01T00:00:00Z", false,
                gson.toJson(app.getGroupDBAdapter().getItemByLocalId(groupId)), null, null, null);
        groups().merge(Collections.singletonList(sentGroup), new DeleteSet(), SyncIntentService.MergeType.DefaultMerge);
        // Host 12 carries the local host id and refers to server group 11, merged just above; host
        // 13 has no local id, and while its JSON holds group 77, its reference names server group
        // 99, which no local row has.
        hosts().merge(Arrays.asList(
                new HostFullData(12, hostId, "2026-01-01T00:00:00Z", false, gson.toJson(sentHost), new WithRecourseId(11), null, null),
                new HostFullData(13, null, "2026-01-01T00:00:00Z", false,
                        gson.toJson(new HostDBModel("web.example", "web", 77L, null, null, null)), new WithRecourseId(99), null, null)),
                new DeleteSet(), SyncIntentService.MergeType.DefaultMerge);

        assertEquals(1, app.getGroupDBAdapter().getItemCount());
        assertEquals(11, app.getGroupDBAdapter().getItemByLocalId(groupId).getIdOnServer());
        HostDBModel own = app.getHostDBAdapter().getItemByLocalId(hostId);
        assertEquals(12, own.getIdOnServer());
        // The uploaded row is expected at status 0 once its answer is merged.
        assertEquals(0, own.getStatus());
        // The reference to server group 11 comes back as the local id of prod.
        assertEquals(Long.valueOf(groupId), own.getGroupId());
        HostDBModel other = app.getHostDBAdapter().getItemByRemoteId(13);
        assertEquals("web.example", other.getAddress());
        // A group the server names but this device does not have leaves the host in no group.
        assertNull(other.getGroupId());
    }

    @Test
    public void childGroupsSentBeforeTheirParentFindItAndDeletionsRemoveRows() {
        // The list arrives child first, 23 under 22 under 21, and reorderGroupList rearranges it
        // in place before the merge.
        List<GroupFullData> answer = new ArrayList<>(Arrays.asList(group(23, 22), group(22, 21), group(21, null)));
        new ReorderGroupUtil<GroupFullData>().reorderGroupList(answer);
        groups().merge(answer, new DeleteSet(), SyncIntentService.MergeType.DefaultMerge);

        GroupDBModel root = app.getGroupDBAdapter().getItemByRemoteId(21);
        GroupDBModel middle = app.getGroupDBAdapter().getItemByRemoteId(22);
        // Parent references are compared as local row ids, not server ids.
        assertEquals(Long.valueOf(root.getIdInDatabase()), middle.getParentGroupId());
        assertEquals(Long.valueOf(middle.getIdInDatabase()), app.getGroupDBAdapter().getItemByRemoteId(23).getParentGroupId());

        DeleteSet deleteSet = new DeleteSet();
        // Deleting server id 23 leaves 21 and 22, hence a count of 2.
        deleteSet.groups = Collections.singletonList(23L);
        groups().merge(Collections.emptyList(), deleteSet, SyncIntentService.MergeType.DefaultMerge);
        assertNull(app.getGroupDBAdapter().getItemByRemoteId(23));
        assertEquals(2, app.getGroupDBAdapter().getItemCount());
    }
}
