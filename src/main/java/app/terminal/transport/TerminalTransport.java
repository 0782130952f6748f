/*
 * Adds terminal state on top of Transport: a fixed transport type, pixel width and height, the
 * emulation type and a TransportListener. Subclasses supply the resize and emulation hooks and
 * byte I/O, while the final public methods wrap those hooks and update state only after them.
 * Connection events go to the TransportListener, which also receives pause, resume and metadata
 * notices.
 */
package app.terminal.transport;

import java.io.OutputStream;
import java.util.List;

import terminal.core.lib.session.base.type.SessionType;
import app.terminal.model.OSType;
import terminal.core.lib.transport.common.types.TransportType;
import terminal.core.lib.transport.common.types.EmulationType;
import app.terminal.state.listener.TransportListener;

/**
 * Transport describes means of terminal data transfer to/from Host.
 */
public abstract class TerminalTransport extends Transport {
    private final TransportType mTransportType;
    private int mWidth;
    private int mHeight;
    /**
     * Starts as VT100 until setTerminalSessionType is called.
     */
    private EmulationType mTerminalSessionType = EmulationType.VT100;
    private TransportListener mOnTransportStateChangedListener;

    protected TerminalTransport(TransportType transportType) {
        // Every terminal transport reports the Terminal session type.
        super(SessionType.Terminal);
        mTransportType = transportType;
    }

    public final TransportType getTransportType() {
        return mTransportType;
    }

    public final int getWidth() {
        return mWidth;
    }

    public final int getHeight() {
        return mHeight;
    }

    public abstract OSType getOSType();

    public final EmulationType getTerminalSessionType() {
        return mTerminalSessionType;
    }

    /**
     * These overrides do not call super, so for terminal transports connection events reach only
     * the TransportListener, never the base StateListener; with no listener set they are dropped.
     */
    @Override
    protected void notifyOnConnected() {
        if (mOnTransportStateChangedListener != null) {
            mOnTransportStateChangedListener.onConnected();
        }
    }

    @Override
    protected void notifyOnDisconnected() {
        if (mOnTransportStateChangedListener != null) {
            mOnTransportStateChangedListener.onDisconnected();
        }
    }

    @Override
    protected void notifyOnFail(int exitStatus, int exitSignal, String errMsg) {
        if (mOnTransportStateChangedListener != null) {
            mOnTransportStateChangedListener.onFail(exitStatus, exitSignal, errMsg);
        }
    }

    protected void notifyOnPause() {
        if (mOnTransportStateChangedListener != null) {
            mOnTransportStateChangedListener.onPause();
        }
    }

    protected void notifyOnResume() {
        if (mOnTransportStateChangedListener != null) {
            mOnTransportStateChangedListener.onResume();
        }
    }

    protected void notifyOnMetadata() {
        if (mOnTransportStateChangedListener != null) {
            mOnTransportStateChangedListener.onMetadata();
        }
    }

    /**
     * Stored sizes change only when resizeImpl reports success, and only the pixel dimensions are
     * kept; columns and rows go solely to the subclass.
     */
    public final void resize(final int columns,
                             final int rows,
                             final int pixelWidth,
                             final int pixelHeight) {
        if (resizeImpl(columns, rows, pixelWidth, pixelHeight)) {
            mWidth = pixelWidth;
            mHeight = pixelHeight;
        }
    }

    protected abstract boolean resizeImpl(final int columns,
                                          final int rows,
                                          final int pixelWidth,
                                          final int pixelHeight);

    protected abstract void onTerminalSessionTypeUpdate(EmulationType terminalSessionType);

    /**
     * Set EmulationType of TerminalTransport
     */
    public final void setTerminalSessionType(EmulationType terminalSessionType) {
        // The hook runs before the field changes, so during it getTerminalSessionType still
        // returns the previous type, and if it throws the stored type stays unchanged.
        onTerminalSessionTypeUpdate(terminalSessionType);
        mTerminalSessionType = terminalSessionType;
    }

    /**
     * Passing null stops all notifications.
     */
    public final void setOnTransportStateChangedListener(TransportListener transportStateChangedListener) {
        mOnTransportStateChangedListener = transportStateChangedListener;
    }

    public abstract List<String> getHistoryCommands();


    /**
     * @param outputStream for setup
     */
    public abstract void setOutputStream(OutputStream outputStream);

    /**
     * @param bytes to write into the underlying stream.
     */
    public abstract void write(byte[] bytes);

}
