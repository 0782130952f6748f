/*
 * Wraps a LibTermiusSshClient as a background Transport that opens one port forwarding described
 * by an IPFRule. A rule must be set before connect. connect turns the rule's type string into
 * PortForwardingOptions through TYPES_MAP and gives them to the client before connecting it. The
 * client's state callbacks and the options' connected listener both go through one
 * OnClientStateChangedListener, which passes them on as this transport's own notifications. The
 * transport counts as connected only when the client is connected and its options hold a
 * forwarding object.
 */
package com.valmenex.termius.libtermius.wrappers;

import terminal.core.lib.session.base.type.SessionType;
import app.terminal.transport.Transport;
import app.terminal.model.PortForwardingType;
import com.valmenex.terminal.transport.ssh.listeners.OnClientStateChangedListener;
import com.valmenex.terminal.transport.ssh.portforwarding.IPFRule;
import com.valmenex.termius.libtermius.wrappers.options.PortForwardingOptions;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;

import java.util.HashMap;
import java.util.Map;

public class PortForwardingSessionTransport extends Transport {

    /**
     * Maps the rule type strings returned by IPFRule.getType to forwarding kinds. The static block
     * fills it once, and preparePortForwardingOptions reads it.
     */
    public static Map<String, PortForwardingType> TYPES_MAP = new HashMap<>();
    private ConnectionLogger connectionLogger = new ConnectionLogger();
    private LibTermiusSshClient mLibTermiusSshClient;
    private IPFRule mPortForwardingRule;
    /**
     * Both the client's state callbacks and runOnClientConnected go through this listener, so both
     * routes end in the same notify calls.
     */
    private OnClientStateChangedListener mOnClientStateChanged = new OnClientStateChangedListener() {

        @Override
        public void onConnected() {
            // Notifies only when isConnected also finds a forwarding object in the options, so a
            // connected client whose forwarding is not yet set up reports nothing here.
            if (isConnected()) {
                notifyOnConnected();
            }
        }

        @Override
        public void onDisconnected() {
            notifyOnDisconnected();
        }

        @Override
        public void onFailed(int code, int errorTarget, String message) {
            notifyOnFail(code, errorTarget, message);
        }
    };

    static {
        TYPES_MAP.put("Local Rule", PortForwardingType.Local);
        TYPES_MAP.put("Remote Rule", PortForwardingType.Remote);
        TYPES_MAP.put("Dynamic Rule", PortForwardingType.Dynamic);
    }

    protected PortForwardingSessionTransport(SshOptions options) {
        super(SessionType.Background);
        // The client is built here with the options and listener attached. connect later adds the
        // forwarding options to this same client.
        mLibTermiusSshClient = new LibTermiusSshClient(options);
        mLibTermiusSshClient.setOnClientStateChangedListener(mOnClientStateChanged);
    }

    /***
     * Called once the port forwarding is established.
     ***/
    private void runOnClientConnected() {
        // Goes through the client-connected path, so the isConnected check there decides whether
        // listeners hear about the forwarding.
        mOnClientStateChanged.onConnected();
    }

    /**
     * Builds the port forwarding options for the type of the given rule.
     *
     * @return {@link PortForwardingOptions} filled with the all needed data
     */
    private PortForwardingOptions preparePortForwardingOptions(IPFRule rule) {
        PortForwardingOptions portForwardingOptions = null;
        // This method reference adapts runOnClientConnected to IOnPortForwardingConnected, and
        // each factory call below receives it.
        IOnPortForwardingConnected listener = this::runOnClientConnected;
        // For a type string that is not one of the map keys, get returns null, and switching on a
        // null enum throws NullPointerException.
        switch (TYPES_MAP.get(rule.getType())) {
            case Local:
                portForwardingOptions = PortForwardingOptions.createLocalPortForwarding(rule.getBoundAddress(),
                        rule.getHost(), rule.getLocalPort(), rule.getRemotePort(), listener);
                break;
            case Remote:
                portForwardingOptions = PortForwardingOptions.createRemotePortForwarding(rule.getBoundAddress(),
                        rule.getHost(), rule.getLocalPort(), rule.getRemotePort(), listener);
                break;
            case Dynamic:
                // Dynamic forwarding takes no host or remote port, only the bound address and the
                // local port.
                portForwardingOptions = PortForwardingOptions.createDynamicPortForwarding(rule.getBoundAddress(),
                        rule.getLocalPort(), listener);
                break;
        }
        return portForwardingOptions;
    }

    @Override
    public void connect() {
        // setPortForwardingRule must run first. PortForwardingTransportCreator calls it right
        // after construction.
        if (mPortForwardingRule == null) {
            throw new IllegalStateException("Port Forwarding rule is null");
        }
        // Options are rebuilt from the rule on every connect, so a rule set later replaces the one
        // used before.
        mLibTermiusSshClient.setPortForwardingOptions(preparePortForwardingOptions(mPortForwardingRule));
        mLibTermiusSshClient.connect();
    }

    @Override
    public void disconnect() throws Exception {
        mLibTermiusSshClient.forceClose();
    }

    @Override
    public void dispose() {
        mLibTermiusSshClient.dispose();
    }

    /**
     * @return bind port for opened port forwarding session
     */
    public int getBindPort() {
        // Returns 0 whenever isConnected is false, so a caller cannot tell a closed session from a
        // zero port.
        if (isConnected()) {
            return mLibTermiusSshClient.getPortForwardingOptions().getPortForwarding().getBindPort();
        }
        return 0;
    }

    @Override
    public ConnectionLogger getLogger() {
        return connectionLogger;
    }

    @Override
    public boolean isConnected() {
        // Both parts must hold: the client reports connected, and its options already carry a
        // forwarding object.
        return mLibTermiusSshClient.isConnected() && mLibTermiusSshClient.getPortForwardingOptions().getPortForwarding() != null;
    }

    @Override
    public void setLogger(ConnectionLogger connectionLogger) {
        this.connectionLogger = connectionLogger;
    }

    /***
     * Sets a client that receives callbacks about port forwarding events
     ***/
    public void setOnSessionTransportStateChanged(StateListener stateListener) {
        this.mOnSessionTransportStateChanged = stateListener;
    }

    public void setPortForwardingRule(IPFRule portForwardingRule) {
        mPortForwardingRule = portForwardingRule;
    }

    /***
     * Notified when the port forwarding is connected
     ***/
    public interface IOnPortForwardingConnected {
        void onPortForwardingConnected();
    }
}
