package com.server.auditor.ssh.client.fragments.hostngroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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

import java.time.Duration;
import java.util.ArrayList;

/** The hosts and groups list. */
@RunWith(RobolectricTestRunner.class)
public class ContainerViewModeTest {

    private static void drag(View view, float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 500, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            float y = fromY + (toY - fromY) * step / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, 500, toY, 0));
    }

    @Test
    public void pullingTheListDownSyncsAndTheListIsReadAgainWhenTheSyncEnds() {
        AppSettings.getInstance().setLoggedIn(true);
        AppSettings.getInstance().setSyncEnabled(true);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ContainerViewMode()).commitNow();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        swipe.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        swipe.layout(0, 0, 1000, 2000);

        drag(swipe, 10, 1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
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
