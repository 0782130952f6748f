/*
 * Runs a real /bin/sh through LocalPtySession inside a TerminalSession and checks that typed input
 * reaches the screen buffer. The listener's flag is asserted straight after connect, so onConnect
 * must fire before connect returns. The test waits for a prompt, writes a command, and polls the
 * visible rows for its output. It then writes exit and polls until the session reports it is
 * disconnected. Every wait polls every 50 ms with a ten-second deadline, so a stalled shell fails
 * the assertion instead of hanging.
 */
package app.terminal.local;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.terminal.core.buffer.TerminalBuffer;
import app.terminal.core.cell.CellUtils;
import app.terminal.core.cell.TerminalCell;
import terminal.core.lib.session.TerminalSession;
import terminal.core.lib.session.common.listener.state.SessionStateListener;
import terminal.core.lib.transport.common.types.TransportType;
import terminal.theme.ColorSchemes;

@RunWith(RobolectricTestRunner.class)
public class LocalTerminalTest {

    /**
     * Rebuilds each visible row from its cells and compares the trimmed row with the text as a
     * whole, so a row that also holds the prompt or the typed command does not count as a match.
     */
    private static boolean screenShows(TerminalBuffer buffer, String text) {
        for (int line = 0; line < buffer.getRows(); line++) {
            StringBuilder row = new StringBuilder();
            for (TerminalCell cell : buffer.getVisibleRow(line)) {
                row.append(CellUtils.getChar(cell));
            }
            if (row.toString().trim().equals(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void localShellEchoesOnTheTerminalScreen() throws Exception {
        LocalPtySession transport = new LocalPtySession(TransportType.Local, "/bin/sh",
                new String[]{"sh"}, new ArrayList<>(Arrays.asList("HOME=/tmp")), null);
        TerminalSession session = new TerminalSession(transport, 80, 24, 100,
                ColorSchemes.findScheme(ColorSchemes.getDefaultSchemeName()));
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals but still needs to set the flag.
        boolean[] connected = new boolean[1];
        session.setOnSessionStateChangedListener(new SessionStateListener() {
            @Override
            public void onConnect() {
                connected[0] = true;
            }
        });

        session.connect();
        assertTrue(connected[0]);
        session.resize(24, 80, 800, 480);
        // Types once the shell has shown its prompt, as a user does: a line typed earlier is echoed before
        // the prompt, and the output then follows the prompt on its row.
        long deadline = System.currentTimeMillis() + 10000;
        while (session.getBuffer().getCursorColumn() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        // The shell removes the empty quotes and prints "hello", while the echoed command line
        // still reads with the quotes. A row equal to "hello" therefore proves the shell ran the
        // command rather than the terminal just echoing keystrokes. The carriage return acts as
        // the Enter key.
        session.write("echo hel''lo\r");

        deadline = System.currentTimeMillis() + 10000;
        while (!screenShows(session.getBuffer(), "hello") && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertTrue(screenShows(session.getBuffer(), "hello"));

        session.write("exit\r");
        deadline = System.currentTimeMillis() + 10000;
        while (session.isConnected() && System.currentTimeMillis() < deadline) {
            // Under Robolectric, tasks queued on the main looper run only when it is idled, so
            // each poll drains them before checking the connection state again.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(!session.isConnected());
    }
}
