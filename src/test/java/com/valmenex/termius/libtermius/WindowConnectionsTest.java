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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService.RemoteViewsFactory;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.screenwidget.SaListRemoteViewsService;
import com.server.auditor.ssh.client.screenwidget.SaListWidgetProvider;
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity;
import com.server.auditor.ssh.client.utils.groupdialogs.HostManager;
import com.valmenex.termius.libtermius.wrappers.KeyboardInteractiveRequestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Connections started in the main window open a terminal on the server: quick connect's typed command, a home-screen widget row. */
@RunWith(RobolectricTestRunner.class)
public class WindowConnectionsTest {
    /** The prompt's own positive button, added to the dialog under this id. */
    private static final int POSITIVE_BUTTON_ID = 663940970;

    @Test
    public void quickConnectOpensATerminalOnTheTypedServer() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            server.useKeyboardInteractiveOnly();
            SshTerminalScreenTest.startApp(server);
            quickConnect(Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get(), server);
        }
    }

    /** Types the server's ssh command into quick connect and opens its terminal. */
    static void quickConnect(SshNavigationDrawerActivity window, TestSshServer server) throws Exception {
        window.findViewById(R.id.quick_connect_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) window.findViewById(R.id.quick_connect_edit_text))
                .setText("ssh " + TestSshServer.USER + "@127.0.0.1 -p " + server.port());
        window.findViewById(R.id.buttonConnect).performClick();
        answerTheCodeAndOpenTheTerminal(window);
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
