package com.server.auditor.ssh.client.ui

/**
 * An entry of the notifications list: what every kind of notification shows.
 */
abstract class BaseNotificationModel(
    open val id: Int,
    open val title: String,
    open val description: String,
    open val time: String,
    open val isShowed: Boolean,
    open val type: String,
    open val buttonName: String?
)
