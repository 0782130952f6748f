package com.server.auditor.ssh.client.app.remote

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import kotlinx.coroutines.CoroutineDispatcher

/** The service locator's config entry: the cloud API client and the dispatcher its requests run on. */
class ConfigStore(
    private val apiClient: SyncRestInterfaceProvider,
    private val dispatcher: CoroutineDispatcher
)
