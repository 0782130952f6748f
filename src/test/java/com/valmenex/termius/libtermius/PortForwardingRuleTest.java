/*
 * Tests the main window's port-forwarding section against an in-process SSH server and a loopback
 * target that answers each byte with that byte plus one. runRuleUntilClosed uses makeInWizard to
 * create a local, remote or dynamic rule, taps it, sends 41 through its port and expects 42, then
 * closes the rule. The dynamic rule is used as a SOCKS proxy instead. Other tests cover the
 * background timeout, editing and deleting a selected rule, the offline add path, and search.
 * startSessions binds the session service, passes the lock and records the server's host key;
 * savedHost stores a host with its config and identity. laidOut, accepts and waitFor give laid-out
 * rows, port probes and polling.
 */
package com.valmenex.termius.libtermius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import android.net.ConnectivityManager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.fragments.portforwarding.PortForwardingFragment;
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.pincode.KeyCodec;
import com.server.auditor.ssh.client.start.MainWindowSectionsTest;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.SessionStorageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The main window's port-forwarding section: a local, remote or dynamic rule made in its wizard starts when tapped,
 * through its host on the in-process SSH server, its listening port then reaches the target beside the server, and
 * the row's close button stops it. A selected rule opens in the rule editor, which saves the change, and is deleted;
 * the section's search keeps the rules that match any word of the query; offline, its add button opens the rule editor.
 */
@RunWith(RobolectricTestRunner.class)
public class PortForwardingRuleTest {
    /** The app lock's storage key, as the lock screen stores it. */
    private static final String LOCKED_KEY = "6170705F6C6F636B6564";

    @Test
    public void localRuleMadeInTheWizardForwardsItsPortToTheTargetUntilClosed() throws Exception {
        // freePort releases the port right away, so the rule can bind it later.
        int localPort = freePort();
        runRuleUntilClosed(0, localPort, Proxy.NO_PROXY);
    }

    @Test
    public void remoteRuleMadeInTheWizardOpensTheServersPortToTheTarget() throws Exception {
        int remotePort = freePort();
        runRuleUntilClosed(1, remotePort, Proxy.NO_PROXY);
    }

    @Test
    public void dynamicRuleMadeInTheWizardIsASocksProxyToTheTarget() throws Exception {
        int localPort = freePort();
        // The dynamic rule's port is the proxy, so the test socket reaches the target's own port
        // through it.
        runRuleUntilClosed(2, localPort, new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", localPort)));
    }

    @Test
    public void everyRunningRuleStopsWhenTheAppStaysInTheBackgroundPastItsTimeout() throws Exception {
        // The closing timeout is stored as the string "300"; below, the looper is advanced 300
        // seconds to match.
        AppSettings.getInstance().getInsensitiveKeyValueRepository().edit().putString("timeClosing", "300").apply();
        try (TestSshServer server = new TestSshServer()) {
            startSessions(server);
            long hostId = savedHost(server);
            // Two rules on two ports show that all running rules stop, not just one.
            int[] ports = {freePort(), freePort()};
            for (int port : ports) {
                // Rules are inserted directly as local rules, each forwarding its port to the
                // server's own SSH port.
                App.getInstance().getPFRulesDBAdapter().add(new RuleDBModel(hostId, "Local Rule", "127.0.0.1", port,
                        "127.0.0.1", server.port(), "ssh"));
            }
            ActivityController<SshNavigationDrawerActivity> window = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup();
            ((BottomNavigationView) window.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.port_forwarding_section);
            shadowOf(Looper.getMainLooper()).idle();
            PortForwardingFragment fragment = (PortForwardingFragment) window.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
            // Row 0 is the inactive rules' title.
            RecyclerView rules = laidOut(fragment);
            // Rows 1 and 2 are the two inactive rules; each tap starts one.
            rules.getChildAt(1).performClick();
            rules.getChildAt(2).performClick();
            waitFor(() -> accepts(ports[0]) && accepts(ports[1]));

            // Pausing and stopping the window puts the app in the background; advancing the looper
            // 300 seconds lets the delayed stop run.
            window.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
            // Both ports refusing connections shows the forwards were closed.
            waitFor(() -> !accepts(ports[0]) && !accepts(ports[1]));
        }
    }

    @Test
    public void theWindowsRuleIsEditedAndDeletedFromItsSelection() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            // The ports 8022 and 22 are only stored; nothing connects in this test.
            long ruleId = App.getInstance().getPFRulesDBAdapter().add(new RuleDBModel(savedHost(server), "Local Rule",
                    "127.0.0.1", 8022, "127.0.0.1", 22, "echo"));
            SshNavigationDrawerActivity window = MainWindowSectionsTest.openWindow();
            ((BottomNavigationView) window.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.port_forwarding_section);
            shadowOf(Looper.getMainLooper()).idle();
            PortForwardingFragment fragment = (PortForwardingFragment) window.getSupportFragmentManager().findFragmentById(R.id.content_frame);

            // Row 0 is the inactive rules' title; the selection's edit opens the rule's editor.
            laidOut(fragment).getChildAt(1).performLongClick();
            // The long click selects the row; editSelected starts the editor for a result, which
            // is rebuilt here from the started intent.
            fragment.editSelected();
            AppCompatActivity editor = Robolectric.buildActivity(FragmentNavigationContainerActivity.class,
                    shadowOf(window).getNextStartedActivityForResult().intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) editor.findViewById(R.id.local_port_edit_text)).setText("9022");
            editor.findViewById(R.id.save_button).performClick();
            // Saving writes the new local port to the database before the editor finishes.
            assertEquals(Integer.valueOf(9022), App.getInstance().getPFRulesDBAdapter().getItemByLocalId(ruleId).getLocalPort());
            assertTrue(editor.isFinishing());

            // A tap on the selected row ends the selection; a new one is deleted.
            laidOut(fragment).getChildAt(1).performClick();
            fragment.reloadRules();
            // A new long click selects only this rule again, and deleteSelected removes it from
            // the database and the list.
            laidOut(fragment).getChildAt(1).performLongClick();
            fragment.deleteSelected();
            assertNull(App.getInstance().getPFRulesDBAdapter().getItemByLocalId(ruleId));
            // With its only rule gone the list has no rows at all, not even the inactive rules'
            // title.
            assertEquals(0, laidOut(fragment).getAdapter().getItemCount());
        }
    }

    @Test
    public void offlineTheAddButtonOpensTheRuleEditorThatSavesTheRule() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            startSessions(server);
            long hostId = savedHost(server);
            // With no active network the app is offline, the case in which the add button opens
            // the rule editor in the content frame.
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            SshNavigationDrawerActivity window = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
            ((BottomNavigationView) window.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.port_forwarding_section);
            shadowOf(Looper.getMainLooper()).idle();

            MainWindowSectionsTest.addButton(window).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View editor = window.getSupportFragmentManager().findFragmentById(R.id.content_frame).requireView();
            editor.findViewById(R.id.host_picker_root).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView hosts = window.getSupportFragmentManager().findFragmentById(R.id.content_frame).requireView().findViewById(R.id.recycler_view);
            // The host list fills asynchronously, so its rows are awaited before layout.
            waitFor(() -> hosts.getAdapter() != null && hosts.getAdapter().getItemCount() > 0);
            hosts.measure(0, 0);
            hosts.layout(0, 0, 1000, 2000);
            ArrayList<View> hostRow = new ArrayList<>();
            // Finds the host by the alias "server" that savedHost gives it, then climbs to the
            // enclosing clickable row that takes the tap.
            hosts.findViewsWithText(hostRow, "server", View.FIND_VIEWS_WITH_TEXT);
            View row = hostRow.get(0);
            while (row.getId() != R.id.clickable_layout) {
                row = (View) row.getParent();
            }
            row.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Picking the host puts the editor back in the content frame with a new view, so it is
            // looked up again before its fields are filled.
            editor = window.getSupportFragmentManager().findFragmentById(R.id.content_frame).requireView();
            ((TextView) editor.findViewById(R.id.editForLPort)).setText("8022");
            ((TextView) editor.findViewById(R.id.editForHost)).setText("127.0.0.1");
            ((TextView) editor.findViewById(R.id.editForRPort)).setText("22");
            ((TextView) editor.findViewById(R.id.editForLabel)).setText("ssh");
            shadowOf(window).clickMenuItem(R.id.save);
            shadowOf(Looper.getMainLooper()).idle();

            // The latest toast is the assertion's message, so a refused save shows its reason.
            assertEquals(String.valueOf(ShadowToast.getTextOfLatestToast()), 1, App.getInstance().getPFRulesDBAdapter().getItemList().size());
            RuleDBModel rule = App.getInstance().getPFRulesDBAdapter().getItemList().get(0);
            // The saved rule is a local rule for the picked host with the typed label, ports and
            // target host.
            assertEquals(Arrays.asList("ssh", "Local Rule", hostId, 8022, "127.0.0.1", 22),
                    Arrays.asList(rule.getLabel(), rule.getType(), (long) rule.getHostId(), rule.getLocalPort(), rule.getHost(), rule.getRemotePort()));
            // After saving, the section's rule list is back in the content frame.
            assertTrue(window.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PortForwardingFragment);
        }
    }

    @Test
    public void theSectionsSearchKeepsTheRulesMatchingAnyOfItsWords() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            startSessions(server);
            long hostId = savedHost(server);
            // Three labels, of which the query below should match two.
            for (String label : Arrays.asList("web", "db", "mail")) {
                App.getInstance().getPFRulesDBAdapter().add(new RuleDBModel(hostId, "Local Rule", "127.0.0.1", 8022, "127.0.0.1", 22, label));
            }
            SshNavigationDrawerActivity window = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
            ((BottomNavigationView) window.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.port_forwarding_section);
            shadowOf(Looper.getMainLooper()).idle();
            PortForwardingFragment fragment = (PortForwardingFragment) window.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            Menu menu = shadowOf(window).getOptionsMenu();
            menu.findItem(R.id.search).expandActionView();

            ((SearchView) menu.findItem(R.id.search).getActionView()).setQuery("WEB db", false);
            List<String> shown = new ArrayList<>();
            // Labels are checked in this fixed order, so the expected list is web then db whatever
            // the display order.
            for (String label : Arrays.asList("web", "db", "mail")) {
                ArrayList<View> found = new ArrayList<>();
                laidOut(fragment).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    shown.add(label);
                }
            }
            assertEquals(Arrays.asList("web", "db"), shown);
        }
    }

    /**
     * Makes a rule of the wizard's type tab (0 local, 1 remote, 2 dynamic) listening on the port, through the window's
     * section and a host of the in-process server, taps it, reaches the target through the port (or through it as a
     * proxy), then closes it.
     */
    private static void runRuleUntilClosed(int type, int listenPort, Proxy proxy) throws Exception {
        try (TestSshServer server = new TestSshServer();
             ServerSocket target = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // The target answers each byte with the next one, for every connection until it closes.
            new Thread(() -> {
                // The loop ends when the enclosing try closes the target and accept throws.
                while (!target.isClosed()) {
                    try (Socket socket = target.accept()) {
                        // Example: a client that writes 41 reads back 42; the socket then closes,
                        // one byte per connection.
                        socket.getOutputStream().write(socket.getInputStream().read() + 1);
                    } catch (IOException ignored) {
                    }
                }
            }).start();
            startSessions(server);
            savedHost(server);
            ActivityController<SshNavigationDrawerActivity> window = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup();
            ((BottomNavigationView) window.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.port_forwarding_section);
            shadowOf(Looper.getMainLooper()).idle();
            PortForwardingFragment fragment = (PortForwardingFragment) window.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);

            String port = String.valueOf(listenPort);
            // Holds a value for every field any step may show; makeInWizard fills only the fields
            // present on each screen, so one map serves all three types.
            makeInWizard(window.get(), type, Map.of(R.id.port_number_edit_text, port, R.id.local_port_edit_text, port,
                    R.id.bind_address_edit_text, "127.0.0.1", R.id.destination_address_edit_text, "127.0.0.1",
                    R.id.destination_port_edit_text, String.valueOf(target.getLocalPort())));
            // Pausing and resuming the window comes before the rule is read back and its row is
            // tapped.
            window.pause().resume();
            // The wizard made the only stored rule; its database id is also the forwarding
            // session's id in SessionManager.
            long ruleId = App.getInstance().getPFRulesDBAdapter().getItemList().get(0).getIdInDatabase();
            // Row 0 is the inactive rules' title.
            laidOut(fragment).getChildAt(1).performClick();
            // The rule's session is connected once its forwarding is set up on both ends (a remote rule's server port opens
            // just before the client maps it to the target).
            waitFor(() -> SessionManager.getInstance().getPFSessionsIds().contains((int) ruleId)
                    && SessionManager.getInstance().getPFSessionById(ruleId).isConnected() && accepts(listenPort));

            try (Socket socket = new Socket(proxy)) {
                // Without a proxy the socket connects to the forwarded port; through SOCKS it asks
                // the proxy for the target's port.
                socket.connect(new InetSocketAddress("127.0.0.1", proxy == Proxy.NO_PROXY ? listenPort : target.getLocalPort()));
                socket.getOutputStream().write(41);
                // The target adds one, so 42 shows the byte crossed the forward and came back.
                assertEquals(42, socket.getInputStream().read());
            }

            // Reloads the list so row 1 shows the running rule with its close button.
            fragment.reloadRules();
            laidOut(fragment).getChildAt(1).findViewById(R.id.circle_close_button).performClick();
            // Closing the rule removes its session from the manager's ids.
            waitFor(() -> !SessionManager.getInstance().getPFSessionsIds().contains((int) ruleId));
        }
    }

    /**
     * The section's add button opens the wizard; from the type tab on, each step gets the fields it shows, the host
     * step the saved host, until the rule's last screen saves it and hands the result back to the window.
     */
    private static void makeInWizard(SshNavigationDrawerActivity window, int type, Map<Integer, String> fields) throws Exception {
        MainWindowSectionsTest.addButton(window).performClick();
        // The add button starts the wizard for a result; its intent builds the wizard here and
        // later carries the result back.
        Intent intent = shadowOf(window).getNextStartedActivityForResult().intent;
        FragmentNavigationContainerActivity wizard = Robolectric.buildActivity(FragmentNavigationContainerActivity.class, intent).setup().get();
        NavHostFragment flow = (NavHostFragment) wizard.getSupportFragmentManager().findFragmentById(R.id.main_content);
        // Idles so navigation reaches its first screen before the type tab is selected.
        shadowOf(Looper.getMainLooper()).idle();
        ((TabLayout) wizard.findViewById(R.id.tab_layout)).getTabAt(type).select();
        int step;
        // Steps screen by screen until the createRule destination, whose save button ends the
        // wizard.
        while ((step = flow.getNavController().getCurrentDestination().getId()) != R.id.createRule) {
            View screen = flow.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
            // Sets only the fields present on the current screen.
            fields.forEach((id, text) -> {
                if (screen.findViewById(id) != null) {
                    ((TextView) screen.findViewById(id)).setText(text);
                }
            });
            shadowOf(Looper.getMainLooper()).idle();
            // A screen with a host button leads to the host selector, so a host row is picked
            // instead of pressing continue.
            if (screen.findViewById(R.id.select_host_button) != null) {
                screen.findViewById(R.id.select_host_button).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView hosts = flow.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.recycler_view);
                waitFor(() -> hosts.getAdapter() != null && hosts.getAdapter().getItemCount() > 0);
                hosts.measure(0, 0);
                hosts.layout(0, 0, 1000, 2000);
                // savedHost stores a single host, so row 0 is it.
                hosts.getChildAt(0).findViewById(R.id.clickable_layout).performClick();
            } else {
                // A screen with a done button uses it; the other steps use continue.
                View next = screen.findViewById(screen.findViewById(R.id.done_button) != null ? R.id.done_button : R.id.continue_button);
                // A disabled button means the screen rejected the values; the message names the
                // step and the map.
                assertTrue(screen.getResources().getResourceEntryName(step) + " refused " + fields, next.isEnabled());
                next.performClick();
            }
            // Copied into an effectively final local so the lambda can read it.
            int left = step;
            // Waits until navigation has left this step, is not on the intermediate host selector,
            // and the new screen has a view to fill.
            waitFor(() -> flow.getNavController().getCurrentDestination().getId() != left
                    && flow.getNavController().getCurrentDestination().getId() != R.id.intermediateHostSelector
                    && flow.getChildFragmentManager().getPrimaryNavigationFragment().getView() != null);
        }
        flow.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.save_button).performClick();
        // Saving finishes the wizard; its result code and intent are then handed to the window, as
        // the system would deliver them.
        assertTrue(wizard.isFinishing());
        shadowOf(window).receiveResult(intent, shadowOf(wizard).getResultCode(), shadowOf(wizard).getResultIntent());
    }

    /** The session service bound as the app binds it, the lock screen passed, the server's key known. */
    private static void startSessions(TestSshServer server) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent serviceIntent = new Intent(app, SessionStorageService.class);
        // Builds the service and registers its binder for this intent, so the app's bindService
        // gets this instance.
        SessionStorageService service = Robolectric.buildService(SessionStorageService.class, serviceIntent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(serviceIntent,
                new ComponentName(app, SessionStorageService.class), service.onBind(serviceIntent));
        // Stores the lock flag encoded as false, so no lock screen stands before the window.
        AppSettings.getInstance().getKeyValueStorage().put(LOCKED_KEY,
                KeyCodec.encode(false, LOCKED_KEY).getBytes(StandardCharsets.UTF_8));
        String hostKey = Keys.publicLine(server.server.getKeyPairProvider().loadKeys(null).iterator().next().getPublic());
        App.getInstance().getKnownHostsDBAdapter().add(new KnownHostsDBModel("[127.0.0.1]:" + server.port(), hostKey));
        // Getting the manager instance starts the bind; the wait ends once the service is
        // attached.
        SessionManager.getInstance();
        waitFor(() -> SessionManager.getInstance().mSessionStorageService != null);
    }

    private static long savedHost(TestSshServer server) {
        App app = App.getInstance();
        SshRemoteConfigDBModel config = new SshRemoteConfigDBModel();
        config.setPort(server.port());
        long configId = app.getSshConfigDBAdapter().add(config);
        // The identity holds the server's user and password, and linking it to the config gives
        // the host its login.
        app.getSshConfigIdentityDBAdapter().add(new SshConfigIdentityDBModel(configId, app.getIdentityDBAdapter().add(
                new IdentityDBModel(TestSshServer.USER, TestSshServer.PASSWORD, TestSshServer.USER, false))));
        // The host is saved with the alias "server", which the offline test looks for.
        return app.getHostDBAdapter().add(new HostDBModel("127.0.0.1", "server", null, configId, null, null));
    }

    private static RecyclerView laidOut(PortForwardingFragment fragment) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.requireView().findViewById(R.id.recycler_view);
        // Measuring and laying out make the list create child views; the box fits the title and
        // the few rows these tests use.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static boolean accepts(int port) {
        // A successful connect means something listens on the port; the socket is closed at once.
        try (Socket ignored = new Socket("127.0.0.1", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 30 seconds; each turn advances the main looper 50 ms so posted work
        // runs, then sleeps 50 ms for background threads.
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
