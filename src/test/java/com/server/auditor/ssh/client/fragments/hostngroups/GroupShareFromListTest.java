package com.server.auditor.ssh.client.fragments.hostngroups;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.navigation.GroupSharingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Sharing from the hosts section's selection menu: an owner shares a root group; a member may not change a shared host. */
@RunWith(RobolectricTestRunner.class)
public class GroupShareFromListTest {

    @Test
    public void aRootGroupSharedFromTheHostsListIsSharedWithItsHosts() {
        AppSettings settings = AppSettings.getInstance();
        settings.getPreferences().edit().putBoolean("key_account_has_team", true).putBoolean("key_is_team_owner", true).apply();
        settings.setSyncEnabled(true);
        settings.setProMode(true);
        App app = App.getInstance();
        long prod = app.getGroupDBAdapter().add(new GroupDBModel("prod", null, null, null));
        HostsSectionTest.addHost("db.example", "db", app.getGroupDBAdapter().getItemByLocalId(prod));

        HostsSectionTest hosts = new HostsSectionTest();
        ContainerViewMode list = hosts.openHosts();
        assertTrue(hosts.row("prod").performLongClick());
        assertTrue(list.selection.getMenu().findItem(R.id.share_group).isVisible());
        list.selection.getMenu().performIdentifierAction(R.id.share_group, 0);
        GroupSharingActivity sharing = Robolectric.buildActivity(GroupSharingActivity.class,
                shadowOf(hosts.window).getNextStartedActivityForResult().intent).setup().get();
        ShadowLooper.idleMainLooper();
        sharing.findViewById(R.id.share_group).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(app.getGroupDBAdapter().getItemByLocalId(prod).isShared());
        assertTrue(app.getHostDBAdapter().getItemsListByGroupId(prod).get(0).isShared());
        sharing.findViewById(R.id.done_button).performClick();
        assertTrue(sharing.isFinishing());
    }

    @Test
    public void aTeamMemberCannotMoveDuplicateOrDeleteASharedHost() {
        AppSettings settings = AppSettings.getInstance();
        settings.getPreferences().edit().putBoolean("key_account_has_team", true).putBoolean("key_is_team_owner", false).apply();
        settings.setSyncEnabled(true);
        settings.setProMode(true);
        App app = App.getInstance();
        HostsSectionTest.addHost("db.example", "db", null);
        HostDBModel db = app.getHostDBAdapter().getItemListWhichNotDeleted().get(0);
        new SharingHelper().setHostShared(db.getIdInDatabase(), true);

        HostsSectionTest hosts = new HostsSectionTest();
        ContainerViewMode list = hosts.openHosts();
        assertTrue(hosts.row("db").performLongClick());
        android.view.Menu menu = list.selection.getMenu();
        assertFalse(menu.findItem(R.id.delete).isVisible() || menu.findItem(R.id.move_to).isVisible() || menu.findItem(R.id.duplicate).isVisible());
    }
}
