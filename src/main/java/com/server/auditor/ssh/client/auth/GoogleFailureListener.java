/*
 * Forwards a failed Google credential sign-in to the manager's Google error mapping, which picks a
 * network, warning, cancel or error callback.
 */
package com.server.auditor.ssh.client.auth;

import com.google.android.gms.tasks.OnFailureListener;

public final class GoogleFailureListener implements OnFailureListener {
    private final SocialSignInManager manager;

    public GoogleFailureListener(SocialSignInManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Exception e) {
        SocialSignInManager.forwardGoogleFailure(manager, e);
    }
}
