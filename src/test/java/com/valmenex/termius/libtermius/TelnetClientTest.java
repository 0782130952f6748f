package com.valmenex.termius.libtermius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valmenex.termius.libtermius.wrappers.options.TelnetChannelCallback;
import com.valmenex.termius.libtermius.wrappers.options.TelnetOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** A telnet host through the app's TelnetOptions: the saved credentials answer the login prompts. */
@RunWith(RobolectricTestRunner.class)
public class TelnetClientTest {

    @Test
    public void logsInWithSavedCredentials() throws Exception {
        final CompletableFuture<String> login = new CompletableFuture<>();
        try (ServerSocket service = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                try (Socket socket = service.accept()) {
                    OutputStream out = socket.getOutputStream();
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    out.write("login: ".getBytes(StandardCharsets.US_ASCII));
                    String user = strip(in.readLine());
                    out.write("Password: ".getBytes(StandardCharsets.US_ASCII));
                    String password = strip(in.readLine());
                    login.complete(user + "/" + password);
                    out.write(("welcome " + user + "\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    in.readLine();
                } catch (Exception e) {
                    login.completeExceptionally(e);
                }
            }).start();

            final ByteArrayOutputStream screen = new ByteArrayOutputStream();
            TelnetOptions options = new TelnetOptions("user", "secret", "127.0.0.1", service.getLocalPort(), "xterm");
            options.setTelnetChannelCallback(new TelnetChannelCallback() {
                @Override public void onConnect() { }
                @Override public synchronized void onData(byte[] data) { screen.write(data, 0, data.length); }
                @Override public void onDisconnect() { }
                @Override public void onError(int error, int subcode, String message) { }
                @Override public void onLogMessage(int debugLevel, int errorCode, String errorText) { }
            });
            TelnetClient client = new TelnetClient();
            client.connect(options);

            assertEquals("user/secret", login.get(30, TimeUnit.SECONDS));
            assertTrue(SshClientTest.waitFor(() -> screen.toString().contains("welcome user")));
            client.close();
        }
    }

    /** Drops telnet negotiation bytes (IAC sequences) the client sent before the line. */
    private static String strip(String line) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == 255) {
                i += line.charAt(i + 1) == 250 ? line.indexOf((char) 240, i) - i : 2;
            } else if (c >= 32 && c < 127) {
                text.append(c);
            }
        }
        return text.toString();
    }
}
