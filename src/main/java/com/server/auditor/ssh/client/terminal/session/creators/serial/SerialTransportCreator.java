/*
 * The USB device and the baud rate, data bits, stop bits, parity and flow control are read from
 * the stored SerialProperties at each create() call, not at construction, and go to a new
 * SerialSessionTransport.
 */
package com.server.auditor.ssh.client.terminal.session.creators.serial;

import com.server.auditor.ssh.client.models.properties.SerialProperties;
import com.server.auditor.ssh.client.terminal.session.transport.creator.TransportCreator;
import com.valmenex.terminal.transport.serial.SerialSessionTransport;

import app.terminal.transport.TerminalTransport;

/**
 * Makes a transport over the USB serial device with the connection's line settings.
 */
public class SerialTransportCreator extends TransportCreator<TerminalTransport> {
    private final SerialProperties serialProperties;

    public SerialTransportCreator(SerialProperties serialProperties) {
        this.serialProperties = serialProperties;
    }

    @Override
    public TerminalTransport create() {
        return new SerialSessionTransport(serialProperties.getUsbDevice(), serialProperties.getBaudRate(),
                serialProperties.getDataBits(), serialProperties.getStopBits(), serialProperties.getParity(),
                serialProperties.getFlowControl());
    }
}
