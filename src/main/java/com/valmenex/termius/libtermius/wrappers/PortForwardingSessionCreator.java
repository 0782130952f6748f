/*
 * Builds port-forwarding sessions for the shared session-creation flow. The base creator keeps the
 * id, the storage callback and the transport factory. createImpl asks the factory for a new
 * transport, wraps it in a PortForwardingSession and registers that session with storage under the
 * id before returning it.
 */
package com.valmenex.termius.libtermius.wrappers;

import androidx.annotation.NonNull;

import com.server.auditor.ssh.client.connection.creators.session.base.SessionCreator;
import com.server.auditor.ssh.client.connection.creators.session.base.TransportFactory;
import com.server.auditor.ssh.client.credentials.session.SessionStorageCallback;

public final class PortForwardingSessionCreator extends SessionCreator<PortForwardingSession, PortForwardingSessionTransport> {

    public PortForwardingSessionCreator(long id,
                                 @NonNull SessionStorageCallback storage,
                                 @NonNull TransportFactory<PortForwardingSessionTransport> creator) {
        super(id, storage, creator);
    }

    @Override
    protected PortForwardingSession createImpl(long id,
                                        @NonNull SessionStorageCallback storage,
                                        @NonNull TransportFactory<PortForwardingSessionTransport> creator) {
        PortForwardingSessionTransport transport = creator.create();
        PortForwardingSession session = new PortForwardingSession(transport);

        // Saving happens before the return, so storage can already find the session by its id when
        // create() hands it back.
        storage.savePFSession(id, session);

        return session;
    }

}
