package com.server.auditor.ssh.client.app.remote

import com.google.gson.Gson
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import kotlinx.coroutines.CoroutineDispatcher

/** The service locator's sync-task entry: the cloud API client, its dispatcher and the JSON converter. */
class SyncTaskStore(
    private val apiClient: SyncRestInterfaceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val gson: Gson
)
