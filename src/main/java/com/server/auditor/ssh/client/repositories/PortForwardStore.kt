package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import kotlinx.coroutines.CoroutineDispatcher

/** The service locator's entry for team members' pictures: the cloud API client and its dispatcher. */
class PortForwardStore(
    private val apiClient: SyncRestInterfaceProvider,
    private val dispatcher: CoroutineDispatcher
)
