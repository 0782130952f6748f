package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts the snippet package screens. "actionEditPackage" opens the package editor with the
 * SnippetsFlowArgs carried in the extras (none for a new package); "actionSelectPackage" opens the
 * package selector the snippet editor picks a package with.
 */
class SnippetPackagesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null && intent.action == "actionEditPackage") {
            val editor = SnippetPackagesEditor().apply { arguments = intent.extras ?: Bundle() }
            supportFragmentManager.beginTransaction().add(android.R.id.content, editor).commit()
        } else if (savedInstanceState == null && intent.action == "actionSelectPackage") {
            val selector = SnippetPackagesSelector().apply { arguments = intent.extras ?: Bundle() }
            supportFragmentManager.beginTransaction().add(android.R.id.content, selector).commit()
        }
    }
}
