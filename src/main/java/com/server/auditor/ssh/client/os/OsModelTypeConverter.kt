package com.server.auditor.ssh.client.os

import app.terminal.model.OSType
import com.server.auditor.ssh.client.icons.OsIconProvider.HostOsModelType

/**
 * The host OS icon type of an OS that a session detected; an unknown OS has none.
 */
object OsModelTypeConverter {
    @JvmStatic
    fun convert(osType: OSType?): HostOsModelType =
        HostOsModelType.values().firstOrNull { it.name.equals(osType?.name, ignoreCase = true) }
            ?: HostOsModelType.none
}
