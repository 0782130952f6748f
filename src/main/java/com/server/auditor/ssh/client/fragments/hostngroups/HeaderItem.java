package com.server.auditor.ssh.client.fragments.hostngroups;

import com.server.auditor.ssh.client.models.HostBucketWrapper;

/**
 * A row that shows one S3 bucket by its name, as the bucket list draws it (view type 8).
 */
public final class HeaderItem extends ContainerItem {
    private final HostBucketWrapper info;

    public HeaderItem(HostBucketWrapper info) {
        super(8, null);
        this.info = info;
    }

    public final HostBucketWrapper getInfo() {
        return info;
    }
}
