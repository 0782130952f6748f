/*
 * Completion handler for signInWithCredential with a Google credential. On success the manager
 * fetches the current user's ID token; a failed task is reported by GoogleFailureListener instead.
 */
package com.server.auditor.ssh.client.auth;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

public final class GoogleCredentialListener implements OnCompleteListener<AuthResult> {
    private final SocialSignInManager manager;

    public GoogleCredentialListener(SocialSignInManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete(Task<AuthResult> p) {
        SocialSignInManager.forwardGoogleCredential(manager, p);
    }
}
