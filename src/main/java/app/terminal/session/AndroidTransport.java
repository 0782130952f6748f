/*
 * Terminal transport reporting the Android OS type that moves no data: connect, disconnect,
 * dispose and write do nothing, isConnected is always false, and history is always a new empty
 * list.
 */
package app.terminal.session;

import com.valmenex.termius.libtermius.wrappers.ConnectionLogger;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.terminal.model.OSType;
import terminal.core.lib.transport.common.types.TransportType;
import terminal.core.lib.transport.common.types.EmulationType;
import app.terminal.transport.TerminalTransport;

public class AndroidTransport extends TerminalTransport {

    public AndroidTransport(TransportType transportType) {
        super(transportType);

    }

    @Override
    public ConnectionLogger getLogger() {
        // Each call returns a new logger, so nothing logged is shared between callers.
        return new ConnectionLogger();
    }

    @Override
    protected boolean resizeImpl(int columns, int rows, int width, int height) {
        // Returning false means TerminalTransport.resize never updates the stored width and
        // height.
        return false;
    }

    @Override
    protected void onTerminalSessionTypeUpdate(EmulationType terminalSessionType) {

    }

    @Override
    public void connect() throws Exception {

    }

    @Override
    public void disconnect() throws Exception {

    }

    @Override
    public void dispose() {

    }

    @Override
    public OSType getOSType() {
        return OSType.Android;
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
    public boolean isConnected() {
        return false;
    }
}
