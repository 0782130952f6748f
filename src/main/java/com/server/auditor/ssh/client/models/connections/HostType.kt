package com.server.auditor.ssh.client.models.connections

/**
 * A local shell host or a remote (ssh and/or telnet) host.
 */
enum class HostType {
    local, remote
}
