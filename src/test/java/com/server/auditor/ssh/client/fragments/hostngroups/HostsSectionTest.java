/*
 * Drives the main window's hosts section under Robolectric. Each test saves hosts and groups
 * through the app's database adapters and HostManager, opens the window, acts on rows and menus,
 * and then compares the titles the list shows. openHosts sets the shared window field, so it must
 * run before top, rows, row or select, which all read from that window. Every read goes through
 * top, which idles the main looper first, so pending fragment transactions and list updates land
 * before a view is looked up. Rows are told apart only by the text of their header_text view, so
 * the section headers "Groups" and "Hosts" appear among the titles next to group and host names.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.start.MainWindowSectionsTest;
import com.server.auditor.ssh.client.utils.groupdialogs.HostManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The main window's hosts section: a host's or group's selection deletes it; groups open and the path and the back key lead back; search and sort; the selection moves hosts to a group. */
@RunWith(RobolectricTestRunner.class)
public class HostsSectionTest {
    /**
     * Null until openHosts runs; top and the back-key steps read the window from here.
     */
    SshNavigationDrawerActivity window;

    @Test
    public void aDeletedHostLeavesTheList() {
        // Both hosts are top-level and no group exists, so only the "Hosts" header is expected,
        // with no "Groups" header.
        addHost("db.example", "db", null);
        addHost("web.example", "web", null);
        ContainerViewMode list = openHosts();
        select(list, "db", R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("Hosts", "web"), rows());
    }

    @Test
    public void aDeletedGroupTakesItsHostsAlong() {
        // add returns the group's local id. The stored model is then read back by that id and
        // handed to the host, so the host points at the saved group.
        long prod = App.getInstance().getGroupDBAdapter().add(new GroupDBModel("prod", null, null, null));
        addHost("db.example", "db", App.getInstance().getGroupDBAdapter().getItemByLocalId(prod));
        addHost("web.example", "web", null);
        ContainerViewMode list = openHosts();
        select(list, "prod", R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Removing the only group also removes the "Groups" header.
        assertEquals(Arrays.asList("Hosts", "web"), rows());
        // The host table keeps a single row, so db was deleted together with prod rather than
        // moved to the top level.
        assertEquals(1, App.getInstance().getHostDBAdapter().getItemsForBaseAdapter().size());
    }

    @Test
    public void aGroupOpensToItsHostsAndThePathAndTheBackKeyLeadBackUp() throws Exception {
        long prod = App.getInstance().getGroupDBAdapter().add(new GroupDBModel("prod", null, null, null));
        GroupDBModel eu = new GroupDBModel("eu", null, null, null);
        // eu is nested in prod, so the top level lists prod only. db sits directly in prod, next
        // to eu.
        eu.setParentGroupId(prod);
        App.getInstance().getGroupDBAdapter().add(eu);
        addHost("db.example", "db", App.getInstance().getGroupDBAdapter().getItemByLocalId(prod));
        addHost("web.example", "web", null);
        openHosts();
        assertEquals(Arrays.asList("Groups", "prod", "Hosts", "web"), rows());

        // Inside prod the list shows its subgroup eu and its host db, while web, which is outside
        // prod, drops out.
        row("prod").performClick();
        assertEquals(Arrays.asList("Groups", "eu", "Hosts", "db"), rows());
        // path_items_lin_lay holds the path's items. Clicking its first child brings back the
        // top-level list that was shown before prod was opened.
        ViewGroup path = top().requireView().findViewById(R.id.path_items_lin_lay);
        path.getChildAt(0).performClick();
        assertEquals(Arrays.asList("Groups", "prod", "Hosts", "web"), rows());

        // The back key goes one group up at a time; at the top it leaves the window.
        row("prod").performClick();
        row("eu").performClick();
        window.onBackPressed();
        // waitFor polls, because the list after a back step may update later rather than at once.
        HostEditorsTest.waitFor(() -> rows().contains("db"));
        window.onBackPressed();
        HostEditorsTest.waitFor(() -> rows().contains("web"));
        // Two back presses take the list from eu up to the top level, and the window stays open;
        // only the third press finishes it.
        assertFalse(window.isFinishing());
        window.onBackPressed();
        assertTrue(window.isFinishing());
    }

    @Test
    public void theMenuSearchesAndSortsTheHosts() {
        addHost("db.example", "db", null);
        // Two seconds of main-looper time pass between adds, so the three hosts get distinct add
        // times. The date sort at the end then puts the last one added, mail, first.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        addHost("web.example", "web", null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        addHost("mail.example", "mail", null);
        openHosts();
        Menu menu = shadowOf(window).getOptionsMenu();
        // The search item's action view has to be expanded before its SearchView's query reaches
        // the list.
        menu.findItem(R.id.search).expandActionView();
        SearchView search = (SearchView) menu.findItem(R.id.search).getActionView();

        // "b" occurs in db and web but not in mail, so those two remain. Passing false sets the
        // text without submitting it.
        search.setQuery("b", false);
        assertEquals(Arrays.asList("Hosts", "db", "web"), rows());
        search.setQuery("", false);
        // Once the query is cleared, all three hosts come back in alphabetical order, which
        // differs from the date order checked below.
        assertEquals(Arrays.asList("Hosts", "db", "mail", "web"), rows());

        menu.performIdentifierAction(R.id.sort, 0);
        // The sort item shows its choices in a popup window, and Robolectric's latest popup gives
        // the view holding the by-date option.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.sort_type_by_date).performClick();
        assertEquals(Arrays.asList("Hosts", "mail", "web", "db"), rows());
    }

    @Test
    public void aHostMovedThroughTheGroupPickerIsListedInTheChosenGroup() throws Exception {
        App.getInstance().getGroupDBAdapter().add(new GroupDBModel("prod", null, null, null));
        addHost("db.example", "db", null);
        addHost("web.example", "web", null);
        ContainerViewMode list = openHosts();
        // move_to opens a group picker that replaces the list; tapping prod and then the add menu
        // item confirms the move.
        select(list, "db", R.id.move_to);
        row("prod").performClick();
        shadowOf(window).clickMenuItem(R.id.add);
        // The wait ends only once the hosts list is back on top and shows four titles: Groups,
        // prod, Hosts, web.
        HostEditorsTest.waitFor(() -> top() == list && rows().size() == 4);

        assertEquals(Arrays.asList("Groups", "prod", "Hosts", "web"), rows());
        row("prod").performClick();
        // db now shows inside prod and no longer at the top level.
        assertEquals(Arrays.asList("Hosts", "db"), rows());
    }

    /**
     * Saves a host through HostManager with default SSH properties; group is null for the top
     * level. The title is what rows reports for the host.
     */
    public static void addHost(String address, String title, GroupDBModel group) {
        new HostManager(App.getInstance().getSyncServiceHelper())
                .addHost(new Host(address, title, new SshProperties(), null, null, group, false), null, new ArrayList<>());
    }

    /**
     * The window comes from the shared helper, and its bottom navigation is switched to the hosts
     * section. The fragment then in the content frame is returned for select.
     */
    public ContainerViewMode openHosts() {
        window = MainWindowSectionsTest.openWindow();
        ((BottomNavigationView) window.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.hosts_section);
        return (ContainerViewMode) top();
    }

    /** The screen shown in the window's content frame. */
    Fragment top() {
        // Idling first commits pending fragment transactions, so findFragmentById returns the
        // screen currently shown.
        ShadowLooper.idleMainLooper();
        return window.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Long-presses the row and picks the item from the selection's menu. */
    public void select(ContainerViewMode list, String title, int menuItemId) {
        // performLongClick returns true only if a listener handled the press, so a row that
        // ignores it fails here rather than at the menu step.
        assertTrue(row(title).performLongClick());
        list.selection.getMenu().performIdentifierAction(menuItemId, 0);
        ShadowLooper.idleMainLooper();
    }

    /** The rows with a title: headers, groups and hosts. */
    List<View> rowViews() {
        // A layout is forced with unspecified measure specs and a 1000 by 4000 pixel frame. This
        // makes the RecyclerView attach child views for its current data, with room for every row
        // these tests create.
        RecyclerView list = top().requireView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a header_text view are skipped.
            if (list.getChildAt(i).findViewById(R.id.header_text) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    public List<String> rows() {
        // Titles come back in the order of the list's children, which is the on-screen order.
        List<String> titles = new ArrayList<>();
        for (View row : rowViews()) {
            titles.add(((TextView) row.findViewById(R.id.header_text)).getText().toString());
        }
        return titles;
    }

    public View row(String title) {
        for (View row : rowViews()) {
            if (title.equals(((TextView) row.findViewById(R.id.header_text)).getText().toString())) {
                // The clickable_layout inside the first row with a matching title is what the
                // tests click and long-press.
                return row.findViewById(R.id.clickable_layout);
            }
        }
        // The failure message lists the titles present, which shows what the list held instead.
        throw new AssertionError("no row " + title + " in " + rows());
    }
}
