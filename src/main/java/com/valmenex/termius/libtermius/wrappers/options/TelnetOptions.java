/*
 * Holds the connection settings for a Telnet session and passes the client's events to an optional
 * TelnetChannelCallback. Host, port, credentials and terminal type are fixed at construction; the
 * other settings are constants: logging and local echo on, address type 0 and no environment
 * variables. Every event method checks the callback for null first, so events that arrive before
 * setTelnetChannelCallback is called, or after it is set to null, are dropped without error.
 */
package com.valmenex.termius.libtermius.wrappers.options;

import com.valmenex.termius.libtermius.PtyOptions;
import com.valmenex.termius.libtermius.TelnetClient;

import java.util.Map;

public final class TelnetOptions implements TelnetClient.ITelnetOptions {

    private final String username;
    private final String password;
    private final String host;
    private final int port;
    private final String terminalType;
    /**
     * The only field that can change after construction; it may be null.
     */
    private TelnetChannelCallback telnetChannelCallback;

    public TelnetOptions(final String username, final String password, final String host,
                         final int port, final String terminalType) {
        this.username = username;
        this.password = password;
        this.host = host;
        this.port = port;
        this.terminalType = terminalType;
    }

    public final TelnetChannelCallback getTelnetChannelCallback() {
        return telnetChannelCallback;
    }

    public final void setTelnetChannelCallback(final TelnetChannelCallback telnetChannelCallback) {
        this.telnetChannelCallback = telnetChannelCallback;
    }

    @Override
    public boolean enableLogging() {
        return true;
    }

    @Override
    public int getAddressType() {
        return 0;
    }

    @Override
    public Map<String, String> getEnvironmentVariables() {
        return null;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public boolean getLocalEcho() {
        return true;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public int getPort() {
        return port;
    }

    @Override
    public PtyOptions getPtyOptions() {
        // A new PtyOptions is built on each call with a fixed 80 columns by 24 rows; only the
        // terminal type comes from the constructor.
        return new PtyOptions(terminalType, 80, 24);
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public void onConnect() {
        if (telnetChannelCallback != null) {
            telnetChannelCallback.onConnect();
        }
    }

    @Override
    public void onData(final byte[] bytes) {
        if (telnetChannelCallback != null) {
            telnetChannelCallback.onData(bytes);
        }
    }

    @Override
    public void onDisconnect() {
        if (telnetChannelCallback != null) {
            telnetChannelCallback.onDisconnect();
        }
    }

    @Override
    public void onError(final int error, final int subcode, final String message) {
        if (telnetChannelCallback != null) {
            telnetChannelCallback.onError(error, subcode, message);
        }
    }

    @Override
    public void onLogMessage(final int debugLevel, final int errorCode, final String errorText) {
        // Log messages with null text are dropped too, even when a callback is set.
        if (errorText != null && telnetChannelCallback != null) {
            telnetChannelCallback.onLogMessage(debugLevel, errorCode, errorText);
        }
    }
}
