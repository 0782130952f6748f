/*
 * Builds and shows a dialog from ConfirmDialogFactory using the optional throttle duration, with
 * an OK button, plus a handler that closes a dialog.
 */
package com.server.auditor.ssh.client.navigation.auth

import android.app.AlertDialog
import android.content.DialogInterface
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.utils.dialogs.ConfirmDialogFactory

/**
 * Ignores which button was pressed, cancels the dialog first and then dismisses it.
 */
fun onDialogButtonClick(
    di: DialogInterface,
    which: Int
) = di.cancel().also { di.dismiss() }

internal fun showAuthBlockedDialog(registration: Registration, throttleDuration: Int?) {
    AlertDialog.Builder(registration.activity).apply {
        ConfirmDialogFactory(this)
            .buildThrottledDialog(throttleDuration)
            .setPositiveButton(R.string.ok, RegistrationDialogConfirmListener.INSTANCE)
            .show()
    }
}
