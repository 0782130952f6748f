/*
 * Lets the user set serial line values and connect to one USB device. Presenter decisions arrive
 * through the SerialConnectView calls. onStart registers a USB receiver and picks the device, and
 * onStop unregisters it, so USB broadcasts are heard only while the fragment is started.
 * showConnectionScreen connects at once when the app already holds permission for the device;
 * otherwise it requests permission, and the receiver connects when the grant broadcast arrives.
 * connect reads the five fields in a fixed order and hands them to the presenter as nullable
 * numbers.
 */
package com.server.auditor.ssh.client.fragments.serial

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.login.serial.SerialConnectView
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.presenters.SerialConnectParametersPresenter
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The line settings of a serial connection over the first USB device, and Connect, which opens
 * its terminal once the user lets the app use the device.
 */
class SerialConnectParameters : MvpAppCompatFragment(), SerialConnectView {
    val presenter: SerialConnectParametersPresenter by moxyPresenter {
        SerialConnectParametersPresenter()
    }

    /**
     * The device that Connect uses: the first one listed at start, then the most recently attached
     * one, and null after it is detached.
     */
    private var device: UsbDevice? = null

    /**
     * The order matters, because connect passes the parsed values by index as baud rate, data
     * bits, parity, stop bits and flow control.
     */
    private val fields = intArrayOf(R.id.serial_baud_rate, R.id.serial_data_bits, R.id.serial_parity,
        R.id.serial_stop_bits, R.id.serial_flow_control)

    // A device plugged in or out while the screen shows, and the user's answer to the permission request.
    private val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val usbDevice: UsbDevice? = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
            when (intent.action) {
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                    device = usbDevice
                    presenter.onDeviceAttached()
                }
                // Only detaching the current device clears it; unplugging any other device leaves
                // the choice as it is.
                UsbManager.ACTION_USB_DEVICE_DETACHED -> if (usbDevice == device) {
                    device = null
                    presenter.onDeviceDetached()
                }
                // A denied request, or a broadcast that carries no device, does nothing.
                ACTION_USB_PERMISSION -> if (usbDevice != null
                    && intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    connect(usbDevice)
                }
            }
        }
    }

    /**
     * Looked up on every access, so it needs the fragment to be attached to a context.
     */
    private val usbManager: UsbManager
        get() = requireContext().getSystemService(Context.USB_SERVICE) as UsbManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.serial_connect_parameters, container, false)
        view.findViewById<View>(R.id.serial_connect_button).setOnClickListener(SerialConnectParametersFirstClickListener(this))
        view.findViewById<View>(R.id.serial_reset_button).setOnClickListener(SerialConnectParametersSecondClickListener(this))
        return view
    }

    override fun onStart() {
        super.onStart()
        val filter = IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        filter.addAction(ACTION_USB_PERMISSION)
        // The permission intent built in showConnectionScreen is limited to this package, so it
        // can reach this receiver even though the receiver is not exported.
        ContextCompat.registerReceiver(requireContext(), usbReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        // Takes whichever device the map yields first, so with several devices attached, the user
        // does not choose which one is used. This runs on each start and replaces any device kept
        // before.
        device = usbManager.deviceList.values.firstOrNull()
        if (device != null) presenter.onFirstDeviceAvailable() else presenter.onNoDeviceAttached()
    }

    override fun onStop() {
        // Pairs with the registration in onStart; without this call the receiver would stay
        // registered after the screen stops.
        requireContext().unregisterReceiver(usbReceiver)
        super.onStop()
    }

    override fun showInitialState() = setConnecting(true)

    /**
     * Blanks all five fields, which connect then reads as null.
     */
    override fun clearFields() = fields.forEach { requireView().findViewById<EditText>(it).setText("") }

    override fun showHost(host: Host) {
        // Opens a terminal session for the host the presenter built, then pops this screen off the
        // back stack.
        TerminalConnectionManager.startTerminalSession(requireActivity(), host)
        parentFragmentManager.popBackStack()
    }

    override fun setConnecting(connecting: Boolean) {
        requireView().findViewById<View>(R.id.serial_connect_button).isEnabled = !connecting
    }

    override fun setBaudRate(baudRate: Int) = setField(R.id.serial_baud_rate, baudRate)

    override fun setDataBits(dataBits: Int) = setField(R.id.serial_data_bits, dataBits)

    override fun setParity(parity: Int) = setField(R.id.serial_parity, parity)

    override fun setStopBits(stopBits: Int) = setField(R.id.serial_stop_bits, stopBits)

    override fun setFlowControl(flowControl: Int) = setField(R.id.serial_flow_control, flowControl)

    override fun showConnectionScreen() {
        // With no device, Connect does nothing.
        val usbDevice = device ?: return
        if (usbManager.hasPermission(usbDevice)) {
            connect(usbDevice)
        } else {
            val permission = Intent(ACTION_USB_PERMISSION).setPackage(requireContext().packageName)
            // The intent is mutable so the system can add the device and grant extras that the
            // receiver reads.
            usbManager.requestPermission(usbDevice,
                PendingIntent.getBroadcast(requireContext(), 0, permission, PendingIntent.FLAG_MUTABLE))
        }
    }

    private fun setField(id: Int, value: Int) = requireView().findViewById<EditText>(id).setText(value.toString())

    /** A blank field leaves its setting to the device. */
    private fun connect(usbDevice: UsbDevice) {
        // A blank or non-numeric field parses to null: "9600" gives 9600, while "" or "abc" gives
        // null.
        val values = fields.map { requireView().findViewById<EditText>(it).text.toString().toIntOrNull() }
        presenter.onDevicePermissionsGranted(usbDevice, values[0], values[1], values[2], values[3], values[4])
    }

    /** The buttons, as their listeners call them. */
    object ViewsSetup {
        /**
         * Called from the button listeners set in onCreateView: Connect and reset go straight to
         * the presenter.
         */
        @JvmStatic
        fun onFirstButtonClick(fragment: SerialConnectParameters, view: View) = fragment.presenter.onStartConnectionClicked()

        @JvmStatic
        fun onSecondButtonClick(fragment: SerialConnectParameters, view: View) = fragment.presenter.onResetParametersClicked()
    }

    private companion object {
        const val ACTION_USB_PERMISSION = "com.server.auditor.ssh.client.USB_SERIAL_PERMISSION"
    }
}
