/*
 * Wraps a fragment as a function that returns its arguments Bundle, read fresh on each call.
 */
package com.server.auditor.ssh.client.navigation.auth

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * A provider of Fragment arguments.
 */
public class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    /**
     * Null arguments throw IllegalStateException instead of being returned.
     */
    override fun invoke(): Bundle = fragment.arguments
        ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
}
