/*
 * Runs an Apache MINA SSHD server on loopback for the tests, started in the constructor and
 * stopped by close(), so try-with-resources bounds its life. Sign-in takes USER with PASSWORD, or
 * any user whose public key is put in authorizedKeys. useKeyboardInteractiveOnly and
 * usePasswordOnly replace the sign-in setup on the running server. Clients connect to the port
 * that port() reports.
 */
package com.valmenex.termius.libtermius;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.auth.keyboard.KeyboardInteractiveAuthenticator;
import org.apache.sshd.server.auth.password.UserAuthPasswordFactory;
import org.apache.sshd.server.auth.pubkey.UserAuthPublicKeyFactory;
import org.apache.sshd.server.forward.AcceptAllForwardingFilter;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.apache.sshd.server.auth.keyboard.InteractiveChallenge;
import org.apache.sshd.server.auth.keyboard.PromptEntry;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.PublicKey;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** An in-process SSH server on 127.0.0.1 for the tests: /bin/sh shell and exec, SFTP in a temporary folder (exec's home), forwarding. */
final class TestSshServer implements AutoCloseable {
    static final String USER = "user";
    static final String PASSWORD = "secret";
    static final String OTP = "123456";

    final SshServer server = SshServer.setUpDefaultServer();
    final File root;
    /**
     * One accepted key per user name; a concurrent map, since server threads read it while a test
     * may add keys.
     */
    final Map<String, PublicKey> authorizedKeys = new ConcurrentHashMap<>();

    TestSshServer() throws IOException {
        root = Files.createTempDirectory("sftp").toFile();
        server.setHost("127.0.0.1");
        // Port 0 lets the system pick a free port; port() reads the one actually bound after
        // start().
        server.setPort(0);
        // The host key is generated rather than read from a fixed file.
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        server.setPasswordAuthenticator((user, password, session) -> USER.equals(user) && PASSWORD.equals(password));
        // A user with no entry looks up null, so the key comparison is false and sign-in fails.
        server.setPublickeyAuthenticator((user, key, session) -> key.equals(authorizedKeys.get(user)));
        // "/bin/sh" is the command name, then "/bin/sh -i" starts an interactive shell for the
        // session.
        server.setShellFactory(new ProcessShellFactory("/bin/sh", "/bin/sh", "-i"));
        // exec commands run through the shell, as a real server runs them, in the temporary folder as the user's home
        server.setCommandFactory((channel, command) -> new ProcessShellFactory(command, "/bin/sh", "-c",
                "cd '" + root + "' && " + command).createShell(channel));
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        server.setFileSystemFactory(new VirtualFileSystemFactory(root.toPath()));
        server.setForwardingFilter(AcceptAllForwardingFilter.INSTANCE);
        server.start();
    }

    /** Keyboard-interactive only, asking for a one-time code. */
    void useKeyboardInteractiveOnly() {
        // With no password authenticator the password method no longer succeeds.
        server.setPasswordAuthenticator(null);
        server.setKeyboardInteractiveAuthenticator(new KeyboardInteractiveAuthenticator() {
            @Override
            public InteractiveChallenge generateChallenge(org.apache.sshd.server.session.ServerSession session,
                                                          String username, String lang, String subMethods) {
                InteractiveChallenge challenge = new InteractiveChallenge();
                // false keeps the typed code from being echoed.
                challenge.addPrompt(new PromptEntry("Verification code: ", false));
                return challenge;
            }

            @Override
            public boolean authenticate(org.apache.sshd.server.session.ServerSession session, String username,
                                        List<String> responses) {
                // Exactly one answer equal to OTP is accepted; an empty or longer answer list
                // fails.
                return responses.size() == 1 && OTP.equals(responses.get(0));
            }
        });
    }

    /** Password and key sign-in only, as a server with keyboard-interactive turned off. */
    void usePasswordOnly() {
        // Keyboard-interactive is left out of the methods offered to clients.
        server.setUserAuthFactories(Arrays.asList(UserAuthPasswordFactory.INSTANCE, UserAuthPublicKeyFactory.INSTANCE));
    }

    int port() {
        return server.getPort();
    }

    @Override
    public void close() throws IOException {
        // true stops the server at once instead of waiting for open sessions to end.
        server.stop(true);
    }
}
