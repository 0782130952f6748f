/*
 * Wipes the current user's local data through ChangePasswordNavigator, using the application
 * instance as context.
 */
package com.server.auditor.ssh.client.app.remote

import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.changepassword.ChangePasswordNavigator

import kotlinx.coroutines.runBlocking

class LocalDataClearRepository {

    fun clearUserLocalData() {
        // Blocks the calling thread until the clearing completes.
        runBlocking {
            val ctx = TermiusApplication.getInstance()
            ChangePasswordNavigator.clearUserData(ctx)
        }
    }
}
