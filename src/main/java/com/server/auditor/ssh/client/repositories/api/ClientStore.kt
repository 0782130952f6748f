package com.server.auditor.ssh.client.repositories.api

import com.google.gson.Gson
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import kotlinx.coroutines.CoroutineDispatcher

/** The service locator's client entry: the cloud API client, its dispatcher and the JSON converter. */
class ClientStore(
    private val apiClient: SyncRestInterfaceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val gson: Gson
)
