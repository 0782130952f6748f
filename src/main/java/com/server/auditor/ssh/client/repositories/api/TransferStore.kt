package com.server.auditor.ssh.client.repositories.api

import com.google.gson.Gson
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.repositories.security.SecurityTokenApiRepository
import kotlinx.coroutines.CoroutineDispatcher

/** The service locator's transfer entry: the cloud API client, its dispatcher and the JSON converter; it asks for security tokens. */
class TransferStore(
    private val apiClient: SyncRestInterfaceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val gson: Gson
) : SecurityTokenApiRepository(apiClient, dispatcher)
