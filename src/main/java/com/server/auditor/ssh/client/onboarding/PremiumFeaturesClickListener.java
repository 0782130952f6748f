/*
 * Shared, stateless click listener, reachable only through INSTANCE because its constructor is
 * private; it starts the premium features list using the clicked view's context.
 */
package com.server.auditor.ssh.client.onboarding;

import android.view.View;

import com.server.auditor.ssh.client.navigation.TermiusPremiumFeaturesListActivity;

public final class PremiumFeaturesClickListener implements View.OnClickListener {
    public static final PremiumFeaturesClickListener INSTANCE = new PremiumFeaturesClickListener();

    private PremiumFeaturesClickListener() {}

    @Override
    public final void onClick(View it) {
        TermiusPremiumFeaturesListActivity.Companion.start(it.getContext());
    }
}
