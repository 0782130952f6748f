/*
 * Tests of ContainerViewMode, the hosts and groups list. pull() reaches the swipe layout's refresh
 * listener by reflection, so a test can trigger it as a drag would. The first test, logged in with
 * sync on, checks that a pull starts the full-sync service, that the sync-in-progress flag drives
 * the spinner, and that the list is read again when it clears. The second uses a local account
 * server with helpers from HostsSectionTest and DeviceSyncTest to open a group, delete it through
 * a sync and see the list empty.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.fragments.groupeditor.GroupEditFragment;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.synchronization.DeviceSyncTest;
import com.server.auditor.ssh.client.synchronization.SyncIntentService;
import com.server.auditor.ssh.client.utils.groupdialogs.HostManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import accountserver.AccountServerRule;

/** The hosts and groups list. */
@RunWith(RobolectricTestRunner.class)
public class ContainerViewModeTest {

    /** Pulls the list down: the refresh listener the list gave its swipe layout hears of it, as after a drag. */
    public static void pull(SwipeRefreshLayout swipe) throws Exception {
        // Reads the private mListener field of SwipeRefreshLayout, so it depends on the library
        // keeping a field of that name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void pullingTheListDownSyncsAndTheListIsReadAgainWhenTheSyncEnds() throws Exception {
        // Both flags are set before the fragment is created; the swipe layout is expected to be
        // enabled only then.
        AppSettings.getInstance().setLoggedIn(true);
        AppSettings.getInstance().setSyncEnabled(true);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ContainerViewMode()).commitNow();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        assertTrue(swipe.isEnabled());

        pull(swipe);
        // The pull starts the sync service; Robolectric records the intent without running it, and
        // its action must be the full sync.
        assertEquals(SyncIntentService.ACTION_FULL_SYNC,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());

        // Sets the sync-in-progress flag the list observes; the spinner follows it.
        AppSettings.getInstance().getSyncInProgressLiveData().setValue(true);
        assertTrue(swipe.isRefreshing());
        // The host is added while the flag is true, so the count below shows the list was read
        // again when the flag went back to false.
        new HostManager(App.getInstance().getSyncServiceHelper())
                .addHost(new Host("db.example", "db", new SshProperties(), null, null, null, false), null, new ArrayList<>());
        AppSettings.getInstance().getSyncInProgressLiveData().setValue(false);
        assertFalse(swipe.isRefreshing());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The import row, the hosts header and the host the sync brought.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aSyncThatRemovesTheOpenedGroupShowsTheTop() throws Exception {
        // try-with-resources stops the server even when an assertion fails.
        try (AccountServerRule server = new AccountServerRule().start()) {
            server.signInWithSync();
            HostsSectionTest.addHost("db.example", "db", new GroupDBModel("prod"));
            // Runs the syncs started so far, sending the group and its host to the server before
            // the list opens.
            DeviceSyncTest.runStartedSyncs();
            HostsSectionTest hosts = new HostsSectionTest();
            ContainerViewMode list = hosts.openHosts();
            hosts.row("prod").performClick();
            // Inside the group, the rows are the hosts header and its one host.
            assertEquals(Arrays.asList("Hosts", "db"), hosts.rows());
            // The group deleted behind the list's back: the sync this starts takes it off the server and out of the database.
            GroupEditFragment.deleteGroups(list.requireActivity(), App.getInstance().getGroupDBAdapter().getItemList(), null, groupId -> { });
            // Runs the sync the deletion started, which removes the group from the server and the
            // database.
            DeviceSyncTest.runStartedSyncs();
            assertEquals(0, App.getInstance().getGroupDBAdapter().getItemCount());
            // No rows are left: no header and no host.
            assertEquals(Collections.emptyList(), hosts.rows());
        }
    }
}
