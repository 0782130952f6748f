package com.server.auditor.ssh.client.extensions.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the block once the fragment is at least created; it is cancelled with the fragment.
 */
fun Fragment.whenCreated(block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launchWhenCreated(block)
}

/**
 * Runs the block once the fragment is at least started; it is suspended while the fragment is
 * stopped and cancelled with it.
 */
fun Fragment.whenStarted(block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launchWhenStarted(block)
}
