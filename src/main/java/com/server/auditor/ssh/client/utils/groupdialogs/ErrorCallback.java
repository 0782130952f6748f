package com.server.auditor.ssh.client.utils.groupdialogs;

/**
 * Told why a change could not be saved.
 */
public interface ErrorCallback {

    void onError(Throwable throwable);
}
