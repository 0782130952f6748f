/*
 * Asks the user to confirm an existing account. showExistingAccountDialog builds an AlertDialog
 * with OK and upper-cased Cancel buttons, each bound to its own registration listener, and
 * recolours both buttons once the dialog is shown. onConfirmClick forwards acceptance to the
 * presenter, and onCancelClick cancels the dialog.
 */
package com.server.auditor.ssh.client.navigation.auth

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.utils.AppThemeUtils
import java.util.Locale

/**
 * Colours are set on show because the dialog's buttons exist only after it is shown; positive
 * takes the theme accent and negative a fixed palette colour.
 */
fun onDialogShow(dialog: AlertDialog, activity: FragmentActivity, dialogInterface: DialogInterface) {
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(AppThemeUtils.resolveThemeAttrData(activity, R.attr.colorAccent))
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(activity, R.color.palette_black_3))
}

fun onConfirmClick(
    registration: Registration,
    dialogInterface: DialogInterface,
    i: Int
) = registration.presenter.onAcceptExistingAccountDialog()

fun onCancelClick(dialogInterface: DialogInterface, i: Int) = dialogInterface.cancel()

internal fun showExistingAccountDialog(registration: Registration) {
    // Shows nothing when no activity is attached.
    val activity = registration.activity ?: return
    AlertDialog.Builder(activity).apply {
        setTitle(R.string.existing_account)
        setMessage(R.string.existing_account_dialog_text)
        setPositiveButton(registration.resources.getText(R.string.ok), RegistrationDialogNegativeListener(registration))
        // The fixed English locale keeps upper-casing from following the device locale, as with
        // the Turkish dotless i.
        setNegativeButton(registration.resources.getText(R.string.cancel).toString().uppercase(Locale.ENGLISH), RegistrationDialogDismissListener.INSTANCE)
        val dialog = create()
        // The show listener is set before show() so that it fires for this showing.
        dialog.setOnShowListener(RegistrationDialogShowListener(dialog, activity))
        dialog.show()
    }
}
