/*
 * Runs an SSH client on Apache MINA sshd behind the app's callback interfaces. connect() stores
 * the options and queues runConnect() on a single daemon worker thread; shell(), exec(), sftp()
 * and portForwarding() queue on the same thread, so they run in call order after a connect queued
 * before them. runConnect() turns down a proxy that has a type and a host, builds and starts the
 * MINA client, connects, authenticates with the given key and password and calls onConnect, and a
 * close listener on the session calls onDisconnect at most once through the connected flag.
 * verifyServerKey checks the key against the known_hosts lines, under the alias host and port if
 * one is given; unless the key matched, the calling thread waits on the request's answer, and a
 * refusal sets hostKeyRefused so that the failed authentication is reported as a host-key error.
 * dispose() stops the client on the worker and shuts the worker down, and calls made after that
 * are dropped.
 */
package com.valmenex.termius.libtermius;

import com.valmenex.termius.libtermius.sftp.Sftp;

import org.apache.sshd.agent.local.LocalAgentFactory;
import org.apache.sshd.client.auth.keyboard.UserInteraction;
import org.apache.sshd.client.channel.ChannelExec;
import org.apache.sshd.client.channel.ChannelShell;
import org.apache.sshd.common.channel.PtyMode;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.util.net.SshdSocketAddress;
import org.apache.sshd.core.CoreModuleProperties;
import org.apache.sshd.sftp.client.SftpClientFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketAddress;
import java.security.PublicKey;
import java.time.Duration;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Replacement of the native SSH library's client (the JNI library can't be had), written on
 * Apache MINA sshd: connects and authenticates (password, private key, keyboard-interactive),
 * asks the app about host keys, and opens the shell, exec, SFTP and port-forwarding channels.
 * Callbacks arrive on the client's own worker thread or on MINA's threads, as from the native
 * library. Error types given to onError: 1 connection, 2 authentication, 3 channel, 4 host key.
 * Log messages carry visibility 1 (shown to the user) and severity 0 (information) or 2 (error).
 */
public class SshClient {
    public static final int ERROR_CONNECTION = 1;
    public static final int ERROR_AUTHENTICATION = 2;
    public static final int ERROR_CHANNEL = 3;
    public static final int ERROR_HOST_KEY = 4;

    public static final int PORT_FORWARDING_LOCAL = 0;
    public static final int PORT_FORWARDING_REMOTE = 1;
    public static final int PORT_FORWARDING_DYNAMIC = 2;

    private static final long TIMEOUT_SECONDS = 30;

    public interface ISshOptions {
        String getHost();
        int getPort();
        int getAddressType();
        String getUsername();
        String getPassword();
        String getPrivateKey();
        String getPassphrase();
        String getPublicKey();
        ProxyOptions getProxyOptions();
        int getKeepaliveInterval();
        int getKeepaliveWantReply();
        Map<String, String> getEnvironmentVariables();
        String[] getKnownhosts();
        KnownhostAlias getKnownhostAlias();
        boolean enableLogging();
        boolean autoDisconnect();
        boolean showSessionInfo();
        String encodeMessage(byte[] bytes);
        void onConnect();
        void onDisconnect();
        void onError(int type, int code, String message);
        void onAuthInfo(int method, int reason);
        void onSessionInfo(SshSessionInfo sessionInfo);
        void onDisconnectMessageReceived(int reason, String message, String details);
        void onLogMessage(int type, int level, String message);
        void onKnownhostsRequest(KnownhostsRequest request);
        void onKeyboardInteractive(KeyboardInteractiveRequest request);
        void onSignRequest(SignRequest request);
    }

    public interface IExecOptions {
        String getCommand();
        String getShortName();
        /** streamType 0 is the command's standard output, 1 its error output. */
        void onComplete(int streamType, byte[] output);
        void onError(int category, int code, String message);
    }

    public interface ISftpOptions {
        void onReady(Sftp sftp);
        void onDisconnect();
        void onError(int error, int subcode, String message);
    }

    public interface IAgentOptions {
        boolean isAgentForwarding();
        SshAgentStorage getAgentStorage();
        void onComplete(boolean hasKey);
        void onPrompt(SshAgentPromptRequest request);
        void onSignRequest(SignRequest request);
    }

    public interface IShellOptions {
        PtyOptions getPtyOptions();
        IAgentOptions getAgentOptions();
        void onOpen(RemoteTerminal terminal);
        void onData(byte[] data);
        void onClose(int exitCode);
    }

    public interface IPortForwardingOptions {
        String getBoundAddress();
        String getHost();
        int getLocalPort();
        int getRemotePort();
        void onConnect(PortForwarding portForwarding);
    }

    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ssh-client");
        thread.setDaemon(true);
        return thread;
    });
    private final AtomicBoolean connected = new AtomicBoolean();
    private org.apache.sshd.client.SshClient client;
    private volatile ClientSession session;
    private volatile boolean hostKeyRefused;
    private ISshOptions options;

    public void connect(final ISshOptions sshOptions) {
        options = sshOptions;
        submit(this::runConnect);
    }

    /** Closes the connection; 1 closes at once, 0 after pending writes. */
    public void close(int force) {
        ClientSession current = session;
        if (current != null) {
            current.close(force == 1);
        }
    }

    public void dispose() {
        submit(() -> {
            if (client != null) {
                client.stop();
            }
        });
        worker.shutdown();
    }

    /** Work after dispose() is dropped, as the native client ignores calls on a disposed handle. */
    private void submit(Runnable task) {
        try {
            worker.execute(task);
        } catch (java.util.concurrent.RejectedExecutionException e) {
            // disposed
        }
    }

    public void shell(final IShellOptions shellOptions) {
        submit(() -> {
            try {
                ChannelShell channel = session.createShellChannel();
                PtyOptions pty = shellOptions.getPtyOptions();
                if (pty != null) {
                    channel.setPtyType(pty.getTermType());
                    channel.setPtyColumns(pty.getCols());
                    channel.setPtyLines(pty.getRows());
                    // a terminal sends Enter as CR and takes LF as a new line: the pty maps them
                    Map<PtyMode, Integer> modes = new EnumMap<>(PtyMode.class);
                    modes.putAll(channel.getPtyModes());
                    modes.put(PtyMode.ICRNL, 1);
                    modes.put(PtyMode.ONLCR, 1);
                    channel.setPtyModes(modes);
                }
                Map<String, String> environment = options.getEnvironmentVariables();
                if (environment != null) {
                    for (Map.Entry<String, String> variable : environment.entrySet()) {
                        channel.setEnv(variable.getKey(), variable.getValue());
                    }
                }
                IAgentOptions agentOptions = shellOptions.getAgentOptions();
                if (agentOptions != null) {
                    agentOptions.onComplete(!isEmpty(options.getPrivateKey()));
                    if (agentOptions.isAgentForwarding() && agentOptions.getAgentStorage() != null) {
                        client.setAgentFactory(new LocalAgentFactory(agentOptions.getAgentStorage().agentFor(agentOptions)));
                        channel.setAgentForwarding(true);
                    }
                }
                OutputStream output = new OutputStream() {
                    @Override
                    public void write(int b) {
                        shellOptions.onData(new byte[]{(byte) b});
                    }

                    @Override
                    public void write(byte[] data, int offset, int length) {
                        byte[] part = new byte[length];
                        System.arraycopy(data, offset, part, 0, length);
                        shellOptions.onData(part);
                    }
                };
                channel.setOut(output);
                channel.setErr(output);
                channel.setRedirectErrorStream(true);
                channel.open().verify(TIMEOUT_SECONDS, TimeUnit.SECONDS);
                channel.addCloseFutureListener(future -> {
                    Integer status = channel.getExitStatus();
                    shellOptions.onClose(status == null ? -1 : status);
                });
                log(0, "Shell opened");
                shellOptions.onOpen(new RemoteTerminal(channel));
            } catch (Exception e) {
                fail(ERROR_CHANNEL, "Could not open a shell: " + e.getMessage());
            }
        });
    }

    public void exec(final IExecOptions execOptions) {
        submit(() -> {
            try {
                ChannelExec channel = session.createExecChannel(execOptions.getCommand());
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                channel.setOut(out);
                // The result is the command's standard output; its error output is not.
                channel.setErr(new ByteArrayOutputStream());
                channel.open().verify(TIMEOUT_SECONDS, TimeUnit.SECONDS);
                channel.addCloseFutureListener(future -> execOptions.onComplete(0, out.toByteArray()));
            } catch (Exception e) {
                execOptions.onError(ERROR_CHANNEL, 0, String.valueOf(e.getMessage()));
            }
        });
    }

    public void sftp(final ISftpOptions sftpOptions) {
        submit(() -> {
            try {
                Sftp sftp = new Sftp(SftpClientFactory.instance().createSftpClient(session));
                sftpOptions.onReady(sftp);
            } catch (Exception e) {
                sftpOptions.onError(4, 0, String.valueOf(e.getMessage()));
            }
        });
    }

    public void portForwarding(final int ruleType, final IPortForwardingOptions forwardingOptions) {
        submit(() -> {
            try {
                String bound = isEmpty(forwardingOptions.getBoundAddress())
                        ? "127.0.0.1" : forwardingOptions.getBoundAddress();
                SshdSocketAddress address;
                switch (ruleType) {
                    case PORT_FORWARDING_LOCAL:
                        address = session.startLocalPortForwarding(
                                new SshdSocketAddress(bound, forwardingOptions.getLocalPort()),
                                new SshdSocketAddress(forwardingOptions.getHost(), forwardingOptions.getRemotePort()));
                        break;
                    case PORT_FORWARDING_REMOTE:
                        address = session.startRemotePortForwarding(
                                new SshdSocketAddress(bound, forwardingOptions.getLocalPort()),
                                new SshdSocketAddress(forwardingOptions.getHost(), forwardingOptions.getRemotePort()));
                        break;
                    case PORT_FORWARDING_DYNAMIC:
                        address = session.startDynamicPortForwarding(
                                new SshdSocketAddress(bound, forwardingOptions.getLocalPort()));
                        break;
                    default:
                        throw new IOException("Unknown rule type " + ruleType);
                }
                log(0, "Port forwarding started on port " + address.getPort());
                forwardingOptions.onConnect(new PortForwarding(address.getPort()));
            } catch (Exception e) {
                fail(ERROR_CHANNEL, "Could not start port forwarding: " + e.getMessage());
            }
        });
    }

    private void runConnect() {
        ProxyOptions proxy = options.getProxyOptions();
        if (proxy != null && proxy.getType() != 0 && !isEmpty(proxy.getHost())) {
            report(ERROR_CONNECTION, "Connections through a proxy are not available");
            return;
        }
        client = org.apache.sshd.client.SshClient.setUpDefaultClient();
        client.setServerKeyVerifier(this::verifyServerKey);
        client.setUserInteraction(new Interaction());
        // The server's connections of a remote rule reach the rule's local target.
        client.setForwardingFilter(org.apache.sshd.server.forward.AcceptAllForwardingFilter.INSTANCE);
        if (options.getKeepaliveInterval() > 0) {
            CoreModuleProperties.HEARTBEAT_INTERVAL.set(client, Duration.ofSeconds(options.getKeepaliveInterval()));
            if (options.getKeepaliveWantReply() > 0) {
                CoreModuleProperties.HEARTBEAT_REPLY_WAIT.set(client, Duration.ofSeconds(TIMEOUT_SECONDS));
            }
        }
        client.start();
        String target = options.getHost() + ":" + options.getPort();
        log(0, "Connecting to " + target);
        ClientSession clientSession;
        try {
            clientSession = client.connect(options.getUsername(), options.getHost(), options.getPort())
                    .verify(TIMEOUT_SECONDS, TimeUnit.SECONDS).getSession();
        } catch (Exception e) {
            report(ERROR_CONNECTION, "Could not connect to " + target + ": " + e.getMessage());
            return;
        }
        session = clientSession;
        try {
            if (!isEmpty(options.getPrivateKey())) {
                clientSession.addPublicKeyIdentity(Keys.load(options.getPrivateKey(), options.getPassphrase()).keyPair);
            }
            if (!isEmpty(options.getPassword())) {
                clientSession.addPasswordIdentity(options.getPassword());
            }
            clientSession.auth().verify(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (Exception e) {
            clientSession.close(true);
            if (hostKeyRefused) {
                options.onError(ERROR_HOST_KEY, 0, "The host key of " + target + " was not accepted");
                return;
            }
            report(ERROR_AUTHENTICATION, "Authentication failed for " + options.getUsername() + "@" + target
                    + (e.getMessage() == null ? "" : ": " + e.getMessage()));
            return;
        }
        log(0, "Authenticated as " + options.getUsername());
        connected.set(true);
        clientSession.addCloseFutureListener(future -> {
            if (connected.getAndSet(false)) {
                log(0, "Disconnected from " + target);
                options.onDisconnect();
            }
        });
        if (options.showSessionInfo()) {
            options.onSessionInfo(new SshSessionInfo(clientSession.getServerVersion()));
        }
        options.onConnect();
    }

    private boolean verifyServerKey(ClientSession clientSession, SocketAddress remoteAddress, PublicKey serverKey) {
        KnownhostAlias alias = options.getKnownhostAlias();
        String host = alias != null ? alias.getHost() : options.getHost();
        String port = alias != null ? alias.getPort() : String.valueOf(options.getPort());
        String publicKey = Keys.publicLine(serverKey);
        KnownhostsRequest request = new KnownhostsRequest(publicKey, KeyUtils.getFingerPrint(serverKey),
                Keys.keyType(serverKey), checkKnownHost(host, port, publicKey), alias);
        options.onKnownhostsRequest(request);
        if (request.getCheckResult() == 0) {
            return true;
        }
        boolean accepted = request.answer.await();
        if (!accepted) {
            hostKeyRefused = true;
            log(2, "The host key of " + host + " was not accepted");
        }
        return accepted;
    }

    /** 0 the key is known for the host, 1 the host is known with another key, 2 the host is not known. */
    private int checkKnownHost(String host, String port, String publicKey) {
        String[] knownhosts = options.getKnownhosts();
        if (knownhosts == null) {
            return 2;
        }
        String keyText = keyOf(publicKey);
        boolean hostKnown = false;
        for (String line : knownhosts) {
            if (line == null) {
                continue;
            }
            String[] fields = line.trim().split("\\s+");
            if (fields.length < 3 || !matchesHost(fields[0], host, port)) {
                continue;
            }
            if (keyOf(fields[1] + " " + fields[2]).equals(keyText)) {
                return 0;
            }
            if (fields[1].equals(publicKey.split(" ")[0])) {
                hostKnown = true;
            }
        }
        return hostKnown ? 1 : 2;
    }

    private static boolean matchesHost(String patterns, String host, String port) {
        for (String pattern : patterns.split(",")) {
            if (pattern.equals("[" + host + "]:" + port) || ("22".equals(port) && pattern.equals(host))) {
                return true;
            }
        }
        return false;
    }

    private static String keyOf(String line) {
        String[] fields = line.trim().split("\\s+");
        return fields.length >= 2 ? fields[0] + " " + fields[1] : line.trim();
    }

    private void report(int type, String message) {
        log(2, message);
        options.onError(type, 0, message);
    }

    private void fail(int type, String message) {
        report(type, message);
        close(1);
    }

    private void log(int severity, String message) {
        if (options != null && options.enableLogging()) {
            options.onLogMessage(1, severity, message);
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private final class Interaction implements UserInteraction {
        @Override
        public String[] interactive(ClientSession clientSession, String name, String instruction, String lang,
                                    String[] prompt, boolean[] echo) {
            if (prompt == null || prompt.length == 0) {
                return new String[0];
            }
            SshPrompt[] prompts = new SshPrompt[prompt.length];
            for (int i = 0; i < prompt.length; i++) {
                prompts[i] = new SshPrompt(prompt[i], echo != null && i < echo.length && echo[i]);
            }
            KeyboardInteractiveRequest request = new KeyboardInteractiveRequest(prompts);
            options.onKeyboardInteractive(request);
            return request.answer.await() ? request.answer.get() : null;
        }

        @Override
        public String getUpdatedPassword(ClientSession clientSession, String prompt, String lang) {
            return null;
        }

        /** Without a saved password the password method asks through the same prompt, as keyboard-interactive does. */
        @Override
        public String resolveAuthPasswordAttempt(ClientSession clientSession) {
            if (!isEmpty(options.getPassword())) {
                return null;
            }
            String[] answer = interactive(clientSession, null, null, null, new String[]{"Password: "}, new boolean[]{false});
            return answer != null && answer.length == 1 ? answer[0] : null;
        }
    }
}
