/*
 * Exercises the local database adapters reached through App. Each test adds rows with add(), which
 * returns the new local id, reads them back by that id, a group, a remote id or a where clause,
 * and checks what each query leaves out. Deleting is mostly done by setStatus with a raw
 * where-clause string and status 2. That hides a row from the not-deleted queries, while the row
 * itself stays until removeItemByLocalId. Several counts, and the hard-coded id 1 in the last
 * test, assume the tables start empty in each test.
 */
package com.server.auditor.ssh.client.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseCrudTest {

    private final App app = App.getInstance();

    @Test
    public void hostIsCreatedUpdatedAndDeleted() {
        HostsDBAdapter hosts = app.getHostDBAdapter();
        SshConfigDBAdapter configs = app.getSshConfigDBAdapter();
        SshRemoteConfigDBModel config = new SshRemoteConfigDBModel();
        config.setPort(2222);
        // The host refers to its SSH config by the local id add() returned, and the test follows
        // that id back to read port 2222.
        long configId = configs.add(config);
        long hostId = hosts.add(new HostDBModel("db1.example", "db", null, configId, null, null));

        HostDBModel stored = hosts.getItemByLocalId(hostId);
        assertEquals("db1.example", stored.getAddress());
        assertEquals(2222, (int) configs.getItemByLocalId(stored.getSshConfigId()).getPort());
        // A newly added host reads status 1 without the test setting it.
        assertEquals(1, stored.getStatus());

        stored.setTitle("database");
        stored.setStatus(0);
        // Both the title and the status set on the model are written back by editByLocalId.
        hosts.editByLocalId(hostId, stored);
        assertEquals("database", hosts.getItemByLocalId(hostId).getTitle());
        assertEquals(0, hosts.getItemByLocalId(hostId).getStatus());

        // Status 2 marks the row deleted: it drops out of getItemListWhichNotDeleted, yet the row
        // is still there for removeItemByLocalId, which reports 1 row removed, after which the
        // lookup by id gives null.
        hosts.setStatus("_id=" + hostId, 2);
        assertTrue(hosts.getItemListWhichNotDeleted().isEmpty());
        assertEquals(1, hosts.removeItemByLocalId(hostId));
        assertNull(hosts.getItemByLocalId(hostId));
    }

    @Test
    public void groupListsItsHostsAndSubgroupsOnly() {
        GroupDBAdapter groups = app.getGroupDBAdapter();
        HostsDBAdapter hosts = app.getHostDBAdapter();
        long root = groups.add(new GroupDBModel("prod", null, null, null));
        long child = groups.add(new GroupDBModel("db", root, null, null));
        hosts.add(new HostDBModel("a", "a", root, null, null, null));
        hosts.add(new HostDBModel("b", "b", child, null, null, null));
        long deleted = hosts.add(new HostDBModel("c", "c", root, null, null, null));
        hosts.setStatus("_id=" + deleted, 2);
        hosts.add(new HostDBModel("d", "d", null, null, null, null));

        // The count for root is 1, host a alone: c is marked deleted and b belongs to the
        // subgroup, so the count does not descend into child groups.
        assertEquals(1, hosts.getItemsCountWhichNotDeleted(root));
        // A null group id selects rows with no group: d among hosts, and root among groups.
        assertEquals("d", hosts.getItemsListByGroupId(null).get(0).getAddress());
        assertEquals(child, groups.getItemsListByGroupId(root).get(0).getIdInDatabase());
        assertEquals(root, groups.getItemsListByGroupId(null).get(0).getIdInDatabase());
    }

    @Test
    public void repeatedGroupIsFoundOnlyAmongRowsNotDeleted() {
        GroupDBAdapter groups = app.getGroupDBAdapter();
        GroupDBModel saved = new GroupDBModel("prod");
        long savedId = groups.add(saved);

        // A new model with the same title counts as a repeat; the stored model itself, a different
        // title, and a title whose only row is marked deleted do not.
        assertTrue(groups.checkOnRepeatInNotDeletedItems(new GroupDBModel("prod")));
        assertTrue(!groups.checkOnRepeatInNotDeletedItems(saved));
        assertTrue(!groups.checkOnRepeatInNotDeletedItems(new GroupDBModel("dev")));
        groups.setStatus("_id=" + savedId, 2);
        assertTrue(!groups.checkOnRepeatInNotDeletedItems(new GroupDBModel("prod")));
    }

    @Test
    public void identityIsLinkedToSshConfig() {
        IdentityDBAdapter identities = app.getIdentityDBAdapter();
        SshConfigIdentityDBAdapter links = app.getSshConfigIdentityDBAdapter();
        long identityId = identities.add(new IdentityDBModel("root", "secret", "root", true));
        // The link is made to config id 7 without any ssh_config row, so the link table takes the
        // ids as given.
        links.add(new SshConfigIdentityDBModel(7L, identityId));

        SshConfigIdentityDBModel link = links.findItemBySshConfigId(7L);
        IdentityDBModel identity = identities.getItemByLocalId(link.getIdentityId());
        assertEquals("secret", identity.getPassword());
        assertNull(identity.getSshKeyId());
        assertTrue(identity.isVisible());
        assertEquals(1, links.listItemsByIdentityId(identityId).size());
        assertNull(links.findItemBySshConfigId(8L));
    }

    @Test
    public void tagLinksAreMarkedDeletedAndRestored() {
        TagDBAdapter tags = app.getTagDBAdapter();
        TagHostDBAdapter tagHosts = app.getTagHostDBAdapter();
        long tagId = tags.add(new TagDBModel("web"));
        long linkId = tagHosts.add(new TagHostDBModel(tagId, 5L));

        // The where clause host_id=5 marks every link of host 5 deleted at once.
        tagHosts.setStatus("host_id=5", 2);
        assertTrue(tagHosts.getItemListWhichNotDeleted().isEmpty());
        TagHostDBModel link = tagHosts.getItem("host_id=5 AND tag_id=" + tagId);
        // Setting status 0 and writing the model back by its local id restores the link, so it is
        // listed again with its tag id.
        link.setStatus(0);
        tagHosts.editByLocalId((int) linkId, link);
        assertEquals(tagId, tagHosts.getItemListWhichNotDeleted().get(0).getTagId());
    }

    @Test
    public void chainIsWrittenOncePerSshConfig() {
        ChainHostsDBAdapter chains = app.getChainHostsDBAdapter();
        // Both writes go to config 3; the second replaces the first, leaving one row that holds
        // the later chain string.
        chains.editByConfigId(3L, new ChainHostsDBModel(3L, "1,2").toContentValues());
        chains.editByConfigId(3L, new ChainHostsDBModel(3L, "2").toContentValues());

        assertEquals(1, chains.getItemCount());
        assertEquals("2", chains.getItemBySshConfigId(3L).getChainigHosts());
    }

    @Test
    public void editByRemoteIdUpdatesTheKnownRowOrAddsOne() {
        TagDBAdapter tags = app.getTagDBAdapter();
        // An unknown remote id adds a row and returns its local id; the same remote id again
        // updates that row and returns the same id, and remote id 41 adds a second row, so the
        // table holds 2.
        long first = tags.editByRemoteId(40L, new TagDBModel("old"));
        long second = tags.editByRemoteId(40L, new TagDBModel("new"));
        long other = tags.editByRemoteId(41L, new TagDBModel("other"));

        assertEquals(first, second);
        assertTrue(other != first);
        assertEquals("new", tags.getItemByRemoteId(40L).getTitle());
        assertEquals(2, tags.getItemCount());
    }

    @Test
    public void proxyViewCarriesTheIdentityServerId() {
        IdentityDBModel identity = new IdentityDBModel("u", "pw", "p", false);
        // The identity carries server id 99 besides the local id that the proxy row refers to.
        identity.setIdOnServer(99L);
        long identityId = app.getIdentityDBAdapter().add(identity);
        app.getProxyDBAdapter().add(new ProxyDBModel("http", "proxy.local", 3128, identityId));
        app.getProxyDBAdapter().add(new ProxyDBModel("socks", "other.local", 1080, null));

        // Reading proxy_app directly shows identity_id as 99, the identity's server id, not its
        // local id; the proxy with no identity reads null there.
        try (Cursor cursor = app.getDatabaseHelper().getReadableDatabase()
                .rawQuery("SELECT host, identity_id FROM proxy_app ORDER BY _id", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(99L, cursor.getLong(1));
            assertTrue(cursor.moveToNext());
            assertTrue(cursor.isNull(1));
        }
        // Local id 1 is the first proxy only because the table starts empty.
        assertNotNull(app.getProxyDBAdapter().getItemByLocalId(1L));
    }
}
