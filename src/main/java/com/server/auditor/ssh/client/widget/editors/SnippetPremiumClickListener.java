/*
 * Click handler, shared and stateless, that starts OnboardingActivity from the clicked view's
 * context with the value 100.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.app.Activity;
import android.view.View;

import com.server.auditor.ssh.client.onboarding.OnboardingActivity;

public final class SnippetPremiumClickListener implements View.OnClickListener {
    public static final SnippetPremiumClickListener INSTANCE = new SnippetPremiumClickListener();

    private SnippetPremiumClickListener() {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The cast requires the view's context to be an Activity. A context that only wraps an
        // Activity throws ClassCastException here.
        OnboardingActivity.start((Activity) view.getContext(), 100);
    }
}
