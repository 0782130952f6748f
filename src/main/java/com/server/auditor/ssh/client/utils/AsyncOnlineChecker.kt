/*
 * Checks connectivity off the main thread and reports the answer on the main thread through a
 * callback.
 */
package com.server.auditor.ssh.client.utils

import android.content.Context
import android.net.ConnectivityManager
import com.server.auditor.ssh.client.app.TermiusApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AsyncOnlineChecker {
// Looks up the active network in the background and passes whether it is connected to the callback.
@JvmStatic
fun checkOnline(callback: (Boolean) -> Unit) {
    val context = TermiusApplication.getTermiusAppContext()

    // checkOnline returns at once, and the lookup runs in a new coroutine on the IO dispatcher.
    CoroutineScope(Dispatchers.IO)
        .launch {
            val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connManager.activeNetworkInfo
            withContext(Dispatchers.Main) {
                // The result is false both when there is no active network and when one exists but
                // is not connected.
                callback(activeNetworkInfo != null && activeNetworkInfo.isConnected)
            }
        }
}
}
