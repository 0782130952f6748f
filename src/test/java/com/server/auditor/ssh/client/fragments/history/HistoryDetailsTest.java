package com.server.auditor.ssh.client.fragments.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.start.MainWindowSectionsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main window's history section opens an entry's details. */
@RunWith(RobolectricTestRunner.class)
public class HistoryDetailsTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aTappedEntryShowsItsDetailsWithTheUsualPortWhenNoneWasStored() {
        ActiveConnection connection = new ActiveConnection("db.example", "db", new Host("db.example", "db", new SshProperties()));
        connection.setConnectionStatus(ConnectionStatus.failed);
        App.getInstance().getLastConnectionDBAdapter().add(new LastConnectionDbModel(connection));

        SshNavigationDrawerActivity window = MainWindowSectionsTest.openWindow();
        ((NavigationView) window.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.history_section, 0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = window.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Row 0 is the day's header.
        list.getChildAt(1).findViewById(R.id.clickable_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View details = window.findViewById(android.R.id.content);
        assertEquals("db.example", text(details, R.id.host_address_value));
        assertEquals("22", text(details, R.id.port_value));
        assertEquals("failed", text(details, R.id.status_value));
        assertEquals(View.GONE, details.findViewById(R.id.proxy_layout).getVisibility());
    }
}
