package com.valmenex.termius.libtermius;

import org.apache.commons.net.telnet.EchoOptionHandler;
import org.apache.commons.net.telnet.SuppressGAOptionHandler;
import org.apache.commons.net.telnet.TerminalTypeOptionHandler;
import org.apache.commons.net.telnet.WindowSizeOptionHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

/**
 * Replacement of the native library's telnet client (the JNI library can't be had), written on
 * Apache commons-net: negotiates terminal type and window size, answers the login and password
 * prompts with the saved credentials and hands every received byte to the options. Error type 1
 * is a connection error.
 */
public class TelnetClient {
    public interface ITelnetOptions {
        boolean enableLogging();
        int getAddressType();
        Map<String, String> getEnvironmentVariables();
        String getHost();
        int getPort();
        String getUsername();
        String getPassword();
        boolean getLocalEcho();
        PtyOptions getPtyOptions();
        void onConnect();
        void onData(byte[] data);
        void onDisconnect();
        void onError(int error, int subcode, String message);
        void onLogMessage(int type, int level, String message);
    }

    private org.apache.commons.net.telnet.TelnetClient client;
    private ITelnetOptions options;
    private volatile boolean closing;

    public void connect(final ITelnetOptions telnetOptions) {
        options = telnetOptions;
        Thread thread = new Thread(this::run, "telnet");
        thread.setDaemon(true);
        thread.start();
    }

    public void write(byte[] data) throws IOException {
        OutputStream out = client.getOutputStream();
        out.write(data);
        out.flush();
    }

    public void resize(int cols, int rows) throws IOException {
        try {
            client.deleteOptionHandler(org.apache.commons.net.telnet.TelnetOption.WINDOW_SIZE);
            client.addOptionHandler(new WindowSizeOptionHandler(cols, rows, true, false, true, false));
        } catch (org.apache.commons.net.telnet.InvalidTelnetOptionException e) {
            throw new IOException(e);
        }
    }

    public void close() {
        closing = true;
        try {
            client.disconnect();
        } catch (IOException | RuntimeException e) {
            // already closed
        }
    }

    private void run() {
        PtyOptions pty = options.getPtyOptions();
        String termType = pty != null ? pty.getTermType() : "vt100";
        client = new org.apache.commons.net.telnet.TelnetClient(termType);
        String target = options.getHost() + ":" + options.getPort();
        try {
            client.addOptionHandler(new TerminalTypeOptionHandler(termType, false, false, true, false));
            if (pty != null) {
                client.addOptionHandler(new WindowSizeOptionHandler(pty.getCols(), pty.getRows(), true, false, true, false));
            }
            client.addOptionHandler(new EchoOptionHandler(false, false, !options.getLocalEcho(), false));
            client.addOptionHandler(new SuppressGAOptionHandler(true, true, true, true));
            log(0, "Connecting to " + target);
            client.connect(options.getHost(), options.getPort());
        } catch (Exception e) {
            log(2, "Could not connect to " + target + ": " + e.getMessage());
            options.onError(1, 0, "Could not connect to " + target + ": " + e.getMessage());
            return;
        }
        options.onConnect();
        boolean userSent = options.getUsername() == null;
        boolean passwordSent = options.getPassword() == null;
        StringBuilder recent = new StringBuilder();
        byte[] buffer = new byte[4096];
        try {
            InputStream in = client.getInputStream();
            int read;
            while ((read = in.read(buffer)) >= 0) {
                byte[] data = new byte[read];
                System.arraycopy(buffer, 0, data, 0, read);
                options.onData(data);
                if (!userSent || !passwordSent) {
                    recent.append(new String(data, StandardCharsets.UTF_8));
                    String text = recent.toString().trim().toLowerCase(Locale.ROOT);
                    if (!userSent && (text.endsWith("login:") || text.endsWith("username:"))) {
                        userSent = true;
                        recent.setLength(0);
                        write((options.getUsername() + "\r\n").getBytes(StandardCharsets.UTF_8));
                    } else if (!passwordSent && text.endsWith("password:")) {
                        passwordSent = true;
                        recent.setLength(0);
                        write((options.getPassword() + "\r\n").getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        } catch (IOException e) {
            if (!closing) {
                log(2, "Connection lost: " + e.getMessage());
            }
        }
        log(0, "Disconnected from " + target);
        options.onDisconnect();
    }

    private void log(int severity, String message) {
        if (options.enableLogging()) {
            options.onLogMessage(1, severity, message);
        }
    }
}
