/*
 * Every call but connect does nothing or returns a fixed value: never connected, Unknown OS, empty
 * history, resize refused; connect logs, then reports failure with code 1.
 */
package com.valmenex.terminal.transport.mosh;

import com.valmenex.termius.libtermius.wrappers.ConnectionLogger;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.terminal.model.OSType;
import app.terminal.transport.TerminalTransport;
import terminal.core.lib.transport.common.types.EmulationType;
import terminal.core.lib.transport.common.types.TransportType;

/**
 * Stand-in for the native library's mosh client, which can't be had here: connecting to the
 * mosh-server that was started fails at once with "Mosh is not available".
 */
public class MoshClientTransport extends TerminalTransport {
    private final ConnectionLogger logger = new ConnectionLogger();

    public MoshClientTransport(String host, String port, String key) {
        super(TransportType.MOSH);
    }

    @Override
    public void connect() {
        logger.log(1, 2, "Mosh is not available");
        notifyOnFail(1, 0, "Mosh is not available");
    }

    @Override
    public void disconnect() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isConnected() {
        return false;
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
    }

    @Override
    public void write(byte[] bytes) {
    }

    @Override
    protected boolean resizeImpl(int columns, int rows, int width, int height) {
        return false;
    }

    @Override
    protected void onTerminalSessionTypeUpdate(EmulationType terminalSessionType) {
    }
}
