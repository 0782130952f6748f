package com.server.auditor.ssh.client.navigation.auth

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import com.server.auditor.ssh.client.R

/** What was chosen in the sign-in screen's single sign-on e-mail dialog. */
enum class DialogAction { CONFIRM, EDIT, CANCEL }

/** Asks whether to go on with single sign-on as [email]; the answer comes with the e-mail as it stands in the field. */
internal fun loginWithEmailSsoDialog(context: Context, email: String, onAction: (DialogAction, String) -> Unit) {
    val field = LayoutInflater.from(context).inflate(R.layout.edit_text_dialog, null)
    val editText = field.findViewById<EditText>(R.id.editTextDialog).apply { setText(email) }
    AlertDialog.Builder(context)
        .setTitle(R.string.single_sign_on)
        .setView(field)
        .setPositiveButton(R.string.continue_with_company_account) { _, _ -> onAction(DialogAction.CONFIRM, editText.text.toString()) }
        .setNeutralButton(R.string.edit) { _, _ -> onAction(DialogAction.EDIT, editText.text.toString()) }
        .setNegativeButton(android.R.string.cancel) { _, _ -> onAction(DialogAction.CANCEL, editText.text.toString()) }
        .show()
}
