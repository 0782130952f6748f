/*
 * Terminal sessions are stored under a session id together with a push-notification flag; SFTP,
 * port-forwarding and exec sessions are each stored under a connection id.
 */
package com.server.auditor.ssh.client.credentials.session;

import com.valmenex.termius.libtermius.wrappers.ExecSession;
import com.valmenex.termius.libtermius.wrappers.PortForwardingSession;
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSession;

import terminal.core.lib.session.TerminalSessionHandle;

/**
 * Where the session helpers hand each session they created, under its id.
 */
public interface SessionStorageCallback {
    void saveTerminalSession(long sessionId, TerminalSessionHandle terminalSession, boolean pushNotification);

    void saveLibTermiusSftpSession(long connUUID, FileSystemSession fileSystemSession);

    void savePFSession(long connUUID, PortForwardingSession pFSession);

    void saveExecSession(long connUUID, ExecSession execSession);
}
