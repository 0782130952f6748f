/*
 * Checks that HostTagSaver makes a host's tag links match a given list: links for tags not in the
 * list are marked deleted, links already present are kept, and tags not stored yet are stored and
 * linked. A call with an unknown host id and no list changes nothing.
 */
package com.server.auditor.ssh.client.utils.groupdialogs;

import static org.junit.Assert.assertEquals;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HostTagSaverTest {

    private final App app = App.getInstance();

    /**
     * Reads the one link for this host and tag with a SQL selection; the status is what the test
     * compares.
     */
    private int statusOf(long hostId, long tagId) {
        return app.getTagHostDBAdapter().getItem("host_id=" + hostId + " AND tag_id=" + tagId).getStatus();
    }

    @Test
    public void savedTagsReplaceTheHostsEarlierTags() {
        TagHostDBAdapter tagHosts = app.getTagHostDBAdapter();
        TagDBModel web = new TagDBModel("web");
        TagDBModel db = new TagDBModel("db");
        app.getTagApiAdapter().postItem(web);
        app.getTagApiAdapter().postItem(db);
        // This link starts with status 0 and carries server-side values, standing in for a link
        // that has already synced.
        TagHostDBModel synced = new TagHostDBModel(db.getIdInDatabase(), 7L, 70L, "2026-01-01", 0);
        tagHosts.add(synced);
        tagHosts.add(new TagHostDBModel(web.getIdInDatabase(), 7L));
        TagDBModel fresh = new TagDBModel("new");

        // "fresh" has not been stored yet, so saving must store the tag itself before linking it.
        HostTagSaver.saveHostTags(7L, Arrays.asList(db, fresh));

        // The "web" link, missing from the new list, ends with status 2, and it is the one the
        // count of 2 below leaves out.
        assertEquals(2, statusOf(7L, web.getIdInDatabase()));
        // The kept "db" link keeps its status of 0.
        assertEquals(0, statusOf(7L, db.getIdInDatabase()));
        assertEquals("new", app.getTagDBAdapter().getItemByLocalId(fresh.getIdInDatabase()).getTitle());
        assertEquals(1, statusOf(7L, fresh.getIdInDatabase()));
        // Not deleted: the kept "db" link and the new link, out of three rows.
        assertEquals(2, tagHosts.getItemListWhichNotDeleted().size());
    }

    @Test
    public void unknownHostIdChangesNothing() {
        TagHostDBAdapter tagHosts = app.getTagHostDBAdapter();
        tagHosts.add(new TagHostDBModel(1L, -1L));

        // Host id -1 and a null list: the link stored for -1 is left as it was.
        HostTagSaver.saveHostTags(-1L, null);

        assertEquals(1, tagHosts.getItemListWhichNotDeleted().size());
    }
}
