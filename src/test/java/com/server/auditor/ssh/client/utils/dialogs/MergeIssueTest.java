/*
 * Covers what happens when the server refuses one uploaded item. The first test drives the whole
 * path against a fake account server: a team member adds a host in group "ops", shares the group,
 * and the sync that follows is refused, so the main window shows a dialog naming the group;
 * confirming deletes the group and starts a full sync. The second test calls the resolver directly
 * with a refusal for a group that has a subgroup and a host, and checks that confirming removes
 * only the group and detaches what was in it.
 */
package com.server.auditor.ssh.client.utils.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerViewMode;
import com.server.auditor.ssh.client.fragments.hostngroups.HostsSectionTest;
import com.server.auditor.ssh.client.navigation.GroupSharingActivity;
import com.server.auditor.ssh.client.start.MainWindowSectionsTest;
import com.server.auditor.ssh.client.synchronization.DeviceSyncTest;
import com.server.auditor.ssh.client.synchronization.SyncIntentService;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkBadRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import accountserver.AccountServerRule;

/** A bulk upload the server refuses over one item: the main window names it, and confirming drops it here and syncs again. */
@RunWith(RobolectricTestRunner.class)
public class MergeIssueTest {

    @Test
    public void aGroupATeamMemberSharesIsRefusedNamedAndDroppedOnConfirm() throws Exception {
        // The rule is started here and closed when the try block ends, so the fake server lives
        // only for this test.
        try (AccountServerRule server = new AccountServerRule().start()) {
            // This account is a member of another's team: the server takes no shared data from it.
            server.signInWithSync().teamOwner = server.getAccounts().create("owner@example.com", "id-2", "c2FsdA==", "0abc");
            // These flags mark the account as being on a team without owning it, so the sharing
            // screen treats it as a member.
            AppSettings.getInstance().getPreferences().edit().putBoolean("key_account_has_team", true).putBoolean("key_is_team_owner", false).apply();
            AppSettings.getInstance().setProMode(true);
            HostsSectionTest.addHost("db.example", "db", new GroupDBModel("ops"));
            // Runs the syncs queued by adding the host, so the group and host are uploaded before
            // sharing starts.
            DeviceSyncTest.runStartedSyncs();
            // The group's local id, used after confirming to check that it is gone.
            long ops = App.getInstance().getGroupDBAdapter().getItemList().get(0).getIdInDatabase();

            HostsSectionTest hosts = new HostsSectionTest();
            ContainerViewMode list = hosts.openHosts();
            // Choosing the share action on the "ops" row starts the sharing screen for a result,
            // and the next line builds it from that captured intent.
            hosts.select(list, "ops", R.id.share_group);
            GroupSharingActivity sharing = Robolectric.buildActivity(GroupSharingActivity.class,
                    shadowOf(list.requireActivity()).getNextStartedActivityForResult().intent).setup().get();
            ShadowLooper.idleMainLooper();
            sharing.findViewById(R.id.share_group).performClick();
            ShadowLooper.idleMainLooper();
            // Done queues a sync, which the next line runs; the server's refusal of the group is
            // what brings up the dialog.
            sharing.findViewById(R.id.done_button).performClick();
            DeviceSyncTest.runStartedSyncs();

            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("The server refused the group ops from this device. Remove it here and sync again?",
                    shadowOf(dialog).getMessage().toString());
            // The positive button confirms removal.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertNull(App.getInstance().getGroupDBAdapter().getItemByLocalId(ops));
            // Confirming queues a full sync, which is the next service started.
            assertEquals(SyncIntentService.ACTION_FULL_SYNC,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
        }
    }

    @Test
    public void droppingAGroupKeepsItsHostsAndSubgroupsOutsideIt() {
        App app = App.getInstance();
        long ops = app.getGroupDBAdapter().add(new GroupDBModel("ops"));
        // "web" is a subgroup of "ops", and the host below also sits in "ops".
        long web = app.getGroupDBAdapter().add(new GroupDBModel("web", ops, null, null));
        HostsSectionTest.addHost("db.example", "db", app.getGroupDBAdapter().getItemByLocalId(ops));

        // The refusal names the local id of "ops" under "group_set", so the resolver looks for the
        // item there.
        new MergeIssueResolver().showMergeIssueDialog(MainWindowSectionsTest.openWindow(),
                new BulkBadRequest(ops, 7L, "group_set", "refused"), app.getSyncServiceHelper());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(app.getGroupDBAdapter().getItemByLocalId(ops));
        // The subgroup stays but loses its parent.
        assertNull(app.getGroupDBAdapter().getItemByLocalId(web).getParentGroupId());
        // The host stays and is left with no group.
        assertNull(app.getHostDBAdapter().getItemList().get(0).getGroupId());
    }
}
