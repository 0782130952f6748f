package app.terminal.state.listener;

/**
 * Told about a terminal transport's connection state.
 */
public interface TransportListener {
    void onConnected();

    void onDisconnected();

    void onFail(int exitStatus, int exitSignal, String errMsg);

    void onPause();

    void onResume();

    void onMetadata();
}
