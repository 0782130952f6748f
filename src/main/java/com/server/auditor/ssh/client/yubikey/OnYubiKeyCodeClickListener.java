/*
 * Callback for a tapped code row, given that row's YubiKeyCode.
 */
package com.server.auditor.ssh.client.yubikey;

public interface OnYubiKeyCodeClickListener {
    void onItemClick(YubiKeyCode yubiKeyCode);
}
