/*
 * Builds an exec session from a transport factory and records it in session storage under the
 * given id. createImpl creates a fresh transport, wraps it in an ExecSession, and saves the
 * session before returning it. The session can therefore be found by id before it connects.
 */
package com.valmenex.termius.libtermius.wrappers;

import com.server.auditor.ssh.client.connection.creators.session.base.SessionCreator;
import com.server.auditor.ssh.client.connection.creators.session.base.TransportFactory;
import com.server.auditor.ssh.client.credentials.session.SessionStorageCallback;

public class ExecSessionCreator extends SessionCreator<ExecSession, ExecSessionTransport> {

    public ExecSessionCreator(long sessionId, SessionStorageCallback sessionStorage, TransportFactory<ExecSessionTransport> transportFactory) {
        super(sessionId, sessionStorage, transportFactory);
    }

    @Override
    protected ExecSession createImpl(long sessionId, SessionStorageCallback sessionStorage, TransportFactory<ExecSessionTransport> transportFactory) {
        ExecSessionTransport transport = transportFactory.create();
        ExecSession session = new ExecSession(transport);
        sessionStorage.saveExecSession(sessionId, session);
        return session;
    }
}
