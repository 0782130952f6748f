/*
 * A checked exception that carries only the message passed to Exception.
 */
package com.server.auditor.ssh.client.yubikey.exceptions;

public class AppletSelectException extends Exception {
    public AppletSelectException(String message) {
        super(message);
    }
}
