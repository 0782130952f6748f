/*
 * Runs a telnet session against a one-connection server on a loopback port and checks two things:
 * the user and password given in TelnetOptions answer the server's prompts, and the server's
 * greeting reaches the terminal buffer. The server thread writes each prompt, reads a line, and
 * removes telnet negotiation bytes with strip. It then completes a future with "user/password",
 * which the test thread waits on. The test then polls the visible rows with screenShows until the
 * greeting appears.
 */
package com.valmenex.terminal.transport.telnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valmenex.termius.libtermius.wrappers.options.TelnetOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.terminal.core.buffer.TerminalBuffer;
import app.terminal.core.cell.CellUtils;
import app.terminal.core.cell.TerminalCell;
import terminal.core.lib.session.TerminalSession;
import terminal.theme.ColorSchemes;

/** A telnet host in the terminal: the saved credentials answer the login prompts and the host's reply shows on screen. */
@RunWith(RobolectricTestRunner.class)
public class TelnetTerminalTest {

    @Test
    public void logsInWithSavedCredentialsAndShowsTheHostOnScreen() throws Exception {
        final CompletableFuture<String> login = new CompletableFuture<>();
        // Port 0 asks the system for a free port; a backlog of 1 is enough for the single client.
        try (ServerSocket service = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                try (Socket socket = service.accept()) {
                    OutputStream out = socket.getOutputStream();
                    // ISO-8859-1 maps each byte to the char of the same value, so the IAC byte 255
                    // and other option bytes keep their numeric values for strip.
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    out.write("login: ".getBytes(StandardCharsets.US_ASCII));
                    String user = strip(in.readLine());
                    out.write("Password: ".getBytes(StandardCharsets.US_ASCII));
                    String password = strip(in.readLine());
                    // The pair is recorded before the greeting goes out, so a wrong login fails at
                    // the assertion with the values the server received.
                    login.complete(user + "/" + password);
                    out.write(("welcome " + user + "\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    // Holds the connection open until the client sends another line or
                    // disconnects, so the session stays up while the screen is polled.
                    in.readLine();
                } catch (Exception e) {
                    // A server-side failure reaches the test thread as an ExecutionException from
                    // login.get.
                    login.completeExceptionally(e);
                }
            }).start();

            TelnetOptions options = new TelnetOptions("user", "secret", "127.0.0.1", service.getLocalPort(), "xterm");
            TerminalSession session = new TerminalSession(new TelnetSessionTransport(options), 80, 24, 100,
                    ColorSchemes.findScheme(ColorSchemes.getDefaultSchemeName()));
            session.connect();

            assertEquals("user/secret", login.get(30, TimeUnit.SECONDS));
            // Output reaches the buffer asynchronously, so the rows are polled every 50 ms for up
            // to 10 seconds; the assertion after the loop reports a timeout.
            long deadline = System.currentTimeMillis() + 10000;
            while (!screenShows(session.getBuffer(), "welcome user") && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
            }
            assertTrue(screenShows(session.getBuffer(), "welcome user"));
            session.disconnect();
        }
    }

    /**
     * Rebuilds each visible row's text cell by cell and matches within one row only, so text
     * wrapped across two rows is not found.
     */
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

    /** Drops telnet negotiation bytes (IAC sequences) the client sent before the line. */
    public static String strip(String line) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            // Example: IAC WILL option is three chars; i += 2 lands on the option byte and the
            // loop's i++ steps past it. For IAC SB, i moves to the next SE (240) and i++ skips
            // that too.
            if (c == 255) {
                i += line.charAt(i + 1) == 250 ? line.indexOf((char) 240, i) - i : 2;
            } else if (c >= 32 && c < 127) {
                text.append(c);
            }
        }
        return text.toString();
    }
}
