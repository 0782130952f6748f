/*
 * Writes the public key text of an SSH key record into the document behind a content URI and
 * reports the result through a callback. Each call launches its own coroutine on a new
 * Main-dispatcher scope, does the open and write on the injected IO dispatcher, then calls
 * onSuccess or onError back on Main. Only IOException is caught, logged and turned into onError.
 */
package com.server.auditor.ssh.client.keymanager.export

import android.content.ContentResolver
import android.net.Uri
import com.valmenex.terminal.utils.log.ErrorLogger
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import java.io.FileWriter
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SshKeyFileExporter(
        private val ioDispatcher: CoroutineDispatcher,
        private val contentResolver: ContentResolver,
        private val exceptionLogger: ErrorLogger
) {

    interface ExportCallback {
        fun onSuccess()
        fun onError()
    }

    fun exportToFile(keyToExport: SshKeyDBModel, uri: Uri, callback: ExportCallback) {
        val supervisorJob = SupervisorJob()
        val coroutineScope = CoroutineScope(Dispatchers.Main + supervisorJob)
        coroutineScope.launch {
            var writer: FileWriter? = null
            try {
                withContext(ioDispatcher) {
                    val parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "w")
                    // A null descriptor skips the write, yet onSuccess is still called.
                    parcelFileDescriptor?.use {
                        writer = FileWriter(it.fileDescriptor)
                        writer?.apply {
                            this.write(keyToExport.publicKey)
                            flush()
                            close()
                        }
                        // Clearing the reference after the explicit close keeps the finally block
                        // from closing it a second time; it stays set only if write or flush
                        // threw.
                        writer = null
                    }
                }
                callback.onSuccess()
            } catch (e: IOException) {
                exceptionLogger.logException(e)
                callback.onError()
            } finally {
                try {
                    writer?.close()
                } catch (ignore: IOException) {
                    exceptionLogger.logException(ignore)
                }
            }
        }
    }
}
