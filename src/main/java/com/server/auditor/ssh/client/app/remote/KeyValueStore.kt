package com.server.auditor.ssh.client.app.remote

import com.server.auditor.ssh.client.app.KeyValueRepository

/** The service locator's host-store entry over the plain settings; nothing asks it for more yet. */
class KeyValueStore(private val keyValueRepository: KeyValueRepository)
