package com.server.auditor.ssh.client.interactors

import android.content.pm.PackageManager
import com.server.auditor.ssh.client.app.TermiusApplication

/**
 * Finds out whether the update can come through Google Play: it can when Google Play services are
 * installed on the device. The answer goes to the listener.
 */
class UpdateInfoInstaller(private val listener: Listener) {

    interface Listener {
        fun onPlayServicesAreAvailable()

        fun onPlayServicesAreNotUnavailable()
    }

    fun checkPlayServicesAvailability() {
        val available = try {
            TermiusApplication.getTermiusAppContext().packageManager.getPackageInfo(PLAY_SERVICES_PACKAGE, 0).applicationInfo?.enabled == true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        if (available) listener.onPlayServicesAreAvailable() else listener.onPlayServicesAreNotUnavailable()
    }

    private companion object {
        const val PLAY_SERVICES_PACKAGE = "com.google.android.gms"
    }
}
