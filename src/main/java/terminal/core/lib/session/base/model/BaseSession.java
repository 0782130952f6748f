/*
 * Holds one transport and an optional state listener, and turns transport calls and events into
 * listener callbacks. connect and disconnect call the transport and then a subclass hook. The
 * notify methods are the only route to the listener, and each skips the call when none is set. A
 * subclass supplies the three hooks and forwards its transport's events to the notify methods.
 */
package terminal.core.lib.session.base.model;

import com.valmenex.termius.libtermius.wrappers.ConnectionLogger;

import app.terminal.transport.Transport;
import terminal.core.lib.session.base.listener.state.OnSessionStateChangedListener;
import terminal.core.lib.session.base.type.SessionType;

/**
 * A session over one transport: connects and disconnects it and reports its state changes to
 * the listener. Subclasses forward their transport's events to the notify methods.
 */
public abstract class BaseSession<T extends Transport> {
    private final SessionType sessionType;
    protected T mTransport;
    private OnSessionStateChangedListener onSessionStateChangedListener;
    private String network;
    /**
     * Volatile, so a value set by disconnect is seen by threads that call isDisconnectStarted.
     * Nothing here sets it back to false.
     */
    private volatile boolean disconnectStarted;

    protected BaseSession(SessionType sessionType, T transport) {
        this.sessionType = sessionType;
        this.mTransport = transport;
    }

    public SessionType getSessionType() {
        return sessionType;
    }

    public T getTransport() {
        return mTransport;
    }

    public OnSessionStateChangedListener getOnSessionStateChangedListener() {
        return onSessionStateChangedListener;
    }

    public void setOnSessionStateChangedListener(OnSessionStateChangedListener listener) {
        this.onSessionStateChangedListener = listener;
    }

    public ConnectionLogger getConnectionLogger() {
        return mTransport.getLogger();
    }

    public void setConnectionLogger(ConnectionLogger logger) {
        mTransport.setLogger(logger);
    }

    /**
     * The network the session was opened on, so a lost network closes it.
     */
    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public boolean isConnected() {
        return mTransport.isConnected();
    }

    public boolean isDisconnectStarted() {
        return disconnectStarted;
    }

    /**
     * Starts the transport. A transport that throws is reported through onConnectProcessingFailed.
     */
    public void connect() {
        // Any exception from the transport, runtime ones included, is caught, so transport
        // failures never leave connect. The failure hook then gets codes 0 and 0.
        try {
            mTransport.connect();
            onConnectProcessingSuccessful();
        } catch (Exception e) {
            onConnectProcessingFailed(0, 0, e.getMessage());
        }
    }

    public void disconnect() {
        // Set before the transport call, so the flag is true even when disconnect throws.
        disconnectStarted = true;
        try {
            mTransport.disconnect();
            onDisconnectProcessingSuccessful();
        } catch (Exception e) {
            // A failed disconnect goes straight to the listener rather than through a subclass
            // hook, with codes 0 and 0 and a message that may be null.
            notifyFailed(0, 0, e.getMessage());
        }
    }

    protected void notifyOnConnect() {
        // With no listener set, the event is dropped, not kept for a listener set later.
        if (onSessionStateChangedListener != null) {
            onSessionStateChangedListener.onConnect();
        }
    }

    protected void notifyOnDisconnect() {
        if (onSessionStateChangedListener != null) {
            onSessionStateChangedListener.onDisconnect();
        }
    }

    protected void notifyFailed(int errorCode, int subCode, String message) {
        if (onSessionStateChangedListener != null) {
            onSessionStateChangedListener.onFailed(errorCode, subCode, message);
        }
    }

    protected void notifyOnPause() {
        if (onSessionStateChangedListener != null) {
            onSessionStateChangedListener.onPause();
        }
    }

    protected void notifyOnResume() {
        if (onSessionStateChangedListener != null) {
            onSessionStateChangedListener.onResume();
        }
    }

    protected void notifyOnMetadataUpdate() {
        if (onSessionStateChangedListener != null) {
            onSessionStateChangedListener.onMetadataUpdate();
        }
    }

    protected abstract void onConnectProcessingSuccessful();

    protected abstract void onDisconnectProcessingSuccessful();

    protected abstract void onConnectProcessingFailed(int errorCode, int subCode, String message);
}
