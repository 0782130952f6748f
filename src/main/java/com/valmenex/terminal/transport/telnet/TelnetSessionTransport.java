/*
 * Bridges TerminalTransport to the library's TelnetClient. connect and disconnect are passed
 * straight to the client. The client calls back through the TelnetChannelCallback methods, because
 * the constructor registers this object in the options. onConnect and onDisconnect keep the
 * connected flag and notify the base class, and write and resizeImpl do nothing until onConnect
 * has run. Incoming data goes to whichever output stream was set last, and errors and log messages
 * go to the ConnectionLogger.
 */
package com.valmenex.terminal.transport.telnet;

import com.valmenex.termius.libtermius.TelnetClient;
import com.valmenex.termius.libtermius.wrappers.ConnectionLogger;
import com.valmenex.termius.libtermius.wrappers.options.TelnetChannelCallback;
import com.valmenex.termius.libtermius.wrappers.options.TelnetOptions;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.terminal.model.OSType;
import app.terminal.transport.TerminalTransport;
import terminal.core.lib.transport.common.types.EmulationType;
import terminal.core.lib.transport.common.types.TransportType;
import timber.log.Timber;

/**
 * Terminal transport over the library's telnet client: what the host sends goes to the
 * terminal's output stream, what the user types goes to the host.
 */
public class TelnetSessionTransport extends TerminalTransport implements TelnetChannelCallback {
    private final TelnetOptions options;
    private final TelnetClient client = new TelnetClient();
    private final ConnectionLogger logger = new ConnectionLogger();
    /**
     * Volatile, so a value set by a callback is seen by write, resizeImpl and isConnected on any
     * thread.
     */
    private volatile boolean connected;
    private OutputStream outputStream;

    public TelnetSessionTransport(TelnetOptions options) {
        super(TransportType.Telnet);
        this.options = options;
        // The callback must be registered before connect, or onConnect, onData and the other
        // callbacks would not reach this object.
        options.setTelnetChannelCallback(this);
    }

    @Override
    public void connect() {
        client.connect(options);
    }

    @Override
    public void disconnect() {
        client.close();
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public ConnectionLogger getLogger() {
        return logger;
    }

    @Override
    public OSType getOSType() {
        return OSType.Unknown;
    }

    @Override
    public List<String> getHistoryCommands() {
        return new ArrayList<>();
    }

    @Override
    public void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    @Override
    public void write(byte[] bytes) {
        if (!connected) {
            // Input sent before onConnect or after onDisconnect is dropped, not queued.
            return;
        }
        try {
            client.write(bytes);
        } catch (IOException e) {
            Timber.e(e);
        }
    }

    @Override
    protected boolean resizeImpl(int columns, int rows, int width, int height) {
        // A resize before connecting, or one whose write to the client fails, returns false.
        if (!connected) {
            return false;
        }
        try {
            client.resize(columns, rows);
            return true;
        } catch (IOException e) {
            Timber.e(e);
            return false;
        }
    }

    @Override
    protected void onTerminalSessionTypeUpdate(EmulationType terminalSessionType) {
    }

    @Override
    public void onConnect() {
        connected = true;
        notifyOnConnected();
    }

    @Override
    public void onData(byte[] data) {
        // The field is read once into a local, so a concurrent setOutputStream cannot swap the
        // stream between the null check and the write. Data that arrives before a stream is set is
        // dropped.
        OutputStream out = outputStream;
        if (out == null) {
            return;
        }
        try {
            out.write(data);
            out.flush();
        } catch (IOException e) {
            Timber.e(e);
        }
    }

    @Override
    public void onDisconnect() {
        connected = false;
        notifyOnDisconnected();
    }

    @Override
    public void onError(int error, int subcode, String message) {
        // The error is also put in the connection log, with the fixed level and code shown, before
        // listeners hear of the failure. The connected flag is not changed here.
        logger.log(1, 2, message);
        notifyOnFail(error, subcode, message);
    }

    @Override
    public void onLogMessage(int debugLevel, int errorCode, String errorText) {
        logger.log(debugLevel, errorCode, errorText);
    }
}
