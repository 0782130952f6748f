/*
 * Stateless activity-result callback shared through a single INSTANCE. Each result is cast to
 * ActivityResult and passed to a static fragment handler that receives no fragment reference.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultLogger
implements ActivityResultCallback {
    public static final ActivityResultLogger INSTANCE = new ActivityResultLogger();

    private ActivityResultLogger() {
    }

    @Override
    public final void onActivityResult(Object object) {
        UserProfileFragment.handleEmptyResult2Static((ActivityResult)object);
    }
}
