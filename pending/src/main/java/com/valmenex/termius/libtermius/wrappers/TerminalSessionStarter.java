/*
 * Stores one connection's parameters so they can be run later as a `Runnable`, for example posted
 * to a handler or executor. `run` passes all eight values, unchanged and in this order, to the
 * static `TerminalSessionHelper.onMoshPortKeyReady`. The fields are final and set only in the
 * constructor, so repeated runs repeat the same call with the same values.
 */
package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.callbacks.ConnectCallback;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.terminal.params.TerminalParameters;

public final class TerminalSessionStarter implements Runnable {
    public final Connection connection;
    public final String host;
    public final String user;
    public final TerminalSessionHelper sessionHelper;
    public final int port;
    public final TerminalParameters terminalSettings;
    public final SshOptions sshOptions;
    public final ConnectCallback connectCallback;

    public TerminalSessionStarter(final Connection connection, final String host, final String user,
                                  final TerminalSessionHelper sessionHelper, final int port,
                                  final TerminalParameters terminalSettings, final SshOptions sshOptions,
                                  final ConnectCallback connectCallback) {
        this.connection = connection;
        this.host = host;
        this.user = user;
        this.sessionHelper = sessionHelper;
        this.port = port;
        this.terminalSettings = terminalSettings;
        this.sshOptions = sshOptions;
        this.connectCallback = connectCallback;
    }

    @Override
    public final void run() {
        // `host` and `user` are both `String`, so swapping them here would still compile but would
        // connect with the wrong values. The order must follow the target's parameter list.
        TerminalSessionHelper.onMoshPortKeyReady(connection, host, user, sessionHelper, port, terminalSettings,
                sshOptions, connectCallback);
    }
}
