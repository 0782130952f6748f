/*
 * Connects a terminal session to a USB serial device, applying the optional line settings and
 * forwarding what the device sends to an output stream. Coroutines launched on the main dispatcher
 * hop to one single-thread dispatcher for every device call and stream write, so serial work runs
 * in the order it was queued. A broadcast receiver registered at construction calls disconnect
 * when this device is unplugged. Call connect first; disconnect closes the session and the serial
 * thread, and dispose cancels the scope.
 */
package com.valmenex.terminal.transport.serial

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import app.terminal.model.OSType
import terminal.core.lib.transport.common.types.TransportType
import terminal.core.lib.transport.common.types.EmulationType
import app.terminal.transport.TerminalTransport
import app.usb.serial.SerialDevice
import app.usb.serial.SerialReadCallback
import com.valmenex.termius.libtermius.wrappers.ConnectionLogger
import com.server.auditor.ssh.client.app.TermiusApplication
import java.io.OutputStream
import java.util.concurrent.Executors
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SerialSessionTransport(private val usbDevice: UsbDevice,
                             private val baudRate: Int?,
                             private val dataBits: Int?,
                             private val stopBits: Int?,
                             private val parity: Int?,
                             private val flowControl: Int?): TerminalTransport(TransportType.Serial) {

    private var session : SerialDevice? = null
    /**
     * False both before connect has assigned a session and after dispose clears it.
     */
    override fun isConnected(): Boolean = session?.isOpen() ?: false

    private val connectionLogger = ConnectionLogger()

    override fun getLogger(): ConnectionLogger = connectionLogger

    /**
     * Returns a new empty list each call, as no command history is kept.
     */
    override fun getHistoryCommands(): List<String> = ArrayList()

    override fun getOSType(): OSType = OSType.Unknown

    private var outputStream: OutputStream? = null

    // All serial I/O runs on one dedicated thread.
    private val executorDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private val job = SupervisorJob()
    /**
     * Launches start on the main dispatcher, so the notify calls in connect run there. The empty
     * exception handler absorbs failures of launched coroutines, and the SupervisorJob keeps one
     * failed launch from cancelling the others.
     */
    private val scope = CoroutineScope(job + Dispatchers.Main + CoroutineExceptionHandler { _, _ -> })

    // Disconnects when this transport's USB device is unplugged.
    private val usbReceiver : BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (UsbManager.ACTION_USB_DEVICE_DETACHED == intent.action) {
                val device: UsbDevice? = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                // Compares by equals, so a detach event for any other USB device is ignored.
                if (device != null && usbDevice == device) {
                    disconnect()
                }
            }
        }
    }

    private val usbManager = TermiusApplication.getTermiusAppContext()
        .getSystemService(Context.USB_SERVICE) as UsbManager

    private val ioListener = SerialReadCallback { read -> onRead(read) }

    init {
        val filter = IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED)
        // Registration happens at construction, not in connect, and is undone only in disconnect.
        TermiusApplication.getTermiusAppContext().registerReceiver(usbReceiver, filter)
    }

    override fun connect() {
        scope.launch {
            // The session is assigned on the main dispatcher once creation on the serial thread
            // returns, before the second block runs.
            session = withContext(executorDispatcher) {
                SerialDevice.create(usbDevice, usbManager.openDevice(usbDevice))
            }
            withContext(executorDispatcher) {
                session?.let {
                    // The port is opened before any setting is applied; each null setting leaves
                    // that value unchanged on the device.
                    it.open()

                    baudRate?.let { rate ->
                        it.setBaudRate(rate)
                    }
                    dataBits?.let { bits ->
                        it.setDataBits(bits)
                    }
                    stopBits?.let { sBits ->
                        it.setStopBits(sBits)
                    }
                    parity?.let { prt ->
                        it.setParity(prt)
                    }
                    flowControl?.let { flowCtrl ->
                        it.setFlowControl(flowCtrl)
                    }

                    // From here each received chunk goes through ioListener to onRead.
                    it.read(ioListener)
                }
            }
            // Runs on the main dispatcher only after the serial-thread block above has returned.
            notifyOnConnected()
            notifyOnMetadata()
        }
    }

    override fun disconnect() {
        val closingSession = session
        val closingStream = outputStream
        // Clearing the field first means an onRead block that runs later finds no stream and drops
        // its data instead of writing to the closing one.
        outputStream = null
        // Closing runs on the serial thread, after any serial work already queued there.
        executorDispatcher.dispatch(EmptyCoroutineContext, Runnable {
            closingSession?.close()
            closingStream?.close()
        })
        // The serial thread ends once the queued work, the closing included, has run.
        executorDispatcher.close()
        TermiusApplication.getTermiusAppContext().unregisterReceiver(usbReceiver)
        notifyOnDisconnected()
    }

    override fun dispose() {
        scope.cancel()
        // With no session, isConnected returns false and later writes do nothing.
        session = null
        executorDispatcher.close()
    }

    override fun setOutputStream(os: OutputStream?) {
        // Passing null stops forwarding of received data.
        this.outputStream = os
    }

    override fun write(bytes: ByteArray) {
        scope.launch {
            withContext(executorDispatcher) {
                // The call returns at once; the bytes are written when the serial thread reaches
                // this block.
                session?.write(bytes)
            }
        }
    }

    override fun resizeImpl(cols: Int, rows: Int, pixWidth: Int, pixHeight: Int): Boolean {
        // Nothing is sent to the device for a size change.
        return false
    }

    override fun onTerminalSessionTypeUpdate(sessionType: EmulationType) {
    }

    private fun onRead(data: ByteArray) {
        scope.launch {
            withContext(executorDispatcher) {
                // The field is read on the serial thread when the block runs, not when the data
                // arrived.
                outputStream?.write(data)
                outputStream?.flush()
            }
        }
    }
}
