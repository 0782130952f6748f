@file:JvmName("KeyExportHelper")

package com.server.auditor.ssh.client.keymanager.export

import android.content.Context
import android.content.Intent
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.keymanager.SshKeyExpActivity

/**
 * Opens the screen that installs the key's public part on a host, with the key under
 * "ssh_key_extra" as that screen reads it.
 */
fun exportKeyToHost(context: Context, sshKey: SshKeyDBModel, keyId: Long) {
    sshKey.idInDatabase = keyId
    val intent = Intent(context, SshKeyExpActivity::class.java)
    intent.putExtra("ssh_key_extra", sshKey)
    context.startActivity(intent)
}

/**
 * Hands the key's public part, as text, to a mail app of the user's choice.
 */
fun exportKeyViaEmail(context: Context, sshKey: SshKeyDBModel) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_SUBJECT, sshKey.label)
    intent.putExtra(Intent.EXTRA_TEXT, sshKey.publicKey)
    context.startActivity(Intent.createChooser(intent, sshKey.label))
}
