package com.server.auditor.ssh.client.repositories.api

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import kotlinx.coroutines.CoroutineDispatcher

/** The service locator's secure entry: the cloud API client and its dispatcher. */
class SecureStore(
    private val apiClient: SyncRestInterfaceProvider,
    private val dispatcher: CoroutineDispatcher
)
