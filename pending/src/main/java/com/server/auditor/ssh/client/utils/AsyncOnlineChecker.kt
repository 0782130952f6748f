package com.server.auditor.ssh.client.utils

import android.content.Context
import android.net.ConnectivityManager
import com.server.auditor.ssh.client.app.TermiusApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.b1
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Looks up the active network in the background and passes whether it is connected to the callback.
fun checkOnline(callback: (Boolean) -> Unit) {
    val context = TermiusApplication.u()

    CoroutineScope(b1.b())
        .launch {
            // The lookup runs inside the launched coroutine, not on the calling thread.
            val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connManager.activeNetworkInfo
            // A null activeNetworkInfo means no default network and is reported as false.
            withContext(b1.c()) {
                callback(activeNetworkInfo != null && activeNetworkInfo.isConnected)
            }
        }
}
