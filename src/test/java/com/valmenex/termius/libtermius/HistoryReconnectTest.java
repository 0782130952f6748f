/*
 * Drives the main window end to end against an in-process SSH server that accepts passwords only.
 * The flow is a quick connect answered at the password prompt, then the history section, the
 * entry's details, and the reconnect action, which must ask for the password again. Helpers in
 * SshTerminalScreenTest and WindowConnectionsTest start the app against the server, connect,
 * answer the prompt and open the terminal; this test adds the history navigation between the two
 * connections.
 */
package com.valmenex.termius.libtermius;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.valmenex.termius.libtermius.wrappers.KeyboardInteractiveRequestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A connection made in the main window is listed in its history and opens a terminal on its server again from its
 * details; a server that takes passwords only is asked for one each time through the password prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryReconnectTest {

    @Test
    public void aConnectionIsListedInTheHistoryAndItsDetailsReconnectWithTheTypedPassword() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            // With password login only, the prompt must appear on the first connection and again
            // on the reconnect.
            server.usePasswordOnly();
            SshTerminalScreenTest.startApp(server);
            SshNavigationDrawerActivity window = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
            WindowConnectionsTest.quickConnect(window, server);
            WindowConnectionsTest.answerAndOpenTheTerminal(window, KeyboardInteractiveRequestActivity.ACTION_PROMPT_PASSWORD,
                    TestSshServer.PASSWORD);
            // The history entry is written after the connection opens, so waiting for it keeps the
            // section from opening empty.
            SshTerminalScreenTest.waitFor(() -> !App.getInstance().getLastConnectionDBAdapter().getItemListWhichNotDeleted().isEmpty());
            ((NavigationView) window.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.history_section, 0);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = window.findViewById(R.id.recycler_view);
            // Under Robolectric a RecyclerView has no child views until it is measured and laid
            // out; the 1000 by 2000 box fits the header and the entry.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            // Row 0 is the day's header.
            list.getChildAt(1).findViewById(R.id.clickable_layout).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // The reconnect item shows as an action view, so the click goes to that view.
            shadowOf(window).getOptionsMenu().findItem(R.id.reconnect).getActionView().performClick();
            WindowConnectionsTest.answerAndOpenTheTerminal(window, KeyboardInteractiveRequestActivity.ACTION_PROMPT_PASSWORD,
                    TestSshServer.PASSWORD);
        }
    }
}
