package com.server.auditor.ssh.client.synchronization.api.adapters;

/** Turns local rows into the items of a bulk sync request. */
public final class BulkApiAdapter {

    private BulkApiAdapter() {
    }

    public interface BulkItemCreator<B, M> {
        B createItem(M item);
    }
}
