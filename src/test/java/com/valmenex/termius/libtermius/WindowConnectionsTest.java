package com.valmenex.termius.libtermius;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity;
import com.valmenex.termius.libtermius.wrappers.KeyboardInteractiveRequestActivity;
import com.valmenex.termius.libtermius.wrappers.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Connections started in the main window open a terminal on the server: quick connect's typed command, a host tapped in the list. */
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
