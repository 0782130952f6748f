/*
 * Forwards each SharedPreferences change to the static
 * UserAccountInteractorImpl.onPreferenceChanged, passing the stored handler together with the
 * preferences and the changed key.
 */
package com.server.auditor.ssh.client.app.interactor;

import android.content.SharedPreferences;

public final class PreferenceChangeListener
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Stored without a null check and passed through unchanged.
     */
    public final UserAccountInteractorImpl handler;

    public PreferenceChangeListener(final UserAccountInteractorImpl handler) {
        this.handler = handler;
    }

    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences,
                                                final String key) {
        UserAccountInteractorImpl.onPreferenceChanged(handler, sharedPreferences, key);
    }
}
