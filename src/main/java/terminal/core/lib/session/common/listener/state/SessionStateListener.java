/*
 * Gives every session state callback an empty body, so a subclass overrides only the events it
 * needs.
 */
package terminal.core.lib.session.common.listener.state;

import terminal.core.lib.session.base.listener.state.OnSessionStateChangedListener;

/**
 * A session state listener that ignores every event it does not override.
 */
public abstract class SessionStateListener implements OnSessionStateChangedListener {
    @Override
    public void onConnect() {
    }

    @Override
    public void onDisconnect() {
    }

    /**
     * Failures are ignored unless a subclass overrides this.
     */
    @Override
    public void onFailed(int errorCode, int subCode, String message) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onMetadataUpdate() {
    }
}
