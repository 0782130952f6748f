package com.server.auditor.ssh.client.fragments.hostngroups;

/**
 * The SFTP host list's row that opens Amazon S3 (view type 7).
 */
public final class CloudContainer extends ContainerItem {
    public CloudContainer() {
        super(7, null);
    }
}
