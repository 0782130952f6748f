package com.server.auditor.ssh.client.fragments.userprofile.data

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.fragments.userprofile.viewer.EntityProfileBriefViewer
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The account's two-factor settings on the server, over the signed-in user's REST client; calls
 * run on [dispatcher].
 */
class AuthSettings(
    private val apiClient: SyncRestInterfaceProvider,
    private val dispatcher: CoroutineDispatcher
) : EntityProfileBriefViewer
