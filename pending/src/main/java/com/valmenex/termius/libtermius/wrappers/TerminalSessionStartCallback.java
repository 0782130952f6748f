/*
 * Forwards output to the session helper as an OutputFilter. The constructor captures the session
 * helper, session id, SSH options, connection, terminal parameters and creation listener. Each
 * apply call passes all of them, plus the output string, to the static
 * TerminalSessionHelper.onMoshServerOutput and returns that method's boolean unchanged.
 */
package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.terminal.transport.ssh.callbacks.OutputFilter;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.credentials.SessionCallback;
import com.server.auditor.ssh.client.terminal.params.TerminalParameters;

public final class TerminalSessionStartCallback implements OutputFilter {
    public final TerminalSessionHelper terminalSession;
    public final int sessionId;
    public final SshOptions sshOptions;
    public final Connection information;
    public final TerminalParameters sessionCreationInfo;
    public final SessionCallback sessionCreatedListener;

    public TerminalSessionStartCallback(
            TerminalSessionHelper terminalSession,
            int sessionId,
            SshOptions sshOptions,
            Connection information,
            TerminalParameters sessionCreationInfo,
            SessionCallback sessionCreatedListener
    ) {
        this.terminalSession = terminalSession;
        this.sessionId = sessionId;
        this.sshOptions = sshOptions;
        this.information = information;
        this.sessionCreationInfo = sessionCreationInfo;
        this.sessionCreatedListener = sessionCreatedListener;
    }

    /**
     * All captured fields are final, so every call on one filter carries the same session context
     * and only the output text varies between calls.
     */
    @Override
    public final boolean apply(String output) {
        return TerminalSessionHelper.onMoshServerOutput(terminalSession,
                sessionId, sshOptions, information, sessionCreationInfo, sessionCreatedListener, output);
    }
}
