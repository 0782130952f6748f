package com.server.auditor.ssh.client.connection.parameters;

/**
 * What a session request carries besides its connection and callback, handed on unchanged when
 * the request is retried after a prompt.
 */
public interface SessionParameters {
}
