package com.server.auditor.ssh.client.repositories.theme

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import kotlinx.coroutines.CoroutineDispatcher

/** The service locator's theme entry: the cloud API client and its dispatcher. */
class ThemeStore(
    private val apiClient: SyncRestInterfaceProvider,
    private val dispatcher: CoroutineDispatcher
)
