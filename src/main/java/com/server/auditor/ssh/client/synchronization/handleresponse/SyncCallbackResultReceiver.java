package com.server.auditor.ssh.client.synchronization.handleresponse;

import android.os.Bundle;

/**
 * Hears the sync service's answers: the HTTP code (or -1 on failure) and a bundle that names the
 * action under "bundle_action" and carries the caller's request code under the key it gave.
 */
public interface SyncCallbackResultReceiver {
    void onServiceCallback(int resultCode, Bundle bundle);
}
