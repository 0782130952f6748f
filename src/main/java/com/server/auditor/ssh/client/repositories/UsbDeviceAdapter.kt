package com.server.auditor.ssh.client.repositories

import android.hardware.usb.UsbDevice
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.connections.ConnectionType
import com.server.auditor.ssh.client.models.properties.SerialProperties
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker

/** A USB serial device as a host to connect to: named after the device, with the line settings to use. */
class UsbDeviceAdapter(private val analyticsTracker: AnalyticsTracker) {
    fun toHost(device: UsbDevice, baudRate: Int?, dataBits: Int?, parity: Int?, stopBits: Int?, flowControl: Int?): Host {
        analyticsTracker.trackConnectionType(ConnectionType.serial)
        return Host(device.deviceName, device.productName ?: device.deviceName).also {
            it.serialProperties = SerialProperties(device, baudRate, dataBits, stopBits, parity, flowControl)
        }
    }
}
