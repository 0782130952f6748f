/*
 * Builds an SftpSessionTransport from the SSH options kept by the base TransportCreator; each call
 * to create returns a new transport with its own client.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.terminal.session.transport.creator.TransportCreator;

public class SftpTransportCreator extends TransportCreator<FileSystemSessionTransport> {
    public SftpTransportCreator(SshOptions options) {
        super(options);
    }

    @Override
    public FileSystemSessionTransport create() {
        return new SftpSessionTransport(mSshOptions);
    }
}
