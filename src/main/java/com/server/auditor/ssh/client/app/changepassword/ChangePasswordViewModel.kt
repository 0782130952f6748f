package com.server.auditor.ssh.client.app.changepassword

import androidx.lifecycle.ViewModel

/** The change password screen's fields, kept across configuration changes. */
class ChangePasswordViewModel : ViewModel() {
    var oldPassword: String = ""
    var newPassword: String = ""
}
