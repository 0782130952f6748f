package com.server.auditor.ssh.client.app.changepassword

import android.app.Activity
import android.content.Context
import android.content.Intent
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

    /**
     * Starts the app again from its launcher in a new task once the account is logged out, synced
     * or not; the screens of the signed-in account go with the old task.
     */
    @JvmStatic
    fun restartAfterLogout(activity: Activity, isSynced: Boolean) {
        val launch = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        activity.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
