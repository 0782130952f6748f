package terminal.core.lib.transport.remote.exec.listener;

/**
 * Told about a remote command transport: connected, disconnected, failed, or its result
 * (metadata) is in.
 */
public interface ExecTransportStateListener {
    void onConnected();

    void onDisconnected();

    void onFail(int errorCode, int alertCode, String message);

    void onMetaData();
}
