/*
 * Implements the client's options interface for tests against a local server on a given port. It
 * gives fixed connection settings, plus fields a test can change before connecting, and records
 * what the client reports back. Callbacks write volatile fields (the host-key request, whether
 * connected, the error type) that the test reads. An error counts down the one-shot latch that
 * await waits on. Host-key and keyboard-interactive prompts go to handlers the test can swap, and
 * log messages go to a ConnectionLogger.
 */
package com.valmenex.termius.libtermius;

import com.valmenex.termius.libtermius.wrappers.ConnectionLogger;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * The connection settings and callbacks the app's SshOptions gives the client, for tests: the
 * app's own SshOptions needs the app's database and screens. Host-key and keyboard-interactive
 * questions are answered by the test; log messages go to the app's ConnectionLogger.
 */
class RecordingSshOptions implements SshClient.ISshOptions {
    final ConnectionLogger logger = new ConnectionLogger();
    /**
     * Only onError counts this down, so await returns true only once an error has been reported;
     * with a count of one, later errors change nothing.
     */
    final CountDownLatch done = new CountDownLatch(1);
    final int port;
    String password = TestSshServer.PASSWORD;
    String privateKey = "";
    String passphrase = "";
    String[] knownhosts = new String[0];
    /**
     * Defaults a test may replace before connecting: a host-key request is passed to its resolve
     * method, and a keyboard-interactive prompt is cancelled.
     */
    Consumer<KnownhostsRequest> hostKeyAnswer = KnownhostsRequest::resolve;
    Consumer<KeyboardInteractiveRequest> interactiveAnswer = KeyboardInteractiveRequest::cancel;
    Runnable onConnected = () -> { };
    /**
     * Volatile so a value set inside a callback is seen by a test reading it from another thread.
     */
    volatile KnownhostsRequest hostKeyRequest;
    volatile boolean connected;
    volatile int errorType;

    RecordingSshOptions(int port) {
        this.port = port;
    }

    boolean await() throws InterruptedException {
        // Returns false if no error arrives within 30 seconds, which is also what happens when the
        // connection succeeds without one.
        return done.await(30, TimeUnit.SECONDS);
    }

    @Override public String getHost() { return "127.0.0.1"; }
    @Override public int getPort() { return port; }
    @Override public int getAddressType() { return 0; }
    @Override public String getUsername() { return TestSshServer.USER; }
    @Override public String getPassword() { return password; }
    @Override public String getPrivateKey() { return privateKey; }
    @Override public String getPassphrase() { return passphrase; }
    @Override public String getPublicKey() { return ""; }
    @Override public ProxyOptions getProxyOptions() { return null; }
    @Override public int getKeepaliveInterval() { return 0; }
    @Override public int getKeepaliveWantReply() { return 0; }
    @Override public Map<String, String> getEnvironmentVariables() { return null; }
    @Override public String[] getKnownhosts() { return knownhosts; }
    @Override public KnownhostAlias getKnownhostAlias() { return null; }
    @Override public boolean enableLogging() { return true; }
    @Override public boolean autoDisconnect() { return true; }
    @Override public boolean showSessionInfo() { return true; }
    /**
     * Decodes with the platform's default charset.
     */
    @Override public String encodeMessage(byte[] bytes) { return new String(bytes); }

    @Override
    public void onConnect() {
        connected = true;
        onConnected.run();
    }

    @Override public void onDisconnect() { connected = false; }

    @Override
    public void onError(int type, int code, String message) {
        errorType = type;
        done.countDown();
    }

    @Override public void onAuthInfo(int method, int reason) { }
    @Override public void onSessionInfo(SshSessionInfo sessionInfo) { }
    @Override public void onDisconnectMessageReceived(int reason, String message, String details) { }

    @Override
    public void onLogMessage(int type, int level, String message) {
        logger.log(type, level, message);
    }

    @Override
    public void onKnownhostsRequest(KnownhostsRequest request) {
        hostKeyRequest = request;
        // A check result of 0 skips hostKeyAnswer and any other value is handed to it; the request
        // is recorded in both cases.
        if (request.getCheckResult() != 0) {
            hostKeyAnswer.accept(request);
        }
    }

    @Override
    public void onKeyboardInteractive(KeyboardInteractiveRequest request) {
        interactiveAnswer.accept(request);
    }

    @Override public void onSignRequest(SignRequest request) { request.cancel(); }
}
