/*
 * Supplies a fragment's arguments Bundle on each call and throws IllegalStateException when none
 * are set.
 */
package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(
    private val fragment: Fragment
) : () -> Bundle {
    override fun invoke() = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
