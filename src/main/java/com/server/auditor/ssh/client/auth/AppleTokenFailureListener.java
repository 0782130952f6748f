/*
 * Forwards a failed Apple ID-token fetch to the manager's Apple error mapping, so it ends in the
 * same callbacks as Apple sign-in failures.
 */
package com.server.auditor.ssh.client.auth;

import com.google.android.gms.tasks.OnFailureListener;

public final class AppleTokenFailureListener implements OnFailureListener {
    private final SocialSignInManager manager;

    public AppleTokenFailureListener(SocialSignInManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Exception e) {
        SocialSignInManager.forwardAppleTokenFailure(manager, e);
    }
}
