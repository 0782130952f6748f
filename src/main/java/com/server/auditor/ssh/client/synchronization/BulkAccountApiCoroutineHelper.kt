/*
 * Wraps the repository's bulk account request in a top-level suspend function, returning its
 * result unchanged.
 */
package com.server.auditor.ssh.client.synchronization

import com.server.auditor.ssh.client.app.remote.UserProfileApiRepository

suspend fun requestBukAccountApiBlocking(userProfileApiRepository: UserProfileApiRepository): UserProfileApiRepository.UserProfileResult {
    return userProfileApiRepository.requestBulkAccount()
}
