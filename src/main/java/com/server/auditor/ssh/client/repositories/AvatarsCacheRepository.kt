package com.server.auditor.ssh.client.repositories

import android.net.Uri
import com.server.auditor.ssh.client.app.TermiusApplication
import java.io.File

/** Team members' pictures kept in the app's cache, one file per member id. */
class AvatarsCacheRepository {

    private fun avatarFile(teamMemberId: Int): File =
        File(File(TermiusApplication.getAppContext().cacheDir, "avatars"), teamMemberId.toString())

    fun getAvatarUri(teamMemberId: Int): Uri? =
        avatarFile(teamMemberId).takeIf { it.isFile }?.let { Uri.fromFile(it) }

    /** Stores the picture (an empty file when the member has none) and returns where it is. */
    fun createAvatarUri(teamMemberId: Int, bytes: ByteArray?): Uri? {
        val file = avatarFile(teamMemberId)
        file.parentFile?.mkdirs()
        file.writeBytes(bytes ?: ByteArray(0))
        return Uri.fromFile(file)
    }

    /** Drops every stored picture. */
    fun clear() {
        File(TermiusApplication.getAppContext().cacheDir, "avatars").deleteRecursively()
    }
}
