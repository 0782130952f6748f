/*
 * Forwards a failed Google ID-token fetch to the manager's Google error mapping, so it ends in the
 * same callbacks as Google sign-in failures.
 */
package com.server.auditor.ssh.client.auth;

import com.google.android.gms.tasks.OnFailureListener;

public final class GoogleTokenFailureListener implements OnFailureListener {
    private final SocialSignInManager manager;

    public GoogleTokenFailureListener(SocialSignInManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Exception e) {
        SocialSignInManager.forwardGoogleTokenFailure(manager, e);
    }
}
