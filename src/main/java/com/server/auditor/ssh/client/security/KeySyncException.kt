package com.server.auditor.ssh.client.security

/** Key sync could not reach or use the server's keys. */
class KeySyncException(message: String? = null) : Exception(message)
