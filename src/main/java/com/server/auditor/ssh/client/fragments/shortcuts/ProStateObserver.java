/*
 * Lifecycle observer that passes each new value, cast to Boolean, to
 * ShortcutsFragment.onDataChanged.
 */
package com.server.auditor.ssh.client.fragments.shortcuts;

import androidx.lifecycle.Observer;

public final class ProStateObserver implements Observer<Object> {
    public final ShortcutsFragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // A value that is not a Boolean throws ClassCastException here, while null passes through.
        this.fragment.onDataChanged((Boolean) obj);
    }

    public ProStateObserver(ShortcutsFragment shortcutsFragment) {
        this.fragment = shortcutsFragment;
    }
}
