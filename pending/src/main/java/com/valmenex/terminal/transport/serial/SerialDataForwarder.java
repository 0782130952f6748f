/*
 * Adapts a serial device listener to a transport by passing each received buffer, along with the
 * transport given at construction, to a static relay method.
 */
package com.valmenex.terminal.transport.serial;

import terminal.device.serial.SerialDataListener;

/*
* Forwards received serial data to SerialSessionTransport.relayRead.
*/
public final class SerialDataForwarder implements SerialDataListener {
    public final SerialSessionTransport transport;

    public SerialDataForwarder(SerialSessionTransport transport) {
        this.transport = transport;
    }

    @Override
    public final void onDataReceived(byte[] buf) {
        SerialSessionTransport.relayRead(transport, buf);
    }
}
