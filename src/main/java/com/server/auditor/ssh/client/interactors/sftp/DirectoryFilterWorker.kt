/*
 * Keeps only the saved directory URIs whose document trees are currently writable, preserving
 * their order.
 */
package com.server.auditor.ssh.client.interactors.sftp

import android.net.Uri
import com.server.auditor.ssh.client.app.TermiusApplication
import androidx.documentfile.provider.DocumentFile

internal suspend fun filterAvailableDirectories(directories: List<String>): List<String> {
    val accessible = mutableListOf<String>()
    directories.forEach {
        val uri = Uri.parse(it)
        val directory = DocumentFile.fromTreeUri(TermiusApplication.getContext(), uri)
        // A null DocumentFile counts as unavailable, so the URI is dropped.
        if (directory?.canWrite() == true) accessible.add(it)
    }
    return accessible
}
