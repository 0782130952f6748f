package terminal.core.lib.session;

import java.util.List;

import app.terminal.model.OSType;
import app.terminal.transport.TerminalTransport;
import terminal.core.lib.transport.common.types.TransportType;
import terminal.theme.ColorScheme;

/**
 * A terminal session with what its transport learns about the host: the OS type and the shell
 * history, and whether a roaming (mosh) connection is paused.
 */
public class TerminalSession extends TerminalSessionHandle {
    private volatile boolean paused;

    public TerminalSession(TerminalTransport transport, int columns, int rows,
                           int scrollbackLines, ColorScheme colorScheme) {
        super(transport, columns, rows, scrollbackLines, colorScheme);
    }

    public OSType getOSType() {
        return mTransport.getOSType();
    }

    public List<String> getHistoryCommands() {
        return mTransport.getHistoryCommands();
    }

    public TransportType getTransportType() {
        return mTransport.getTransportType();
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
