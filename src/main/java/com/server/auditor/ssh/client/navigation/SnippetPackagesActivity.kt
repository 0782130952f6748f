package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts the snippet package screens. "actionEditPackage" opens the package editor with the
 * SnippetsFlowArgs carried in the extras (none for a new package).
 */
class SnippetPackagesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null && intent.action == "actionEditPackage") {
            val editor = SnippetPackagesEditor().apply { arguments = intent.extras ?: Bundle() }
            supportFragmentManager.beginTransaction().add(android.R.id.content, editor).commit()
        }
    }
}
