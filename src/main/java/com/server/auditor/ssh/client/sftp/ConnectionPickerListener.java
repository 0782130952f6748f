package com.server.auditor.ssh.client.sftp;

/**
 * Receives taps on the primary button of the SFTP connection picker's header.
 */
public interface ConnectionPickerListener {
    void onPrimaryAction();
}
