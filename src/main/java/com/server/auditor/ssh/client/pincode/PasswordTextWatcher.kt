package com.server.auditor.ssh.client.pincode

import android.text.Editable
import android.text.TextWatcher

/**
 * Lets the unlock button be pressed only while a password is typed, and clears an earlier error
 * once the password is edited.
 */
class PasswordTextWatcher(private val fragment: MasterPasswordUnlockFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        fragment.hideAuthorizationError()
        if (s.isNullOrEmpty()) fragment.disableUnlockButton() else fragment.enableUnlockButton()
    }
}
