package com.server.auditor.ssh.client.ssh.terminal;

import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SessionLifecycleListener;

/**
 * A screen that can also stand as a page of the terminal's side panel (quick connect): it is
 * handed the keys the terminal does not use, and told when it is paused and resumed.
 */
public interface TerminalCallbacks extends SessionLifecycleListener {
    /**
     * Returns whether the screen handled the key.
     */
    boolean handleKey(int keyCode);

    void onFragmentPause();

    void onFragmentResume();
}
