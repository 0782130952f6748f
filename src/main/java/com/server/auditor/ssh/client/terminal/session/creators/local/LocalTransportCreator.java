/*
 * Each create() starts a new local pseudo-terminal session. It runs the interpreter path with that
 * same path as its only argument and an environment list holding a single HOME entry.
 */
package com.server.auditor.ssh.client.terminal.session.creators.local;

import com.server.auditor.ssh.client.terminal.session.transport.creator.TransportCreator;

import java.util.ArrayList;

import app.terminal.local.LocalPtySession;
import app.terminal.transport.TerminalTransport;
import terminal.core.lib.transport.common.types.TransportType;

/**
 * Makes a local shell transport running the given interpreter on a pseudo-terminal.
 */
public class LocalTransportCreator extends TransportCreator<TerminalTransport> {
    private final String interpreterPath;

    public LocalTransportCreator(String interpreterPath) {
        this.interpreterPath = interpreterPath;
    }

    @Override
    public TerminalTransport create() {
        ArrayList<String> environment = new ArrayList<>();
        // HOME is set to the path in the java.io.tmpdir system property.
        environment.add("HOME=" + System.getProperty("java.io.tmpdir"));
        return new LocalPtySession(TransportType.Local, interpreterPath, new String[]{interpreterPath},
                environment, null);
    }
}
