/*
 * Each test stores one failed connection to db.example in the last-connection table, opens the
 * main window, switches to the history section and taps the entry under the day header to show its
 * details. openDetails keeps the window in a field so tests can click its menu items afterwards.
 * The tests check port 22 when none was stored, adding the entry as a host with its address and
 * port 2222, and deleting it, which empties the history and returns to the history list.
 */
package com.server.auditor.ssh.client.fragments.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;
import com.server.auditor.ssh.client.fragments.hostngroups.HostEditorsTest;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.start.MainWindowSectionsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main window's history section opens an entry's details; they add the entry as a host or delete it. */
@RunWith(RobolectricTestRunner.class)
public class HistoryDetailsTest {
    /**
     * Set by openDetails, which every test calls first.
     */
    private SshNavigationDrawerActivity window;

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Stores a failed connection to db.example with this port, opens the window's history and taps the entry. */
    private View openDetails(SshProperties properties) {
        ActiveConnection connection = new ActiveConnection("db.example", "db", new Host("db.example", "db", properties));
        // Marked failed, so the details are expected to read "failed" as the status.
        connection.setConnectionStatus(ConnectionStatus.failed);
        // Stored before the window opens, so the history list reads it when the section is shown.
        App.getInstance().getLastConnectionDBAdapter().add(new LastConnectionDbModel(connection));

        window = MainWindowSectionsTest.openWindow();
        ((NavigationView) window.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.history_section, 0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = window.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        // Rows bind only after measure and layout at this fixed size.
        list.layout(0, 0, 1000, 2000);
        // Row 0 is the day's header.
        list.getChildAt(1).findViewById(R.id.clickable_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Details and, later, the host editor both sit under the content root, so lookups start
        // there.
        return window.findViewById(android.R.id.content);
    }

    @Test
    public void aTappedEntryShowsItsDetailsWithTheUsualPortWhenNoneWasStored() {
        View details = openDetails(new SshProperties());

        assertEquals("db.example", text(details, R.id.host_address_value));
        // SshProperties() carries no port, so the usual 22 is shown.
        assertEquals("22", text(details, R.id.port_value));
        assertEquals("failed", text(details, R.id.status_value));
        // No proxy was stored, so the proxy block is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.proxy_layout).getVisibility());
    }

    @Test
    public void anEntryAddedToTheHostsIsSavedWithItsAddressAndPort() throws Exception {
        // Port 2222 is stored with the entry and is expected in the saved host.
        openDetails(new SshProperties(2222));
        shadowOf(window).clickMenuItem(R.id.add_to_host);
        shadowOf(Looper.getMainLooper()).idle();

        View editor = window.findViewById(android.R.id.content);
        assertEquals("db.example", ((EditText) editor.findViewById(R.id.host_edit_text)).getText().toString());
        shadowOf(window).clickMenuItem(R.id.save);
        // Saving finishes off the test thread, so the test polls until the host table has a row.
        HostEditorsTest.waitFor(() -> !App.getInstance().getHostDBAdapter().getItemsForBaseAdapter().isEmpty());
        Host saved = App.getInstance().getHostDBAdapter().getItemsForBaseAdapter().get(0);
        assertEquals("db.example", saved.getHost());
        assertEquals(Integer.valueOf(2222), saved.getSshProperties().getPort());
    }

    @Test
    public void aDeletedEntryLeavesTheHistory() {
        openDetails(new SshProperties());
        shadowOf(window).clickMenuItem(R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // No undeleted history rows remain in the database.
        assertTrue(App.getInstance().getLastConnectionDBAdapter().getItemListWhichNotDeleted().isEmpty());
        assertTrue(window.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HistoryFragment);
        RecyclerView list = window.findViewById(R.id.recycler_view);
        // The list shows nothing, not even a day header.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
