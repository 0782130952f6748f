/*
 * Activity-result callback for the identities fragment. Because it is declared on the raw
 * interface, it casts each incoming result to ActivityResult before passing it, together with the
 * fragment, to a static handler.
 */
package com.server.auditor.ssh.client.fragments.identities;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultHandler implements ActivityResultCallback {

    public final IdentitiesFragment fragment;

    public ActivityResultHandler(IdentitiesFragment identitiesFragment) {
        this.fragment = identitiesFragment;
    }

    @Override
    public final void onActivityResult(Object activityResult) {
        IdentitiesFragment.handleActivityResult(this.fragment, (ActivityResult) activityResult);
    }
}
