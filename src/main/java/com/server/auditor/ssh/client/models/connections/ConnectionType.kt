package com.server.auditor.ssh.client.models.connections

/**
 * The protocol a connection runs over; remote stands for any network host.
 */
enum class ConnectionType {
    ssh, telnet, both_ssh_telnet, local, serial, remote, none;

    companion object {
        /** The type of a typed address's scheme; mosh runs on ssh settings. */
        @JvmStatic
        fun getConnectionType(scheme: String?): ConnectionType =
            if (scheme == "mosh") ssh else entries.firstOrNull { it.name == scheme } ?: none
    }
}
