package com.server.auditor.ssh.client.fragments.knownhosts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.start.MainWindowSectionsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KnownHostsFragmentTest {

    @Test
    public void theWindowsKnownHostsListShowsAcceptedKeysWithTheirHostsAndDeletesTheSelectedOne() {
        App app = App.getInstance();
        app.getHostDBAdapter().add(new HostDBModel("db.example", "Database", null, null, null, null));
        long db = app.getKnownHostsDBAdapter().add(new KnownHostsDBModel("[db.example]:2222", "ssh-ed25519 AAAA"));
        app.getKnownHostsDBAdapter().add(new KnownHostsDBModel("other.example", "ssh-rsa BBBB"));
        SshNavigationDrawerActivity window = MainWindowSectionsTest.openWindow();
        ((NavigationView) window.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.known_hosts_section, 0);
        shadowOf(Looper.getMainLooper()).idle();
        KnownHostsFragment fragment = (KnownHostsFragment) window.getSupportFragmentManager().findFragmentById(R.id.content_frame);

        RecyclerView list = fragment.requireView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("[db.example]:2222", ((TextView) list.getChildAt(0).findViewById(R.id.header_text)).getText().toString());
        assertEquals("Database", ((TextView) list.getChildAt(0).findViewById(R.id.footer_text)).getText().toString());

        list.getChildAt(0).performLongClick();
        fragment.deleteSelected();

        assertNull(app.getKnownHostsDBAdapter().getItemByLocalId(db));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
