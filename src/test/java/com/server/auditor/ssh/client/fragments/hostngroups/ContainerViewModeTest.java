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
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.synchronization.SyncIntentService;
import com.server.auditor.ssh.client.utils.groupdialogs.HostManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The hosts and groups list. */
@RunWith(RobolectricTestRunner.class)
public class ContainerViewModeTest {

    /** Pulls the list down: the refresh listener the list gave its swipe layout hears of it, as after a drag. */
    public static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void pullingTheListDownSyncsAndTheListIsReadAgainWhenTheSyncEnds() throws Exception {
        AppSettings.getInstance().setLoggedIn(true);
        AppSettings.getInstance().setSyncEnabled(true);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ContainerViewMode()).commitNow();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        assertTrue(swipe.isEnabled());

        pull(swipe);
        assertEquals(SyncIntentService.ACTION_FULL_SYNC,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());

        AppSettings.getInstance().getSyncInProgressLiveData().setValue(true);
        assertTrue(swipe.isRefreshing());
        new HostManager(App.getInstance().getSyncServiceHelper())
                .addHost(new Host("db.example", "db", new SshProperties(), null, null, null, false), null, new ArrayList<>());
        AppSettings.getInstance().getSyncInProgressLiveData().setValue(false);
        assertFalse(swipe.isRefreshing());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The hosts header and the host the sync brought.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
