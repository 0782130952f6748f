package com.server.auditor.ssh.client.help

import com.server.auditor.ssh.client.app.AppSettings

/**
 * The address bug reports go to, with the details of the device and the account beside it.
 */
class AppInfoProvider(val applicationInfo: ApplicationInfo, val appSettings: AppSettings) {
    fun getSupportEmail(): String = SUPPORT_EMAIL

    companion object {
        const val SUPPORT_EMAIL = "feedback@support.example"
    }
}
