package com.server.auditor.ssh.client.credentials.identity;

/**
 * Told which row of an identity list was picked.
 */
public interface IdentitySelectListener {
    void onIdentitySelected(int position);
}
