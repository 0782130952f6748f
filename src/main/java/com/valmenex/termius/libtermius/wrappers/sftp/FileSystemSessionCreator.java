/*
 * Builds a FileSystemSession for a host. The factory makes a fresh transport and the session is
 * created around it. The session is then tagged with the host id and saved in the session store
 * under that id before it is returned.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import com.server.auditor.ssh.client.connection.creators.session.base.SessionCreator;
import com.server.auditor.ssh.client.connection.creators.session.base.TransportFactory;
import com.server.auditor.ssh.client.credentials.session.SessionStorageCallback;

public class FileSystemSessionCreator
        extends SessionCreator<FileSystemSession, FileSystemSessionTransport> {

    public FileSystemSessionCreator(long hostId,
                                    SessionStorageCallback store,
                                    TransportFactory<FileSystemSessionTransport> factory) {
        super(hostId, store, factory);
    }

    @Override
    protected FileSystemSession createImpl(long hostId,
                                           SessionStorageCallback store,
                                           TransportFactory<FileSystemSessionTransport> factory) {
        FileSystemSessionTransport transport = factory.create();
        FileSystemSession fileSystemSession = new FileSystemSession(transport);
        fileSystemSession.setHostId(hostId);
        // The host id is set before saving, so the stored session already reports the id it is
        // stored under.
        store.saveLibTermiusSftpSession(hostId, fileSystemSession);
        return fileSystemSession;
    }
}
