package com.server.auditor.ssh.client.models.connections

/**
 * The protocol a connection runs over; remote stands for any network host.
 */
enum class ConnectionType {
    ssh, telnet, both_ssh_telnet, local, serial, remote, none
}
