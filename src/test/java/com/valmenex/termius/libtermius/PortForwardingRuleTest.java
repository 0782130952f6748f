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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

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

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The port-forwarding list: a tapped local, remote or dynamic rule starts through its saved host, its
 * listening port then reaches the target beside the in-process SSH server, and the row's close button stops it. In the
 * main window's section a selected rule opens in the rule editor, which saves the change, and is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class PortForwardingRuleTest {
    /** The app lock's storage key, as the lock screen stores it. */
    private static final String LOCKED_KEY = "6170705F6C6F636B6564";

    @Test
    public void tappedRuleForwardsItsLocalPortToTheTargetUntilClosed() throws Exception {
        int localPort = freePort();
        runRuleUntilClosed("Local Rule", localPort, -1, localPort, Proxy.NO_PROXY);
    }

    @Test
    public void remoteRuleOpensTheServersPortToTheLocalTarget() throws Exception {
        int remotePort = freePort();
        runRuleUntilClosed("Remote Rule", -1, remotePort, remotePort, Proxy.NO_PROXY);
    }

    @Test
    public void dynamicRuleIsASocksProxyToTheTarget() throws Exception {
        int localPort = freePort();
        runRuleUntilClosed("Dynamic Rule", localPort, 0, localPort,
                new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", localPort)));
    }

    @Test
    public void theWindowsRuleIsEditedAndDeletedFromItsSelection() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            long ruleId = App.getInstance().getPFRulesDBAdapter().add(new RuleDBModel(savedHost(server), "Local Rule",
                    "127.0.0.1", 8022, "127.0.0.1", 22, "echo"));
            SshNavigationDrawerActivity window = MainWindowSectionsTest.openWindow();
            ((BottomNavigationView) window.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.port_forwarding_section);
            shadowOf(Looper.getMainLooper()).idle();
            PortForwardingFragment fragment = (PortForwardingFragment) window.getSupportFragmentManager().findFragmentById(R.id.content_frame);

            // Row 0 is the inactive rules' title; the selection's edit opens the rule's editor.
            laidOut(fragment).getChildAt(1).performLongClick();
            fragment.editSelected();
            AppCompatActivity editor = Robolectric.buildActivity(FragmentNavigationContainerActivity.class,
                    shadowOf(window).getNextStartedActivityForResult().intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) editor.findViewById(R.id.local_port_edit_text)).setText("9022");
            editor.findViewById(R.id.save_button).performClick();
            assertEquals(Integer.valueOf(9022), App.getInstance().getPFRulesDBAdapter().getItemByLocalId(ruleId).getLocalPort());
            assertTrue(editor.isFinishing());

            // A tap on the selected row ends the selection; a new one is deleted.
            laidOut(fragment).getChildAt(1).performClick();
            fragment.reloadRules();
            laidOut(fragment).getChildAt(1).performLongClick();
            fragment.deleteSelected();
            assertNull(App.getInstance().getPFRulesDBAdapter().getItemByLocalId(ruleId));
            assertEquals(0, laidOut(fragment).getAdapter().getItemCount());
        }
    }

    /**
     * Saves a rule of the type on a host of the in-process server (-1 stands for the target's port), taps it in the
     * list, reaches the target through the rule's listening port (or through it as a proxy), then closes it.
     */
    private static void runRuleUntilClosed(String type, int localPort, int remotePort, int listenPort, Proxy proxy)
            throws Exception {
        try (TestSshServer server = new TestSshServer();
             ServerSocket target = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // The target answers each byte with the next one, for every connection until it closes.
            new Thread(() -> {
                while (!target.isClosed()) {
                    try (Socket socket = target.accept()) {
                        socket.getOutputStream().write(socket.getInputStream().read() + 1);
                    } catch (IOException ignored) {
                    }
                }
            }).start();
            startSessions(server);
            long ruleId = App.getInstance().getPFRulesDBAdapter().add(new RuleDBModel(savedHost(server), type,
                    "127.0.0.1", localPort == -1 ? target.getLocalPort() : localPort,
                    "Dynamic Rule".equals(type) ? null : "127.0.0.1", remotePort == -1 ? target.getLocalPort() : remotePort,
                    "echo"));

            PortForwardingFragment fragment = new PortForwardingFragment();
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            RecyclerView list = laidOut(fragment);
            // Row 0 is the inactive rules' title.
            list.getChildAt(1).performClick();
            waitFor(() -> SessionManager.getInstance().getPFSessionsIds().contains((int) ruleId) && accepts(listenPort));

            try (Socket socket = new Socket(proxy)) {
                socket.connect(new InetSocketAddress("127.0.0.1", proxy == Proxy.NO_PROXY ? listenPort : target.getLocalPort()));
                socket.getOutputStream().write(41);
                assertEquals(42, socket.getInputStream().read());
            }

            fragment.reloadRules();
            laidOut(fragment).getChildAt(1).findViewById(R.id.circle_close_button).performClick();
            waitFor(() -> !SessionManager.getInstance().getPFSessionsIds().contains((int) ruleId));
        }
    }

    /** The session service bound as the app binds it, the lock screen passed, the server's key known. */
    private static void startSessions(TestSshServer server) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent serviceIntent = new Intent(app, SessionStorageService.class);
        SessionStorageService service = Robolectric.buildService(SessionStorageService.class, serviceIntent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(serviceIntent,
                new ComponentName(app, SessionStorageService.class), service.onBind(serviceIntent));
        AppSettings.getInstance().getKeyValueStorage().put(LOCKED_KEY,
                KeyCodec.encode(false, LOCKED_KEY).getBytes(StandardCharsets.UTF_8));
        String hostKey = Keys.publicLine(server.server.getKeyPairProvider().loadKeys(null).iterator().next().getPublic());
        App.getInstance().getKnownHostsDBAdapter().add(new KnownHostsDBModel("[127.0.0.1]:" + server.port(), hostKey));
        SessionManager.getInstance();
        waitFor(() -> SessionManager.getInstance().mSessionStorageService != null);
    }

    private static long savedHost(TestSshServer server) {
        App app = App.getInstance();
        SshRemoteConfigDBModel config = new SshRemoteConfigDBModel();
        config.setPort(server.port());
        long configId = app.getSshConfigDBAdapter().add(config);
        app.getSshConfigIdentityDBAdapter().add(new SshConfigIdentityDBModel(configId, app.getIdentityDBAdapter().add(
                new IdentityDBModel(TestSshServer.USER, TestSshServer.PASSWORD, TestSshServer.USER, false))));
        return app.getHostDBAdapter().add(new HostDBModel("127.0.0.1", "server", null, configId, null, null));
    }

    private static RecyclerView laidOut(PortForwardingFragment fragment) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.requireView().findViewById(R.id.recycler_view);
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
        try (Socket ignored = new Socket("127.0.0.1", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
