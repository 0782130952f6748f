package com.server.auditor.ssh.client.ui

import android.net.Uri
import com.server.auditor.ssh.client.widget.ProgressButton

/**
 * A team member's request for access to the team data, as the notifications list shows it; the
 * button state is kept here so a rebound row shows the request's progress.
 */
class GrantAccessNotification(
    id: Int,
    title: String,
    username: String,
    createdAt: String,
    isSeen: Boolean,
    action: String,
    buttonName: String?,
    val imageUri: Uri?,
    val messageId: Int,
) : BaseNotificationModel(id, title, username, createdAt, isSeen, action, buttonName) {

    var buttonState: ProgressButton.ButtonState = ProgressButton.ButtonState.DefaultState

    val memberEmail: String get() = description

    val memberId: Int get() = messageId

    val avatarUri: Uri? get() = imageUri

    val buttonText: String? get() = buttonName

    var additionalInfo: String? = null
}
