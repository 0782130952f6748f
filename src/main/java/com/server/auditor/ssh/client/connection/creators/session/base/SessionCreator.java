package com.server.auditor.ssh.client.connection.creators.session.base;

import com.server.auditor.ssh.client.credentials.session.SessionStorageCallback;

/**
 * Makes a session of one kind on a transport from the factory; the subclass builds it and hands
 * it to the session storage under the id.
 */
public abstract class SessionCreator<S, T> {
    private final long sessionId;
    private final SessionStorageCallback storage;
    private final TransportFactory<T> transportFactory;

    protected SessionCreator(long sessionId, SessionStorageCallback storage, TransportFactory<T> transportFactory) {
        this.sessionId = sessionId;
        this.storage = storage;
        this.transportFactory = transportFactory;
    }

    public S create() {
        return createImpl(sessionId, storage, transportFactory);
    }

    protected abstract S createImpl(long sessionId, SessionStorageCallback storage, TransportFactory<T> transportFactory);
}
