package com.valmenex.termius.libtermius;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService.RemoteViewsFactory;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.config.LocalConfigDBModel;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.screenwidget.SaListRemoteViewsService;
import com.server.auditor.ssh.client.screenwidget.SaListWidgetProvider;
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity;
import com.valmenex.terminal.transport.telnet.TelnetTerminalTest;
import com.valmenex.terminal.view.TerminalView;
import com.server.auditor.ssh.client.utils.groupdialogs.HostManager;
import com.valmenex.termius.libtermius.wrappers.KeyboardInteractiveRequestActivity;
import com.valmenex.termius.libtermius.wrappers.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;

/** Connections started in the main window open a terminal: quick connect's typed ssh and telnet commands, a host tapped in the list (a local shell host too), a home-screen widget row. */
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
            quickConnect(window, server);
            answerTheCodeAndOpenTheTerminal(window);
        }
    }

    /** Types the server's ssh command into quick connect and connects. */
    static void quickConnect(SshNavigationDrawerActivity window, TestSshServer server) {
        window.findViewById(R.id.quick_connect_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) window.findViewById(R.id.quick_connect_edit_text))
                .setText("ssh " + TestSshServer.USER + "@127.0.0.1 -p " + server.port());
        window.findViewById(R.id.buttonConnect).performClick();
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
    public void aLocalShellHostTappedInTheListRunsItsShell() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            SshTerminalScreenTest.startApp(server);
            // A local host as a sync brings it, with this machine's shell (the device's /system/bin/sh is missing here).
            long configId = App.getInstance().getLocalConfigDBAdapter().add(new LocalConfigDBModel(null, null, null, "/bin/sh", null));
            App.getInstance().getHostDBAdapter().add(new HostDBModel("localhost", "shell", null, null, null, configId));
            SshNavigationDrawerActivity window = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
            ((BottomNavigationView) window.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.hosts_section);
            SnippetRunTest.tapRow(window, "shell");

            TerminalActivity terminal = Robolectric.buildActivity(TerminalActivity.class, SshTerminalScreenTest.nextStarted(window)).setup().get();
            SshTerminalScreenTest.waitFor(() -> terminal.findViewById(ViewIds.terminalView) != null);
            TerminalView view = terminal.findViewById(ViewIds.terminalView);
            view.onCreateInputConnection(new EditorInfo()).commitText("echo local-$((6*7))\n", 1);
            SshTerminalScreenTest.waitFor(() -> SshTerminalScreenTest.screenShows(view.getTerminalSession().getBuffer(), "local-42"));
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

    @Test
    public void aHomeScreenWidgetRowOpensATerminalOnItsHost() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            server.useKeyboardInteractiveOnly();
            SshTerminalScreenTest.startApp(server);
            new HostManager(App.getInstance().getSyncServiceHelper())
                    .addHost(SshTerminalScreenTest.host(server, null), null, new ArrayList<>());
            AppSettings.getInstance().setProMode(true);
            Context context = RuntimeEnvironment.getApplication();
            ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
            ListView list = widgets.getViewFor(widgets.createWidget(SaListWidgetProvider.class, R.layout.home_screen_widget))
                    .findViewById(R.id.lvList);
            RemoteViewsFactory rows = Robolectric.setupService(SaListRemoteViewsService.class).onGetViewFactory(new Intent());
            rows.onDataSetChanged();
            // The home screen shows the factory's rows as its list's items.
            RemoteViews row = rows.getViewAt(0);
            row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
            View item = row.apply(context, list);
            list.setAdapter(new ArrayAdapter<String>(context, 0, new String[] {""}) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    return item;
                }
            });
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            item.findViewById(R.id.llHomeScreenListViewItem).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            Intent window = SshTerminalScreenTest.nextStarted(context);
            assertEquals(SshNavigationDrawerActivity.ACTION_CONNECT_TO_HOST, window.getAction());
            // Robolectric also hands the tap to the provider instance that registered itself: a second window intent.
            shadowOf((Application) context).clearNextStartedActivities();
            answerTheCodeAndOpenTheTerminal(Robolectric.buildActivity(SshNavigationDrawerActivity.class, window).setup().get());
        }
    }

    /** The server asks for a one-time code: it is typed into the app's prompt, and the terminal opens. */
    static void answerTheCodeAndOpenTheTerminal(SshNavigationDrawerActivity window) throws Exception {
        answerAndOpenTheTerminal(window, KeyboardInteractiveRequestActivity.ACTION_PROMPT_KEYBOARD_INTERACTIVE, TestSshServer.OTP);
    }

    /** The app's prompt asks what the action names (a code, a password); the answer is typed into it, and the terminal opens. */
    static void answerAndOpenTheTerminal(SshNavigationDrawerActivity window, String ask, String answer) throws Exception {
        Intent prompt = SshTerminalScreenTest.nextStarted(RuntimeEnvironment.getApplication());
        assertEquals(ask, prompt.getAction());
        Robolectric.buildActivity(KeyboardInteractiveRequestActivity.class, prompt).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.authPromptEditText)).setText(answer);
        dialog.findViewById(POSITIVE_BUTTON_ID).performClick();

        Intent success = SshTerminalScreenTest.nextStarted(window);
        assertEquals(KeyboardInteractiveRequestActivity.ACTION_SUCCESS, success.getAction());
        Robolectric.buildActivity(KeyboardInteractiveRequestActivity.class, success).setup();
        assertEquals(TerminalActivity.class.getName(), SshTerminalScreenTest.nextStarted(window).getComponent().getClassName());
    }
}
