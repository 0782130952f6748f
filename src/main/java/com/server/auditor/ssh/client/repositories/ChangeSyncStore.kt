package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.app.KeyValueRepository
import kotlinx.coroutines.CoroutineDispatcher

/** The service locator's change-sync entry over the plain settings. */
class ChangeSyncStore(
    private val keyValueRepository: KeyValueRepository,
    private val ioDispatcher: CoroutineDispatcher
)
