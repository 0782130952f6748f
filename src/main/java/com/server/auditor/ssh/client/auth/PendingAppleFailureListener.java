/*
 * Forwards a failed pending Apple sign-in, resumed through getPendingAuthResult, to the same Apple
 * error mapping that fresh attempts use.
 */
package com.server.auditor.ssh.client.auth;

import com.google.android.gms.tasks.OnFailureListener;

public final class PendingAppleFailureListener implements OnFailureListener {
    private final SocialSignInManager manager;

    public PendingAppleFailureListener(SocialSignInManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Exception e) {
        SocialSignInManager.forwardPendingAppleFailure(manager, e);
    }
}
