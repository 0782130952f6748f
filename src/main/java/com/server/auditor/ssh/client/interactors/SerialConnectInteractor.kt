package com.server.auditor.ssh.client.interactors

import android.hardware.usb.UsbDevice
import com.server.auditor.ssh.client.app.KeyValueRepository
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.repositories.UsbDeviceAdapter

/**
 * The serial connection parameters: the line settings of the last connection are kept and shown
 * again; Connect is on while a USB device is there; a device the user let the app use becomes the
 * host to connect to. A setting left out (null) is the device's own and is not kept.
 */
class SerialConnectInteractor(
    private val keyValueRepository: KeyValueRepository,
    private val usbDeviceAdapter: UsbDeviceAdapter,
    private val listener: ParametersListener
) {
    /** The kept line settings are reported when all five were set. */
    fun initialize() {
        val values = KEYS.map { if (keyValueRepository.contains(it)) keyValueRepository.getInt(it, 0) else return }
        listener.onValuesReady(values[0], values[1], values[2], values[3], values[4])
    }

    fun handleAvailableDevice() = listener.enableConnecting()

    fun handleNoDevice() = listener.disableConnecting()

    fun applyPermissions(device: UsbDevice, baudRate: Int?, dataBits: Int?, parity: Int?, stopBits: Int?, flowControl: Int?) {
        val editor = keyValueRepository.edit()
        KEYS.zip(listOf(baudRate, dataBits, parity, stopBits, flowControl)).forEach { (key, value) ->
            if (value == null) editor.remove(key) else editor.putInt(key, value)
        }
        editor.apply()
        listener.showHost(usbDeviceAdapter.toHost(device, baudRate, dataBits, parity, stopBits, flowControl))
    }

    fun resetParameters() {
        val editor = keyValueRepository.edit()
        KEYS.forEach { editor.remove(it) }
        editor.apply()
        listener.resetView()
    }

    interface ParametersListener {
        fun resetView()
        fun showHost(host: Host)
        fun disableConnecting()
        fun enableConnecting()
        fun onValuesReady(baudRate: Int, dataBits: Int, parity: Int, stopBits: Int, flowControl: Int)
    }

    private companion object {
        val KEYS = listOf("serial_baud_rate", "serial_data_bits", "serial_parity", "serial_stop_bits", "serial_flow_control")
    }
}
