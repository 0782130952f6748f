/*
 * Routes an activity result to the fragment captured at construction. The raw callback argument is
 * cast to ActivityResult and passed, with that fragment, to the fragment's static password-change
 * result handler.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultForwarder
implements ActivityResultCallback {
    public final UserProfileFragment fragment;

    public ActivityResultForwarder(UserProfileFragment userProfileFragment) {
        this.fragment = userProfileFragment;
    }

    @Override
    public final void onActivityResult(Object object) {
        UserProfileFragment.onPasswordChangeResultStatic(this.fragment, (ActivityResult)object);
    }
}
