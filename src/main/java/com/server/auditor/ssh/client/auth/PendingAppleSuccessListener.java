/*
 * On success of a pending Apple sign-in resumed through getPendingAuthResult, hands the AuthResult
 * to the manager, which continues exactly as it does after a fresh Apple sign-in.
 */
package com.server.auditor.ssh.client.auth;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;

public final class PendingAppleSuccessListener implements OnSuccessListener<AuthResult> {
    private final SocialSignInManager manager;

    public PendingAppleSuccessListener(SocialSignInManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(AuthResult p) {
        SocialSignInManager.forwardPendingAppleSuccess(manager, p);
    }
}
