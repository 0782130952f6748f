package com.server.auditor.ssh.client.synchronization.api.models

import android.os.Build
import android.provider.Settings
import com.server.auditor.ssh.client.app.TermiusApplication

/** Values of this device that the sync API receives with each request. */
class MobileDeviceHelper {

    /** This install's device id, which the server keeps the device's session under. */
    fun getToken(): String =
        Settings.Secure.getString(TermiusApplication.getAppContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The platform, as the X-DEVICE-PLATFORM header names it. */
    fun getType(): String = "Google"

    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    /** The app version, the same one the help screen reports. */
    fun getAppVersion(): String = "5.8.1"
}
