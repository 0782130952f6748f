/*
 * Connects the serial-port parameter screen with SerialConnectInteractor. View events such as USB
 * attach and detach, granted permissions and button clicks go to the interactor, mostly in
 * coroutines in presenterScope. The interactor reports back through the ParametersListener
 * callbacks, and the presenter turns those into viewState updates. The presenter passes itself to
 * the interactor when it is built, so the two work as a pair.
 */
package com.server.auditor.ssh.client.presenters

import android.hardware.usb.UsbDevice
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.interactors.SerialConnectInteractor
import com.server.auditor.ssh.client.login.serial.SerialConnectView
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.repositories.UsbDeviceAdapter
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class SerialConnectParametersPresenter : MvpPresenter<SerialConnectView>(),
    SerialConnectInteractor.ParametersListener {


    //region DI
    private val interactor = SerialConnectInteractor(
        AppSettings.getInstance().insensitiveKeyValueRepository,
        UsbDeviceAdapter(AnalyticsTracker.getInstance()),
        this
    )

    //endregion
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showInitialState()
        // Runs after showInitialState, so any callback the interactor makes during initialization
        // applies on top of the initial state.
        interactor.initialize()
    }

    override fun resetView() {
        viewState.clearFields()
    }

    override fun showHost(host: Host) {
        viewState.showHost(host)
    }

    override fun disableConnecting() {
        // Launching in presenterScope ties the view update to the presenter's lifetime, whatever
        // path the interactor takes to call back.
        presenterScope.launch {
            viewState.setConnecting(true)
        }
    }

    override fun enableConnecting() {
        presenterScope.launch {
            viewState.setConnecting(false)
        }
    }

    override fun onValuesReady(
        baudRate: Int,
        dataBits: Int,
        parity: Int,
        stopBits: Int,
        flowControl: Int
    ) {
        // All five values are applied in one coroutine, in a fixed order.
        presenterScope.launch {
            viewState.setBaudRate(baudRate)
            viewState.setDataBits(dataBits)
            viewState.setParity(parity)
            viewState.setStopBits(stopBits)
            viewState.setFlowControl(flowControl)
        }
    }

    fun onStartConnectionClicked() {
        presenterScope.launch {
            viewState.showConnectionScreen()
        }
    }

    fun onDeviceAttached() {
        presenterScope.launch {
            interactor.handleAvailableDevice()
        }
    }

    fun onDeviceDetached() {
        presenterScope.launch {
            interactor.handleNoDevice()
        }
    }

    fun onDevicePermissionsGranted(
        device: UsbDevice,
        baudRate: Int?,
        dataBits: Int?,
        parity: Int?,
        bits: Int?,
        flowControl: Int?
    ) {
        presenterScope.launch {
            // The nullable values are passed on unchanged, and applyPermissions decides what null
            // means.
            interactor.applyPermissions(device, baudRate, dataBits, parity, bits, flowControl)
        }
    }

    /**
     * Takes the same path as onDeviceAttached, so finding a device first and attaching one later
     * are handled alike.
     */
    fun onFirstDeviceAvailable() {
        presenterScope.launch {
            interactor.handleAvailableDevice()
        }
    }

    fun onNoDeviceAttached() {
        presenterScope.launch {
            interactor.handleNoDevice()
        }
    }

    fun onResetParametersClicked() {
        presenterScope.launch {
            interactor.resetParameters();
        }
    }
}
