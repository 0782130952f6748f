/*
 * Seeds the local database with a group, a jump host outside it, and a host in the group whose SSH
 * config chains through that jump host. It then launches the group sharing screen as its launcher
 * does from a caller activity. Pressing move-and-share must move the jump host into the group and
 * mark the group and both hosts as shared. assertDone then follows Done to the credentials-sharing
 * screen, cancels it, and expects the sharing screen to finish with OK.
 */
package com.server.auditor.ssh.client.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupSharingActivityTest {

    private final App app = App.getInstance();
    /**
     * A real activity is used so that the launcher's start-for-result is recorded on its shadow
     * and can be replayed by openStartedScreen.
     */
    private final FragmentActivity caller = Robolectric.setupActivity(FragmentActivity.class);

    private long host(String address, Long groupId, Long sshConfigId) {
        // postItem returns the new row's local id, which the rows below use to refer to it.
        return app.getHostApiAdapter().postItem(new HostDBModel(address, address, groupId, sshConfigId, null, null));
    }

    private GroupSharingActivity openStartedScreen() {
        // Replays the intent recorded on the caller, so the screen receives the same extras the
        // launcher put in.
        GroupSharingActivity activity = Robolectric.buildActivity(GroupSharingActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Done goes on to the credentials-sharing mode of the group; left without a choice, the sharing is still done. */
    private void assertDone(GroupSharingActivity activity, long groupId, int hostsCount) {
        click(activity, R.id.done_button);
        // Taking the next started-for-result intent also removes it from the shadow's record.
        Intent mode = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CredentialsSharingActivity.class.getName(), mode.getComponent().getClassName());
        // The three extras are joined into one string so that one failure shows all of them. With
        // two hosts the expected text is "prod 2" followed by the group's local id.
        assertEquals("prod " + hostsCount + " " + groupId, mode.getStringExtra("groupName") + " "
                + mode.getIntExtra("hostsCount", -1) + " " + mode.getLongExtra("groupId", -1));
        // RESULT_CANCELED with null data is what the mode screen returns when the user backs out
        // of it.
        shadowOf(activity).receiveResult(mode, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharingAGroupMovesInTheJumpHostItsHostUsesAndSharesBoth() {
        long prod = app.getGroupApiAdapter().postItem(new GroupDBModel("prod"));
        long jump = host("bastion.lan", null, null);
        long config = app.getSshConfigApiAdapter().postItem(new SshRemoteConfigDBModel());
        long web = host("web.lan", prod, config);
        // The chain row links the config to the jump host, using the host's local id as a string.
        // This row is the only tie between the jump host and the group.
        app.getChainHostsDBAdapter().add(new ChainHostsDBModel(config, String.valueOf(jump)));

        GroupSharingActivity.launcher.startMoveGroupAndShare(caller, app.getGroupDBAdapter().getItemByLocalId(prod));
        GroupSharingActivity activity = openStartedScreen();
        click(activity, R.id.move_and_share_button);

        assertEquals(Long.valueOf(prod), app.getHostDBAdapter().getItemByLocalId(jump).getGroupId());
        assertTrue(app.getGroupDBAdapter().getItemByLocalId(prod).isShared());
        assertTrue(app.getHostDBAdapter().getItemByLocalId(jump).isShared() && app.getHostDBAdapter().getItemByLocalId(web).isShared());
        // The group now holds two hosts: web and the jump host that was moved in.
        assertDone(activity, prod, 2);
    }
}
