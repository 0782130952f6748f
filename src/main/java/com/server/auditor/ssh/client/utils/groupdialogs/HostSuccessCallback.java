package com.server.auditor.ssh.client.utils.groupdialogs;

/**
 * Receives the local id of the host that was saved.
 */
public interface HostSuccessCallback {

    void onSuccess(long id);
}
