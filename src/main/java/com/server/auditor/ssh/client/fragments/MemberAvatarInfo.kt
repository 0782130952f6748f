package com.server.auditor.ssh.client.fragments

import android.net.Uri

/** The team member that the access sheet names: shown name, avatar if any, and member id. */
data class MemberAvatarInfo(val name: String, val avatarUri: Uri?, val id: Long)
