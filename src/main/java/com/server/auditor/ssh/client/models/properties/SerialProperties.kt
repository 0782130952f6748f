package com.server.auditor.ssh.client.models.properties

import android.hardware.usb.UsbDevice

/**
 * The USB serial device of a serial connection and its line settings; null settings keep the
 * device's own.
 */
class SerialProperties(
    val usbDevice: UsbDevice,
    val baudRate: Int?,
    val dataBits: Int?,
    val stopBits: Int?,
    val parity: Int?,
    val flowControl: Int?
)
