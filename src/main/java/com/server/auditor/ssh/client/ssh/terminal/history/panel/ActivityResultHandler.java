/*
 * Adapts the AndroidX activity-result callback to SnippetsFragment. It keeps the one fragment
 * instance it was built for, so each result reaches that instance.
 */
package com.server.auditor.ssh.client.ssh.terminal.history.panel;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Passes the new-snippet screen's result to SnippetsFragment.dispatchActivityResult.
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final SnippetsFragment fragment;

    public ActivityResultHandler(SnippetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // The fragment is passed in explicitly because dispatchActivityResult is static.
        SnippetsFragment.dispatchActivityResult(this.fragment, result);
    }
}
