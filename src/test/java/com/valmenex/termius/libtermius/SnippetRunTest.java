package com.valmenex.termius.libtermius;

import static com.valmenex.termius.libtermius.SshTerminalScreenTest.nextStarted;
import static com.valmenex.termius.libtermius.SshTerminalScreenTest.screenShows;
import static com.valmenex.termius.libtermius.SshTerminalScreenTest.startApp;
import static com.valmenex.termius.libtermius.SshTerminalScreenTest.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerViewMode;
import com.server.auditor.ssh.client.fragments.hostngroups.HostsSectionTest;
import com.server.auditor.ssh.client.fragments.snippets.SnippetProcessingActivity;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity;
import com.server.auditor.ssh.client.start.MainWindowSectionsTest;
import com.valmenex.terminal.view.TerminalPreviewView;
import com.valmenex.terminal.view.TerminalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** Snippets run on saved hosts of an in-process ssh server: from the snippets section, and as the startup snippet picked in a host's editor. */
@RunWith(RobolectricTestRunner.class)
public class SnippetRunTest {

    @Test
    public void aSnippetRunsOnTwoHostsAndEachTileShowsItsOutput() throws Exception {
        // try-with-resources stops the server when the test ends, even if waitFor throws.
        try (TestSshServer server = new TestSshServer()) {
            startApp(server);
            // Running on several hosts at once is a paid feature: this account is paid.
            AppSettings.getInstance().getPreferences().edit().putBoolean("key_pro_mode", true).commit();
            // The shell turns $((6*7)) into 42, so seeing "ran-42" shows that a shell ran the
            // command; the literal command text would not match.
            App.getInstance().getSnippetDBAdapter().add(new SnippetDBModel("answer", "echo ran-$((6*7))"));
            // Both hosts point at the same server port, so the two tiles differ only by alias.
            savedHost(server, "alpha");
            savedHost(server, "beta");

            SshNavigationDrawerActivity window = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
            ((BottomNavigationView) window.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.snippets_section);
            // tapRow waits for each title to appear, so each host row can load after the snippet
            // is picked and before it is tapped.
            tapRow(window, "answer");
            tapRow(window, "alpha");
            tapRow(window, "beta");
            window.findViewById(R.id.run_snippet).performClick();

            // Robolectric does not launch activities that another activity starts, so the window's
            // started intent is replayed into a new SnippetProcessingActivity.
            SnippetProcessingActivity run = Robolectric.buildActivity(SnippetProcessingActivity.class, nextStarted(window)).setup().get();
            // Each host's tile: its title and its terminal's output.
            List<String> hosts = new ArrayList<>();
            // List.equals compares order, so alpha's tile must come before beta's. hostsShowing
            // clears and refills the same list on each check.
            waitFor(() -> List.of("alpha", "beta").equals(hostsShowing(run.findViewById(R.id.recycler_view), "ran-42", hosts)));
        }
    }

    @Test
    public void aSnippetStoredToCloseAfterRunCountsAHostThatRefusesAsAnError() throws Exception {
        // ServerSocket(0) takes a free port; closing it after saving the host leaves that port
        // with nothing listening, so connecting to "gone" is refused.
        try (TestSshServer server = new TestSshServer(); ServerSocket closed = new ServerSocket(0)) {
            startApp(server);
            AppSettings.getInstance().getPreferences().edit().putBoolean("key_pro_mode", true).commit();
            // Stored to close after the run: the run screen starts with that switch on and counts each host's result.
            App.getInstance().getSnippetDBAdapter().add(new SnippetDBModel("answer", "echo ran-$((6*7))", true));
            savedHost(server, "alpha");
            savedHost(closed.getLocalPort(), "gone");
            closed.close();

            SshNavigationDrawerActivity window = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
            ((BottomNavigationView) window.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.snippets_section);
            tapRow(window, "answer");
            tapRow(window, "alpha");
            tapRow(window, "gone");
            window.findViewById(R.id.run_snippet).performClick();

            SnippetProcessingActivity run = Robolectric.buildActivity(SnippetProcessingActivity.class, nextStarted(window)).setup().get();
            TextView summary = run.findViewById(R.id.snippet_summary_status);
            // Two hosts are counted: alpha succeeds and "gone" fails, so the summary reads 2 of 2
            // completed with 1 error.
            waitFor(() -> "2 of 2 completed, 1 error".contentEquals(summary.getText()));
        }
    }

    @Test
    public void theHostsPageShowsItsCloseAfterRunSwitchWhenTheWindowReturnsFromTheTerminalsPage() throws Exception {
        // No ssh server here: the test only checks the chooser's layout, so nothing connects.
        App.getInstance().getSnippetDBAdapter().add(new SnippetDBModel("answer", "echo ran-$((6*7))"));
        MainWindowSectionsTest.bindSessionService();
        ActivityController<SshNavigationDrawerActivity> controller = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup();
        SshNavigationDrawerActivity window = controller.get();
        ((BottomNavigationView) window.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.snippets_section);
        tapRow(window, "answer");
        // Idling the main looper runs the work that tapping the snippet posted, so the tab layout
        // is in place before the second tab is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((TabLayout) window.findViewById(R.id.tabLayout)).getTabAt(1).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The user leaves the app on the terminals page and comes back: the chooser opens on its hosts page.
        controller.pause().stop().restart().resume();
        // The idle lets work posted by the restart and resume finish before the switch is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        View closeAfterRun = window.findViewById(R.id.execution_switcher);
        // isShown requires the view and all its ancestors to be visible, so a switch that exists
        // only on a hidden page fails.
        assertTrue(closeAfterRun != null && closeAfterRun.isShown());
    }

    @Test
    public void aStartupSnippetPickedInTheHostEditorRunsWhenTheHostConnects() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            startApp(server);
            // Startup snippets are for a signed-in paid account: this one is.
            AppSettings.getInstance().setLoggedIn(true);
            AppSettings.getInstance().getPreferences().edit().putBoolean("key_pro_mode", true).commit();
            App.getInstance().getSnippetDBAdapter().add(new SnippetDBModel("answer", "echo startup-$((6*7))"));
            savedHost(server, "alpha");
            HostsSectionTest hosts = new HostsSectionTest();
            ContainerViewMode list = hosts.openHosts();
            SshNavigationDrawerActivity window = (SshNavigationDrawerActivity) list.requireActivity();
            // select with R.id.edit opens alpha's editor in the same window that the later lookups
            // search.
            hosts.select(list, "alpha", R.id.edit);
            window.findViewById(R.id.ssh_attach_snippet_button).performClick();
            tapRow(window, "answer");
            // The idle lets the pick reach the editor before Save is clicked from the options
            // menu.
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(window).clickMenuItem(R.id.save);

            // Tapping the saved host connects it; the startup snippet must then run without
            // further taps.
            tapRow(window, "alpha");
            TerminalActivity terminal = Robolectric.buildActivity(TerminalActivity.class, nextStarted(window)).setup().get();
            // The terminal view is checked for null first because it can appear after setup;
            // "startup-42" again needs shell arithmetic.
            waitFor(() -> terminal.findViewById(ViewIds.terminalView) != null && screenShows(
                    ((TerminalView) terminal.findViewById(ViewIds.terminalView)).getTerminalSession().getBuffer(), "startup-42"));
        }
    }

    /** Taps the row of the window's current list whose title is the given text, once the list shows it. */
    static void tapRow(SshNavigationDrawerActivity window, String title) throws InterruptedException {
        // A one-slot array carries the found row out of the lambda, which cannot assign a local
        // variable.
        View[] row = new View[1];
        waitFor(() -> (row[0] = rowTitled(window.findViewById(R.id.content_frame), title)) != null);
        // The row's clickable_layout gets the click when it has one; otherwise the row itself is
        // clicked.
        View clickable = row[0].findViewById(R.id.clickable_layout);
        (clickable != null ? clickable : row[0]).performClick();
    }

    /**
     * Returns the first view, in depth-first order, whose RecyclerView row has a header_text equal
     * to the title, or null if none matches.
     */
    private static View rowTitled(View view, String title) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // Robolectric does not lay views out on its own, so the list is measured and given a
            // 1000 by 4000 box before its children are read. Rows beyond that box are not created
            // and cannot be found.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView header = list.getChildAt(i).findViewById(R.id.header_text);
                if (header != null && title.contentEquals(header.getText())) {
                    return list.getChildAt(i);
                }
            }
        }
        // RecyclerViews are ViewGroups too, so when no row matches, the search also goes into a
        // list's children and can find rows in nested lists.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = rowTitled(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The titles of the list's tiles whose terminal shows the text. */
    private static List<String> hostsShowing(RecyclerView tiles, String text, List<String> hosts) {
        // hosts is cleared first, so each call reports only this pass's tiles and returns the same
        // list object it was given.
        hosts.clear();
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1000, 4000);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            // Only the first TerminalPreviewView in a tile is checked, and a tile whose session is
            // not yet set is skipped rather than failing.
            List<TerminalPreviewView> preview = collect(tiles.getChildAt(i), TerminalPreviewView.class, new ArrayList<>());
            if (!preview.isEmpty() && preview.get(0).getTerminalSession() != null
                    && screenShows(preview.get(0).getTerminalSession().getBuffer(), text)) {
                // Each matching tile is expected to have a header_text view.
                hosts.add(((TextView) tiles.getChildAt(i).findViewById(R.id.header_text)).getText().toString());
            }
        }
        return hosts;
    }

    private static <T extends View> List<T> collect(View view, Class<T> type, List<T> found) {
        // found is cleared so that a reused list holds only this search's views.
        found.clear();
        gather(view, type, found);
        return found;
    }

    private static <T extends View> void gather(View view, Class<T> type, List<T> found) {
        // The start view itself is checked before its children, so the order is pre-order.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            gather(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    /**
     * Returns the new host's row id.
     */
    static long savedHost(TestSshServer server, String alias) {
        return savedHost(server.port(), alias);
    }

    private static long savedHost(int port, String alias) {
        App app = App.getInstance();
        SshRemoteConfigDBModel config = new SshRemoteConfigDBModel();
        config.setPort(port);
        // The config is inserted first because its id links the identity and the host.
        long configId = app.getSshConfigDBAdapter().add(config);
        // The identity uses the test server's user and password, and SshConfigIdentityDBModel
        // links it to the config by the two ids the adds return.
        app.getSshConfigIdentityDBAdapter().add(new SshConfigIdentityDBModel(configId, app.getIdentityDBAdapter().add(
                new IdentityDBModel(TestSshServer.USER, TestSshServer.PASSWORD, TestSshServer.USER, false))));
        return app.getHostDBAdapter().add(new HostDBModel("127.0.0.1", alias, null, configId, null, null));
    }
}
