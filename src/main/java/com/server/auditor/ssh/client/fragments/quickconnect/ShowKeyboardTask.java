/*
 * Runnable that QuickConnectFragment posts to its input view in onResume; it calls
 * requestInputFocus on that fragment.
 */
package com.server.auditor.ssh.client.fragments.quickconnect;

public final class ShowKeyboardTask implements Runnable {
    public final QuickConnectFragment fragment;

    public ShowKeyboardTask(QuickConnectFragment quickConnectFragment) {
        this.fragment = quickConnectFragment;
    }

    @Override
    public final void run() {
        this.fragment.requestInputFocus();
    }
}
