/*
 * Robolectric tests of the known-hosts section, reached through the main window's navigation
 * drawer. Each test seeds the host and known-host tables through App's adapters, opens the
 * section, lays the RecyclerView out by hand so its rows exist as child views, and drives the
 * long-click selection mode through its action items. The drawer navigation and the action mode
 * bar both appear only after the main looper runs, so openKnownHosts and actionItem idle it before
 * looking up views. The IPv6 cases check that a known-host name matches a saved host's address in
 * both bare form and bracketed form with a port.
 */
package com.server.auditor.ssh.client.fragments.knownhosts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.fragments.hostngroups.HostEditorsTest;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.start.MainWindowSectionsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main window's known hosts: accepted keys are listed with their hosts; the selection deletes a key or adds its host. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1200dp")
public class KnownHostsFragmentTest {

    @Test
    public void theWindowsKnownHostsListShowsAcceptedKeysWithTheirHostsAndDeletesTheSelectedOne() {
        App app = App.getInstance();
        app.getHostDBAdapter().add(new HostDBModel("db.example", "Database", null, null, null, null));
        // The name uses the bracket-and-port form. Its local id is kept so the deletion can be
        // checked against the table.
        long db = app.getKnownHostsDBAdapter().add(new KnownHostsDBModel("[db.example]:2222", "ssh-ed25519 AAAA"));
        app.getKnownHostsDBAdapter().add(new KnownHostsDBModel("other.example", "ssh-rsa BBBB"));
        SshNavigationDrawerActivity window = MainWindowSectionsTest.openWindow();
        ((NavigationView) window.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.known_hosts_section, 0);
        // The drawer's menu action commits the fragment through the looper, so idling is needed
        // before the content frame holds the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        KnownHostsFragment fragment = (KnownHostsFragment) window.getSupportFragmentManager().findFragmentById(R.id.content_frame);

        RecyclerView list = fragment.requireView().findViewById(R.id.recycler_view);
        // A RecyclerView creates no child views until it is measured and laid out, so getChildAt
        // would return null without these calls. A height of 2000 fits both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("[db.example]:2222", ((TextView) list.getChildAt(0).findViewById(R.id.header_text)).getText().toString());
        // The footer shows the saved host named "Database" although the entry's name also carries
        // brackets and port 2222, so only the address is matched against the hosts table.
        assertEquals("Database", ((TextView) list.getChildAt(0).findViewById(R.id.footer_text)).getText().toString());

        // A long click starts selection mode with this row selected, and the delete item acts on
        // that selection.
        list.getChildAt(0).performLongClick();
        actionItem(window, R.id.delete).performClick();

        // Both the stored row and the list's adapter are checked, so the key must leave the
        // database and the visible list.
        assertNull(app.getKnownHostsDBAdapter().getItemByLocalId(db));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aKnownHostAddedToTheHostsIsSavedWithTheAddressAndPortOfItsName() throws Exception {
        App.getInstance().getKnownHostsDBAdapter().add(new KnownHostsDBModel("[db.example]:2222", "ssh-ed25519 AAAA"));
        SshNavigationDrawerActivity window = openKnownHosts();
        RecyclerView list = window.findViewById(R.id.recycler_view);
        list.getChildAt(0).performLongClick();
        // Adding to the hosts opens the host editor, which shows up only after the looper is
        // idled.
        actionItem(window, R.id.add_to_host).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The editor is prefilled with the address alone, with the brackets and port removed.
        assertEquals("db.example", ((EditText) window.findViewById(R.id.host_edit_text)).getText().toString());
        shadowOf(window).clickMenuItem(R.id.save);
        // The save is not complete when clickMenuItem returns, so the test waits until the hosts
        // table has a row.
        HostEditorsTest.waitFor(() -> !App.getInstance().getHostDBAdapter().getItemsForBaseAdapter().isEmpty());
        Host saved = App.getInstance().getHostDBAdapter().getItemsForBaseAdapter().get(0);
        assertEquals("db.example", saved.getHost());
        // Port 2222 is taken from the "[db.example]:2222" name and stored in the host's SSH
        // properties.
        assertEquals(Integer.valueOf(2222), saved.getSshProperties().getPort());
    }

    @Test
    public void anIpv6KnownHostShowsTheHostWithItsWholeAddress() {
        App.getInstance().getHostDBAdapter().add(new HostDBModel("fe80::1", "Router", null, null, null, null));
        App.getInstance().getKnownHostsDBAdapter().add(new KnownHostsDBModel("fe80::1", "ssh-ed25519 AAAA"));
        SshNavigationDrawerActivity window = openKnownHosts();
        RecyclerView list = window.findViewById(R.id.recycler_view);

        // A bare IPv6 name still matches the host "Router", so its colons are not read as a port
        // separator.
        assertEquals("Router", ((TextView) list.getChildAt(0).findViewById(R.id.footer_text)).getText().toString());
    }

    @Test
    public void anIpv6KnownHostIsInTheHostsOfItsAddress() {
        App app = App.getInstance();
        app.getHostDBAdapter().add(new HostDBModel("fe80::1", "Router", null, null, null, null));
        app.getKnownHostsDBAdapter().add(new KnownHostsDBModel("[fe80::1]:22", "ssh-ed25519 AAAA"));
        // The bracketed name with port 22 counts as in the hosts for address fe80::1. This is
        // checked on the adapter alone, with no window.
        assertTrue(app.getKnownHostsDBAdapter().getKnownHostsItems().get(0).getIsInHosts());
    }

    /** A new main window showing the known hosts section, with its list laid out. */
    private static SshNavigationDrawerActivity openKnownHosts() {
        SshNavigationDrawerActivity window = MainWindowSectionsTest.openWindow();
        ((NavigationView) window.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.known_hosts_section, 0);
        // Idling lets the drawer's fragment transaction run before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = window.findViewById(R.id.recycler_view);
        // Laying out the list here means callers can read rows with getChildAt at once.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return window;
    }

    /** The selection mode's menu item, as the window's action mode bar shows it. */
    private static View actionItem(SshNavigationDrawerActivity window, int id) {
        // The action mode bar is built on the main looper, so it must be idled before its items
        // exist in the decor view.
        shadowOf(Looper.getMainLooper()).idle();
        View item = window.getWindow().getDecorView().findViewById(id);
        if (item == null) {
            // A missing item fails with its resource entry name rather than a null pointer further
            // on.
            throw new AssertionError("no action item " + window.getResources().getResourceEntryName(id));
        }
        return item;
    }
}
