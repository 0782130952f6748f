/*
 * Tests SshClient's exec, host-key checks, SFTP and local port forwarding against a TestSshServer
 * on 127.0.0.1. setUp gives each test a new server and client. tearDown closes and disposes the
 * client before stopping the server. Each test starts its work from
 * RecordingSshOptions.onConnected, so it runs only once the connection is up. Callback results go
 * into CompletableFutures that the test waits on for at most 30 seconds, and Result adapts
 * IGeneralCallback to that pattern.
 */
package com.valmenex.termius.libtermius;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valmenex.termius.libtermius.sftp.DirEntry;
import com.valmenex.termius.libtermius.sftp.FileAttributes;
import com.valmenex.termius.libtermius.sftp.FilePart;
import com.valmenex.termius.libtermius.sftp.IGeneralCallback;
import com.valmenex.termius.libtermius.sftp.IListDirCallback;
import com.valmenex.termius.libtermius.sftp.IReadFileCallback;
import com.valmenex.termius.libtermius.sftp.IStatCallback;
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback;
import com.valmenex.termius.libtermius.sftp.Sftp;
import com.valmenex.termius.libtermius.wrappers.OnExecDataChanged;
import com.valmenex.termius.libtermius.wrappers.options.ExecOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** The SSH jobs through the replacement client against an in-process server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class SshClientTest {
    private TestSshServer server;
    private SshClient client;

    @Before
    public void setUp() throws Exception {
        server = new TestSshServer();
        client = new SshClient();
    }

    @After
    public void tearDown() throws Exception {
        // The client is closed and disposed before the server stops.
        client.close(1);
        client.dispose();
        server.close();
    }

    @Test
    public void execHandsOutputToExecOptions() throws Exception {
        final CompletableFuture<String> output = new CompletableFuture<>();
        final ExecOptions exec = new ExecOptions("echo hello", "echo");
        exec.setExecDataChanged(new OnExecDataChanged() {
            // The stream type is put in front of the data, so "0hello\n" means stream 0 carried
            // "hello\n". complete keeps only the first call, so the output must come in one piece.
            @Override public void onExecData(int streamType, char[] data) { output.complete(streamType + new String(data)); }
            // Errors complete the future with text, so a failure shows up as a mismatch with a
            // message instead of a 30-second timeout.
            @Override public void onError(int code, int state, String message) { output.complete("error " + message); }
        });
        RecordingSshOptions options = new RecordingSshOptions(server.port());
        options.onConnected = () -> client.exec(exec);
        client.connect(options);

        assertEquals("0hello\n", output.get(30, TimeUnit.SECONDS));
    }

    @Test
    public void hostKeyIsAskedUntilKnownAndAMismatchCanBeRefused() throws Exception {
        RecordingSshOptions first = new RecordingSshOptions(server.port());
        first.onConnected = first.done::countDown;
        client.connect(first);
        assertTrue(first.await());
        // With no known hosts the check reports 2. A matching entry reports 0 and a changed key
        // reports 1, as the later asserts show.
        assertEquals(2, first.hostKeyRequest.getCheckResult());
        assertTrue(first.hostKeyRequest.getFingerprint().startsWith("SHA256:"));
        // Builds a known_hosts line in the "[host]:port key" form used for non-default ports, from
        // the key the first connection reported.
        String known = "[127.0.0.1]:" + server.port() + " " + first.hostKeyRequest.getPublicKey();

        SshClient second = new SshClient();
        RecordingSshOptions knownHost = new RecordingSshOptions(server.port());
        knownHost.knownhosts = new String[]{known};
        // The answer is cancel, yet the test requires a connection, so a matching key must let the
        // connection through whatever the answer.
        knownHost.hostKeyAnswer = KnownhostsRequest::cancel;
        knownHost.onConnected = knownHost.done::countDown;
        second.connect(knownHost);
        assertTrue(knownHost.await());
        assertEquals(0, knownHost.hostKeyRequest.getCheckResult());
        assertTrue(knownHost.connected);
        second.dispose();

        SshClient third = new SshClient();
        RecordingSshOptions changed = new RecordingSshOptions(server.port());
        String keyType = first.hostKeyRequest.getPublicKey().split(" ")[0];
        // Same key type but different key data, so the stored entry exists for this host but does
        // not match.
        changed.knownhosts = new String[]{"[127.0.0.1]:" + server.port() + " " + keyType + " AAAAotherkey"};
        changed.hostKeyAnswer = KnownhostsRequest::cancel;
        third.connect(changed);
        assertTrue(changed.await());
        assertEquals(1, changed.hostKeyRequest.getCheckResult());
        // Cancelling at a mismatch must end with ERROR_HOST_KEY.
        assertEquals(SshClient.ERROR_HOST_KEY, changed.errorType);
        third.dispose();
    }

    @Test
    public void sftpWritesReadsRenamesAndRemoves() throws Exception {
        final CompletableFuture<Sftp> ready = new CompletableFuture<>();
        RecordingSshOptions options = new RecordingSshOptions(server.port());
        options.onConnected = () -> client.sftp(new SshClient.ISftpOptions() {
            @Override public void onReady(Sftp sftp) { ready.complete(sftp); }
            @Override public void onDisconnect() { }
            @Override public void onError(int error, int subcode, String message) { ready.completeExceptionally(new Exception(message)); }
        });
        client.connect(options);
        Sftp sftp = ready.get(30, TimeUnit.SECONDS);

        Result made = new Result();
        // 0755 is an octal Java literal, the usual rwxr-xr-x.
        sftp.makeDir("/docs", 0755, made);
        assertEquals("ok", made.get());

        // 70000 bytes of the repeating pattern 0..255, sent as a 40000-byte part and a 30000-byte
        // part. The last-part flag is set only on the second, so the writer must take more than
        // one part.
        byte[] content = new byte[70000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) i;
        }
        final Queue<FilePart> parts = new ArrayDeque<>();
        parts.add(new FilePart(java.util.Arrays.copyOf(content, 40000), false));
        parts.add(new FilePart(java.util.Arrays.copyOfRange(content, 40000, content.length), true));
        final Result written = new Result();
        sftp.getFileWriter("/docs/a.bin", 0644, new IWriteFileCallback() {
            // poll returns null once both parts are taken.
            @Override public synchronized FilePart takePart() { return parts.poll(); }
            @Override public void onSuccess() { written.onSuccess(); }
            @Override public void onError(int code) { written.onError(code); }
            @Override public void onClose() { }
        }).start();
        assertEquals("ok", written.get());

        Result renamed = new Result();
        sftp.rename("/docs/a.bin", "/docs/b.bin", renamed);
        assertEquals("ok", renamed.get());

        final ByteArrayOutputStream read = new ByteArrayOutputStream();
        final Result readDone = new Result();
        sftp.getFileReader("/docs/b.bin", new IReadFileCallback() {
            @Override public void onFilePart(FilePart part) { read.write(part.getData(), 0, part.getData().length); }
            @Override public void onSuccess() { readDone.onSuccess(); }
            @Override public void onError(int code) { readDone.onError(code); }
            @Override public void onClose() { }
        }).start();
        assertEquals("ok", readDone.get());
        // The parts the reader hands back, joined, must equal the written bytes exactly.
        assertArrayEquals(content, read.toByteArray());

        final CompletableFuture<String> listing = new CompletableFuture<>();
        sftp.listDir("/docs", new IListDirCallback() {
            @Override public void onSuccess(DirEntry[] entries) {
                StringBuilder names = new StringBuilder();
                for (DirEntry entry : entries) {
                    // Names starting with "." are skipped, which leaves out the "." and ".."
                    // entries a listing can include.
                    if (!entry.getName().startsWith(".")) {
                        names.append(entry.getName()).append(' ').append(entry.getFileAttributes().getSize())
                                .append(' ').append(Integer.toOctalString(entry.getFileAttributes().getMode()));
                    }
                }
                listing.complete(names.toString());
            }
            @Override public void onError(int code) { listing.complete("error " + code); }
        });
        // Expects the size 70000 and the mode printed in octal as 644, after the rename moved the
        // file.
        assertEquals("b.bin 70000 644", listing.get(30, TimeUnit.SECONDS));

        Result chmod = new Result();
        sftp.chmod("/docs/b.bin", 0600, chmod);
        assertEquals("ok", chmod.get());
        final CompletableFuture<Integer> mode = new CompletableFuture<>();
        sftp.stat("/docs/b.bin", new IStatCallback() {
            @Override public void onSuccess(FileAttributes attributes) { mode.complete(attributes.getMode()); }
            // The error code is negated so that an error can never equal the 0600 expected.
            @Override public void onError(int code) { mode.complete(-code); }
        });
        assertEquals(0600, (int) mode.get(30, TimeUnit.SECONDS));

        Result removed = new Result();
        sftp.removeFile("/docs/b.bin", removed);
        assertEquals("ok", removed.get());
        Result missing = new Result();
        sftp.removeFile("/docs/b.bin", missing);
        // Removing the file a second time fails with SFTP status 2, no such file.
        assertEquals("error 2", missing.get());
        Result removedDir = new Result();
        // The directory is removed only after its one file is gone, so it is empty.
        sftp.removeDir("/docs", removedDir);
        assertEquals("ok", removedDir.get());
    }

    @Test
    public void localForwardReachesServerSideEchoService() throws Exception {
        // An echo server on loopback, on a free port, that accepts one connection.
        try (ServerSocket echo = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            Thread echoThread = new Thread(() -> {
                try (Socket socket = echo.accept()) {
                    InputStream in = socket.getInputStream();
                    OutputStream out = socket.getOutputStream();
                    byte[] buffer = new byte[64];
                    int read;
                    // Echoes until read returns -1 at end of stream.
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                } catch (Exception e) {
                    // test ended
                }
            });
            echoThread.start();
            final CompletableFuture<PortForwarding> started = new CompletableFuture<>();
            final SshClient.IPortForwardingOptions rule = new SshClient.IPortForwardingOptions() {
                @Override public String getBoundAddress() { return "127.0.0.1"; }
                @Override public String getHost() { return "127.0.0.1"; }
                // Local port 0 asks for any free port; the port actually bound comes back from
                // getBindPort.
                @Override public int getLocalPort() { return 0; }
                @Override public int getRemotePort() { return echo.getLocalPort(); }
                @Override public void onConnect(PortForwarding portForwarding) { started.complete(portForwarding); }
            };
            RecordingSshOptions options = new RecordingSshOptions(server.port());
            options.onConnected = () -> client.portForwarding(SshClient.PORT_FORWARDING_LOCAL, rule);
            client.connect(options);
            int port = started.get(30, TimeUnit.SECONDS).getBindPort();

            try (Socket socket = new Socket("127.0.0.1", port)) {
                socket.setSoTimeout(30000);
                socket.getOutputStream().write("ping".getBytes(StandardCharsets.UTF_8));
                byte[] answer = new byte[4];
                int total = 0;
                // A read can return fewer bytes than asked, so reading continues until all four
                // echoed bytes are in.
                while (total < 4) {
                    total += socket.getInputStream().read(answer, total, 4 - total);
                }
                assertEquals("ping", new String(answer, StandardCharsets.UTF_8));
            }
        }
    }

    /** "ok" or "error <SFTP status>". */
    static final class Result implements IGeneralCallback {
        /**
         * Completes at most once; a second callback is ignored.
         */
        private final CompletableFuture<String> result = new CompletableFuture<>();

        @Override public void onSuccess() { result.complete("ok"); }
        @Override public void onError(int code) { result.complete("error " + code); }

        String get() throws Exception {
            return result.get(30, TimeUnit.SECONDS);
        }
    }
}
