package com.server.auditor.ssh.client.utils.groupdialogs;

/**
 * Told that the whole change was saved.
 */
public interface SuccessCallback {

    void onSuccess();
}
