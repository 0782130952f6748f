/*
 * Base transport that fixes a session type at construction and declares the connect, disconnect,
 * dispose and connected-state operations. State changes go to an optional StateListener that
 * subclasses assign directly through the protected field, since the class has no setter. Each
 * notify method skips the call when none is set.
 */
package app.terminal.transport;

import com.valmenex.termius.libtermius.wrappers.ConnectionLogger;

import terminal.core.lib.session.base.type.SessionType;

public abstract class Transport {
    private SessionType mSessionType;
    protected StateListener mOnSessionTransportStateChanged;

    protected Transport(SessionType sessionType) {
        mSessionType = sessionType;
    }

    public SessionType getSessionType() {
        return mSessionType;
    }

    /**
     * Does nothing by default and stores nothing, so getLogger does not return a logger passed
     * here unless a subclass overrides this.
     */
    public void setLogger(ConnectionLogger logger) {

    }

    public abstract ConnectionLogger getLogger();

    public abstract void connect() throws Exception;

    public abstract void disconnect() throws Exception;

    public abstract void dispose();

    public abstract boolean isConnected();

    protected void notifyOnConnected() {
        if (mOnSessionTransportStateChanged != null) {
            mOnSessionTransportStateChanged.onConnected();

        }
    }

    protected void notifyOnDisconnected() {
        if (mOnSessionTransportStateChanged != null) {
            mOnSessionTransportStateChanged.onDisconnected();
        }
    }


    protected void notifyOnFail(int exitStatus, int exitSignal, String errMsg) {
        if (mOnSessionTransportStateChanged != null) {
            mOnSessionTransportStateChanged.onFail(exitStatus, exitSignal, errMsg);
        }
    }

    public interface StateListener {
        void onConnected();

        void onFail(int exitStatus, int exitSignal, String errMsg);

        void onDisconnected();
    }
}
