/*
 * Lifecycle Observer that casts each emitted value to UserAccount and hands it, with the held
 * activity, to TermiusPremiumFeaturesListActivity.forwardUserAccountChanged. A null value passes
 * through the cast unchanged.
 */
package com.server.auditor.ssh.client.navigation;

import androidx.lifecycle.Observer;

import com.server.auditor.ssh.client.models.UserAccount;

public final class TermiusPremiumFeaturesObserver implements Observer {
    public final TermiusPremiumFeaturesListActivity activity;

    public TermiusPremiumFeaturesObserver(TermiusPremiumFeaturesListActivity termiusPremiumFeaturesListActivity) {
        this.activity = termiusPremiumFeaturesListActivity;
    }

    @Override
    public final void onChanged(Object value) {
        TermiusPremiumFeaturesListActivity.forwardUserAccountChanged(this.activity, (UserAccount) value);
    }
}
