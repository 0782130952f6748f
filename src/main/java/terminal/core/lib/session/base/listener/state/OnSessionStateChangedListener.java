package terminal.core.lib.session.base.listener.state;

/**
 * Told when a session connects, disconnects, fails, pauses or resumes, and when its transport
 * learns metadata (OS type, history) about the host.
 */
public interface OnSessionStateChangedListener {
    void onConnect();

    void onDisconnect();

    void onFailed(int errorCode, int subCode, String message);

    void onPause();

    void onResume();

    void onMetadataUpdate();
}
