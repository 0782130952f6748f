package com.server.auditor.ssh.client.extensions.lifecycle

import androidx.fragment.app.Fragment

/**
 * Runs the block once the fragment is at least created; it is cancelled with the fragment.
 */
fun Fragment.runInLifecycle(block: () -> Unit) = whenCreated { block() }
