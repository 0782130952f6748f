package com.server.auditor.ssh.client.fragments.knownhosts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.KnownHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KnownHostsFragmentTest {

    @Test
    public void listsAcceptedKeysWithTheirHostsAndHandsTheSelectedOnesToDelete() {
        App app = App.getInstance();
        app.getHostDBAdapter().add(new HostDBModel("db.example", "Database", null, null, null, null));
        long db = app.getKnownHostsDBAdapter().add(new KnownHostsDBModel("[db.example]:2222", "ssh-ed25519 AAAA"));
        app.getKnownHostsDBAdapter().add(new KnownHostsDBModel("other.example", "ssh-rsa BBBB"));
        long[][] deleted = new long[1][];
        KnownHostsFragment fragment = new KnownHostsFragment();
        fragment.setListener(new CreateSnippetClickListenerF() {
            @Override
            public void onKnownHostSelected(KnownHost knownHost) {
            }

            @Override
            public void onDeleteKnownHosts(long[] ids) {
                deleted[0] = ids;
            }

            @Override
            public void onAddToHosts(Host host) {
            }
        });
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = fragment.requireView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("[db.example]:2222", ((TextView) list.getChildAt(0).findViewById(R.id.header_text)).getText().toString());
        assertEquals("Database", ((TextView) list.getChildAt(0).findViewById(R.id.footer_text)).getText().toString());

        list.getChildAt(0).performLongClick();
        fragment.deleteSelected();

        assertArrayEquals(new long[]{db}, deleted[0]);
    }
}
