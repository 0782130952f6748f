package com.valmenex.termius.libtermius;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity;
import com.valmenex.terminal.transport.telnet.TelnetTerminalTest;
import com.valmenex.terminal.view.TerminalView;
import com.valmenex.termius.libtermius.wrappers.KeyboardInteractiveRequestActivity;
import com.valmenex.termius.libtermius.wrappers.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** Connections started in the main window open a terminal: quick connect's typed ssh and telnet commands, a host tapped in the list. */
@RunWith(RobolectricTestRunner.class)
public class WindowConnectionsTest {
    /** The prompt's own positive button, added to the dialog under this id. */
    private static final int POSITIVE_BUTTON_ID = 663940970;

    @Test
    public void quickConnectOpensATerminalOnTheTypedServer() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            server.useKeyboardInteractiveOnly();
            SshTerminalScreenTest.startApp(server);
            SshNavigationDrawerActivity window = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
            window.findViewById(R.id.quick_connect_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            ((EditText) window.findViewById(R.id.quick_connect_edit_text))
                    .setText("ssh " + TestSshServer.USER + "@127.0.0.1 -p " + server.port());
            window.findViewById(R.id.buttonConnect).performClick();
            answerTheCodeAndOpenTheTerminal(window);
        }
    }

    @Test
    public void aHostTappedWhileTheSessionServiceIsBoundAgainConnectsOnceItIsBack() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            SshTerminalScreenTest.startApp(server);
            SnippetRunTest.savedHost(server, "alpha");
            SshNavigationDrawerActivity window = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
            ((BottomNavigationView) window.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.hosts_section);
            // The service has gone (as its onDestroy tells the session manager): the tap binds it again.
            SessionManager.getInstance().clearSessionStorageServiceBinder();
            SnippetRunTest.tapRow(window, "alpha");
            assertEquals(TerminalActivity.class.getName(), SshTerminalScreenTest.nextStarted(window).getComponent().getClassName());
        }
    }

    @Test
    public void quickConnectsTelnetCommandLogsInToTheTypedService() throws Exception {
        try (TestSshServer server = new TestSshServer();
             ServerSocket service = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                try (Socket socket = service.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    socket.getOutputStream().write("login: ".getBytes(StandardCharsets.US_ASCII));
                    socket.getOutputStream().write(("welcome " + TelnetTerminalTest.strip(in.readLine()) + "\r\n").getBytes(StandardCharsets.US_ASCII));
                    in.readLine();
                } catch (IOException ignored) {
                    // The test ends the connection.
                }
            }).start();
            SshTerminalScreenTest.startApp(server);
            SshNavigationDrawerActivity window = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
            window.findViewById(R.id.quick_connect_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) window.findViewById(R.id.quick_connect_edit_text)).setText("telnet -l tester 127.0.0.1 " + service.getLocalPort());
            window.findViewById(R.id.buttonConnect).performClick();

            TerminalActivity terminal = Robolectric.buildActivity(TerminalActivity.class, SshTerminalScreenTest.nextStarted(window)).setup().get();
            SshTerminalScreenTest.waitFor(() -> terminal.findViewById(ViewIds.terminalView) != null && SshTerminalScreenTest.screenShows(
                    ((TerminalView) terminal.findViewById(ViewIds.terminalView)).getTerminalSession().getBuffer(), "welcome tester"));
        }
    }

    /** The server asks for a one-time code: it is typed into the app's prompt, and the terminal opens. */
    static void answerTheCodeAndOpenTheTerminal(SshNavigationDrawerActivity window) throws Exception {
        Intent prompt = SshTerminalScreenTest.nextStarted(RuntimeEnvironment.getApplication());
        assertEquals(KeyboardInteractiveRequestActivity.ACTION_PROMPT_KEYBOARD_INTERACTIVE, prompt.getAction());
        Robolectric.buildActivity(KeyboardInteractiveRequestActivity.class, prompt).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.authPromptEditText)).setText(TestSshServer.OTP);
        dialog.findViewById(POSITIVE_BUTTON_ID).performClick();

        Intent success = SshTerminalScreenTest.nextStarted(window);
        assertEquals(KeyboardInteractiveRequestActivity.ACTION_SUCCESS, success.getAction());
        Robolectric.buildActivity(KeyboardInteractiveRequestActivity.class, success).setup();
        assertEquals(TerminalActivity.class.getName(), SshTerminalScreenTest.nextStarted(window).getComponent().getClassName());
    }
}
