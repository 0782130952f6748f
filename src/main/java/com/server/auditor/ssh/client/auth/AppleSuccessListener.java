/*
 * On a successful Apple provider sign-in, hands the AuthResult to the manager, which fetches the
 * user's ID token or reports an Apple error when the result has no user.
 */
package com.server.auditor.ssh.client.auth;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;

public final class AppleSuccessListener implements OnSuccessListener<AuthResult> {
    private final SocialSignInManager manager;

    public AppleSuccessListener(SocialSignInManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(AuthResult p) {
        SocialSignInManager.forwardAppleSuccess(manager, p);
    }
}
