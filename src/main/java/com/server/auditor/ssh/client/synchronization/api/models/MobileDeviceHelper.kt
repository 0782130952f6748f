package com.server.auditor.ssh.client.synchronization.api.models

import android.os.Build

/** Values of this device that the sync API receives with each request. */
class MobileDeviceHelper {

    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    /** The app version, the same one the help screen reports. */
    fun getAppVersion(): String = "5.8.1"
}
