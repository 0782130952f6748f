package com.server.auditor.ssh.client.presentation.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

/**
 * Runs the action once the fragment is created: at once when it already is, else when it gets
 * there.
 */
fun Fragment.doWhenCreated(action: () -> Unit) {
    lifecycleScope.launchWhenCreated { action() }
}
