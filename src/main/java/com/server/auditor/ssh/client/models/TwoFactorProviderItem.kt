package com.server.auditor.ssh.client.models

/** A two-factor provider to choose from: its id, icon, name and description. */
data class TwoFactorProviderItem(
    val id: Long,
    val iconResId: Int,
    val nameResId: Int,
    val descriptionResId: Int
)
