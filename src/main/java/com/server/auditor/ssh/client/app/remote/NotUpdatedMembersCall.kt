/*
 * Wraps the members request as a suspend call object that returns the raw Retrofit response,
 * leaving status and body handling to the caller.
 */
package com.server.auditor.ssh.client.app.remote

import com.server.auditor.ssh.client.synchronization.api.models.newcrypto.StaleMemberItemWithMeta
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import retrofit2.Response

class NotUpdatedMembersCall(val syncRestInterface: SyncRestInterface) {

    suspend operator fun invoke(): Response<StaleMemberItemWithMeta> {
        // The arguments 0 and 30 are fixed, so every call sends the same values.
        return syncRestInterface.requestNotUpdatedMembers(0, 30)
    }
}
