/*
 * Receives an activity result through the untyped ActivityResultCallback interface and casts it to
 * ActivityResult. It then passes the result, together with the fragment it was built for, to the
 * static PortForwardingFragment.handleActivityResult.
 */
package com.server.auditor.ssh.client.fragments.portforwarding;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultHandler implements ActivityResultCallback {

    public final PortForwardingFragment fragment;

    public ActivityResultHandler(PortForwardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        PortForwardingFragment.handleActivityResult(fragment, (ActivityResult) obj);
    }
}
