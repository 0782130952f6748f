package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import com.server.auditor.ssh.client.SshBaseFragmentActivity;

/**
 * Screen of the move to the new encryption; the in-app message router and the notifications list
 * open it.
 */
public final class NewCryptoActivity extends SshBaseFragmentActivity {
}
