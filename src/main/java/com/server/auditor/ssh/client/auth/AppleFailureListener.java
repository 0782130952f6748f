/*
 * Passes the exception from a failed Apple provider sign-in task to the manager, which maps it
 * onto one SignInCallback method.
 */
package com.server.auditor.ssh.client.auth;

import com.google.android.gms.tasks.OnFailureListener;

public final class AppleFailureListener implements OnFailureListener {
    private final SocialSignInManager manager;

    public AppleFailureListener(SocialSignInManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Exception e) {
        SocialSignInManager.forwardAppleFailure(manager, e);
    }
}
