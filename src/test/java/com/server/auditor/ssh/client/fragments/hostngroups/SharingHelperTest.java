/*
 * Tests SharingHelper as it marks a group's content as shared. That content covers hosts in the
 * group and its subgroups, the subgroups themselves, the tags those hosts use and a config's chain
 * record. A jump host from outside the group is moved into it first. Data is posted through the
 * API adapters and read back by local id through the DB adapters. Recorder serves as both listener
 * types for startSharing: it keeps the continuation it is handed and, when hosts must move, their
 * ids, and the tests invoke that continuation before checking the result. The last test calls
 * syncGroupSharing and notifyHostSaved directly, without listeners.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@RunWith(RobolectricTestRunner.class)
public class SharingHelperTest {

    private final App app = App.getInstance();

    /**
     * Returns the new group's local id; a null parentId makes it a top-level group.
     */
    private long group(String title, Long parentId) {
        return app.getGroupApiAdapter().postItem(new GroupDBModel(title, parentId, null, null));
    }

    /**
     * The address is passed for both of the first two arguments. sshConfigId links the host to the
     * config that the chain test attaches a jump host to.
     */
    private long host(String address, Long groupId, Long sshConfigId) {
        return app.getHostApiAdapter().postItem(new HostDBModel(address, address, groupId, sshConfigId, null, null));
    }

    private boolean hostShared(long id) {
        return app.getHostDBAdapter().getItemByLocalId(id).isShared();
    }

    /**
     * Messages and completions are recorded as strings in calls, in arrival order. The
     * continuation is kept from whichever pre-sharing callback ran last.
     */
    private static final class Recorder implements SharingHelper.SharingProcessListener, SharingHelper.PreSharingListener {
        final List<String> calls = new ArrayList<>();
        Long[] hostsToMove;
        Function0<Unit> continuation;

        @Override
        public void onSharingComplete(GroupSaveState shareModel) {
            // Records the completed state's host count, so "complete 2" means two hosts were
            // shared.
            calls.add("complete " + shareModel.getHosts().size());
        }

        @Override
        public void onMessage(String message) {
            calls.add("message " + message);
        }

        @Override
        public void onPreSharing(Long[] hostList, Function0<Unit> continuation) {
            // Stays null unless onPreSharing ran; the first test relies on this for a group with
            // no outside jump hosts.
            hostsToMove = hostList;
            this.continuation = continuation;
        }

        @Override
        public void onPreSharingConfirm(Function0<Unit> continuation) {
            this.continuation = continuation;
        }
    }

    @Test
    public void sharingAGroupSharesItsNestedHostsAndTheirTagsOnly() {
        long prod = group("prod", null);
        long db = group("db", prod);
        long web = host("web.lan", prod, null);
        // pg sits two levels down, in db inside prod, and home is outside prod. The tag links only
        // to pg, so it can become shared only if sharing reaches into the nested group.
        long pg = host("pg.lan", db, null);
        long home = host("home.lan", null, null);
        TagDBModel tag = new TagDBModel("linux");
        app.getTagApiAdapter().postItem(tag);
        app.getTagHostApiAdapter().postItem(new TagHostDBModel(tag.getIdInDatabase(), pg));
        Recorder recorder = new Recorder();
        SharingHelper helper = new SharingHelper();

        helper.startSharing(app.getGroupDBAdapter().getItemByLocalId(prod), false, recorder, recorder);
        // No host has to move, so the continuation came from onPreSharingConfirm.
        assertEquals(null, recorder.hostsToMove);
        recorder.continuation.invoke();

        // The only callback is one completion for two hosts, web and pg, with no message.
        assertEquals(List.of("complete 2"), recorder.calls);
        assertTrue(hostShared(web) && hostShared(pg));
        assertFalse(hostShared(home));
        // The subgroup db is shared along with its parent.
        assertTrue(app.getGroupDBAdapter().getItemByLocalId(db).isShared());
        assertTrue(app.getTagDBAdapter().getItemByLocalId(tag.getIdInDatabase()).isShared());
    }

    @Test
    public void aJumpHostOutsideTheGroupMovesInBeforeSharing() {
        long prod = group("prod", null);
        long jump = host("bastion.lan", null, null);
        long config = app.getSshConfigApiAdapter().postItem(new SshRemoteConfigDBModel());
        long web = host("web.lan", prod, config);
        // The chain record names bastion by its id as a string. That makes bastion a jump host of
        // web's config, although bastion has no group.
        app.getChainHostsDBAdapter().add(new ChainHostsDBModel(config, String.valueOf(jump)));
        Recorder recorder = new Recorder();

        new SharingHelper().startSharing(app.getGroupDBAdapter().getItemByLocalId(prod), false, recorder, recorder);

        // startSharing reports bastion as the one host to move, and it is not yet shared before
        // the continuation runs.
        assertArrayEquals(new Long[]{jump}, recorder.hostsToMove);
        assertFalse(hostShared(jump));
        recorder.continuation.invoke();
        // After the continuation, bastion belongs to prod and is shared together with web. The
        // config's chain record is shared as well.
        assertEquals(Long.valueOf(prod), app.getHostDBAdapter().getItemByLocalId(jump).getGroupId());
        assertTrue(hostShared(jump) && hostShared(web));
        assertTrue(app.getChainHostsDBAdapter().getItemBySshConfigId(config).isShared());
    }

    @Test
    public void aTagStaysSharedWhileASharedHostStillUsesIt() {
        long prod = group("prod", null);
        long web = host("web.lan", prod, null);
        long api = host("api.lan", prod, null);
        TagDBModel tag = new TagDBModel("nginx");
        app.getTagApiAdapter().postItem(tag);
        app.getTagHostApiAdapter().postItem(new TagHostDBModel(tag.getIdInDatabase(), web));
        app.getTagHostApiAdapter().postItem(new TagHostDBModel(tag.getIdInDatabase(), api));
        SharingHelper helper = new SharingHelper();
        // Passing true shares prod's content directly, so both hosts and the tag they use become
        // shared without going through the listener flow.
        helper.syncGroupSharing(app.getGroupDBAdapter().getItemByLocalId(prod), true);

        helper.notifyHostSaved(web, false);
        // Unsharing web leaves the tag shared, because api is still shared and linked to it.
        assertFalse(hostShared(web));
        assertTrue(app.getTagDBAdapter().getItemByLocalId(tag.getIdInDatabase()).isShared());

        helper.notifyHostSaved(api, false);
        // Once api is unshared too, no shared host uses the tag any more, and it is unshared.
        assertFalse(app.getTagDBAdapter().getItemByLocalId(tag.getIdInDatabase()).isShared());
    }
}
