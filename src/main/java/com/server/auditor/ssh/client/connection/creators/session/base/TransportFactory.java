package com.server.auditor.ssh.client.connection.creators.session.base;

/**
 * Makes a new transport for each session created.
 */
public interface TransportFactory<T> {
    T create();
}
