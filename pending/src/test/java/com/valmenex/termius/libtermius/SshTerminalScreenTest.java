package com.valmenex.termius.libtermius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;


import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.pincode.KeyCodec;
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity;
import com.valmenex.terminal.view.TerminalView;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.SessionStorageService;
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.terminal.core.buffer.TerminalBuffer;
import app.terminal.core.cell.CellUtils;
import app.terminal.core.cell.TerminalCell;

/** A saved ssh host opened from the app: the session connects, the terminal screen shows it and runs what is typed. */
@RunWith(RobolectricTestRunner.class)
public class SshTerminalScreenTest {
    /** The app lock's storage key, as the lock screen stores it. */
    private static final String LOCKED_KEY = "6170705F6C6F636B6564";

    @Test
    public void opensTheHostInTheTerminalAndRunsACommand() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            Application app = RuntimeEnvironment.getApplication();
            // Robolectric hosts the session service: binding it hands out the service's own binder.
            Intent serviceIntent = new Intent(app, SessionStorageService.class);
            SessionStorageService service = Robolectric.buildService(SessionStorageService.class, serviceIntent).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(serviceIntent,
                    new ComponentName(app, SessionStorageService.class), service.onBind(serviceIntent));
            // The host key is known already and the lock screen was passed.
            String hostKey = Keys.publicLine(server.server.getKeyPairProvider().loadKeys(null).iterator().next().getPublic());
            App.getInstance().getKnownHostsDBAdapter().add(new KnownHostsDBModel("[127.0.0.1]:" + server.port(), hostKey));
            AppSettings.getInstance().getKeyValueStorage().put(LOCKED_KEY,
                    KeyCodec.encode(false, LOCKED_KEY).getBytes(StandardCharsets.UTF_8));

            Host host = new Host("127.0.0.1", "test", new SshProperties(server.port(), null, null, null,
                    new Identity(TestSshServer.USER, TestSshServer.PASSWORD, null, false)));
            // The app binds its session service as it starts.
            waitFor(() -> SessionManager.getInstance().mSessionStorageService != null);
            // Opened from a screen of the app.
            Activity screen = Robolectric.setupActivity(Activity.class);
            TerminalConnectionManager.startTerminalSession(screen, host);

            Intent[] opened = new Intent[1];
            waitFor(() -> (opened[0] = shadowOf(screen).getNextStartedActivity()) != null);
            assertEquals(TerminalActivity.class.getName(), opened[0].getComponent().getClassName());
            TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class, opened[0]).setup().get();
            waitFor(() -> activity.findViewById(ViewIds.terminalView) != null);
            TerminalView terminal = activity.findViewById(ViewIds.terminalView);

            terminal.onCreateInputConnection(new EditorInfo()).commitText("echo $((6*7))-done\n", 1);
            waitFor(() -> screenShows(terminal.getTerminalSession().getBuffer(), "42-done"));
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

    private static boolean screenShows(TerminalBuffer buffer, String text) {
        for (int line = 0; line < buffer.getRows(); line++) {
            StringBuilder row = new StringBuilder();
            for (TerminalCell cell : buffer.getVisibleRow(line)) {
                row.append(CellUtils.getChar(cell));
            }
            if (row.toString().contains(text)) {
                return true;
            }
        }
        return false;
    }
}
