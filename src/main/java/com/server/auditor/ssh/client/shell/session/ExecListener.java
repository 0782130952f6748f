package com.server.auditor.ssh.client.shell.session;

import com.server.auditor.ssh.client.connection.parameters.SessionParameters;

/**
 * Marks a session callback that also listens to an exec session; the session service hands it
 * on with the exec request.
 */
public interface ExecListener extends SessionParameters {
}
