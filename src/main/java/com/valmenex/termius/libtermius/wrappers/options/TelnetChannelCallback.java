package com.valmenex.termius.libtermius.wrappers.options;

/**
 * Receives what happens on a telnet connection, handed on by TelnetOptions.
 */
public interface TelnetChannelCallback {
    void onConnect();

    void onData(byte[] data);

    void onDisconnect();

    void onError(int error, int subcode, String message);

    void onLogMessage(int debugLevel, int errorCode, String errorText);
}
