/*
 * Posts a new encrypted encryption key and returns the server's encrypted-key response
 * unprocessed.
 */
package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedEncryptionKey
import com.server.auditor.ssh.client.synchronization.retrofit.NewEncryptedEncryptionKey
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface

import retrofit2.Response

internal fun confirmAccessCoroutine(
    syncRestInterface: SyncRestInterface,
    newEncryptedEncryptionKey: NewEncryptedEncryptionKey,
): Response<EncryptedEncryptionKey> {
    // execute() runs the call synchronously and blocks the calling thread until a response or an
    // IOException arrives.
    return syncRestInterface.postNewEncryptedEncryptionKey(newEncryptedEncryptionKey).execute()
}
