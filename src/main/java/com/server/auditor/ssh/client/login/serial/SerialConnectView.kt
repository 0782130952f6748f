package com.server.auditor.ssh.client.login.serial

import com.server.auditor.ssh.client.models.Host
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The serial connection parameters screen, driven by SerialConnectParametersPresenter. A blank
 * field leaves that line setting to the device.
 */
interface SerialConnectView : MvpView {
    @AddToEndSingle
    fun showInitialState()

    @AddToEndSingle
    fun clearFields()

    /** Opens the terminal of the serial connection. */
    @OneExecution
    fun showHost(host: Host)

    /** While connecting, or with no device, Connect is off. */
    @AddToEndSingle
    fun setConnecting(connecting: Boolean)

    @AddToEndSingle
    fun setBaudRate(baudRate: Int)

    @AddToEndSingle
    fun setDataBits(dataBits: Int)

    @AddToEndSingle
    fun setParity(parity: Int)

    @AddToEndSingle
    fun setStopBits(stopBits: Int)

    @AddToEndSingle
    fun setFlowControl(flowControl: Int)

    /** Asks for the device with the typed line settings. */
    @OneExecution
    fun showConnectionScreen()
}
