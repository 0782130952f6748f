package com.server.auditor.ssh.client.app.changepassword

import android.content.Context
import com.server.auditor.ssh.client.app.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ChangePasswordNavigator {

    /** Removes the signed-in user's hosts, keys, snippets and the rest of the local database. */
    @JvmStatic
    suspend fun clearUserData(context: Context) = withContext(Dispatchers.IO) {
        App.getInstance().databaseHelper.clearAllTables()
    }

    @JvmStatic
    suspend fun deleteLocalData(context: Context) = clearUserData(context)

    /** Signs the user out through the sync service, which drops the account and its local data. */
    @JvmStatic
    fun logout(context: Context) = App.getInstance().syncServiceHelper.startLogout(false, 0)
}
