/*
 * Completion handler for the Google ID-token fetch. It keeps the FirebaseUser whose token was
 * requested so the manager can pair the token with that user's email. Unsuccessful tasks are
 * ignored there and left to GoogleTokenFailureListener.
 */
package com.server.auditor.ssh.client.auth;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

public final class GoogleTokenListener implements OnCompleteListener<GetTokenResult> {
    private final FirebaseUser user;
    private final SocialSignInManager manager;

    public GoogleTokenListener(FirebaseUser user, SocialSignInManager manager) {
        this.user = user;
        this.manager = manager;
    }

    @Override
    public void onComplete(Task<GetTokenResult> p) {
        SocialSignInManager.forwardGoogleToken(user, manager, p);
    }
}
