/*
 * A checked exception that carries only the message passed to Exception.
 */
package com.server.auditor.ssh.client.yubikey.exceptions;

public class AppletMissingException extends Exception {
    public AppletMissingException(String message) {
        super(message);
    }
}
