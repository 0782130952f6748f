/*
 * A checked exception that carries only the message passed to Exception.
 */
package com.server.auditor.ssh.client.yubikey.exceptions;

public class UnsupportedAppletException extends Exception {
    public UnsupportedAppletException(String message) {
        super(message);
    }
}
