/*
 * Holds the arguments of one pending SSH session connect and, when `onConnect` fires, passes all
 * six unchanged to `TerminalSessionHelper$connectLibTermiusTerminalSession$1.onLibTermiusConnect`.
 * The fields are final and set only in the constructor, so every `onConnect` call forwards the
 * same values. The work happens in the static method; this object only carries its arguments until
 * the connect event arrives.
 */
package com.valmenex.termius.libtermius.wrappers;

import terminal.core.lib.session.TerminalSession;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.callbacks.ConnectCallback;
import com.server.auditor.ssh.client.models.ActiveConnection;

public final class LibTermiusConnectSessionListener implements SshOptions.LibTermiusConnectListener {
    public final SshOptions sshOptions;
    public final int sessionId;
    public final TerminalSessionHelper sessionHelper;
    public final ActiveConnection activeConnection;
    public final TerminalSession sessionListener;
    public final ConnectCallback connectCallback;

    public LibTermiusConnectSessionListener(final SshOptions sshOptions, final int sessionId,
                                     final TerminalSessionHelper sessionHelper,
                                     final ActiveConnection activeConnection,
                                     final TerminalSession sessionListener,
                                     final ConnectCallback connectCallback) {
        this.sshOptions = sshOptions;
        this.sessionId = sessionId;
        this.sessionHelper = sessionHelper;
        this.activeConnection = activeConnection;
        this.sessionListener = sessionListener;
        this.connectCallback = connectCallback;
    }

    @Override
    public final void onConnect() {
        // The argument order must match the static method's parameter order. Two `int`-free
        // reference slots of different types would fail to compile if swapped, but the positions
        // of `sessionHelper` and `activeConnection` still have to line up with that signature.
        TerminalSessionHelper$connectLibTermiusTerminalSession$1.onLibTermiusConnect(sshOptions, sessionId,
                sessionHelper, activeConnection, sessionListener, connectCallback);
    }
}
