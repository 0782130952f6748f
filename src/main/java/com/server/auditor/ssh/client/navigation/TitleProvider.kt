package com.server.auditor.ssh.client.navigation

/** A screen that names the title its host shows for it. */
interface TitleProvider {
    fun getTitleResId(): Int
}
