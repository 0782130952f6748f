package com.server.auditor.ssh.client.help

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Puts the help desk's texts (the support address) on the system clipboard.
 */
class HelpManager(private val context: Context) {

    fun copyToClipboard(label: String, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }
}
