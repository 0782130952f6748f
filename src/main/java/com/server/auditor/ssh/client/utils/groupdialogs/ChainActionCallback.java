package com.server.auditor.ssh.client.utils.groupdialogs;

/**
 * Receives the ids of the chain hosts that must be moved before the change can be saved.
 */
public interface ChainActionCallback {

    void onActionRequired(Long[] hostIds);
}
