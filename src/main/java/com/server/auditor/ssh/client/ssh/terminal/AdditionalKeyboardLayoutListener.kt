/*
 * Waits for the additional keyboard layout to report a width different from the one captured at
 * creation. It then unregisters itself and passes the configuration and the new width to the
 * activity's moreKeyboardManager, so the manager gets the changed width once.
 */
package com.server.auditor.ssh.client.ssh.terminal

import android.content.res.Configuration
import android.view.ViewTreeObserver

internal class AdditionalKeyboardLayoutListener(
    private val initialWidth: Int,
    private val activity: TerminalActivity,
    private val configuration: Configuration
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (initialWidth != activity.additionalKeyboardLayout.width) {
            activity.additionalKeyboardLayout.viewTreeObserver.removeOnGlobalLayoutListener(
                this
            )

            activity.moreKeyboardManager.onConfigurationChanged(
                configuration,
                activity.additionalKeyboardLayout.width
            )
        }
    }
}
