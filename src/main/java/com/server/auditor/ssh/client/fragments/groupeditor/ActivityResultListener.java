/*
 * Adapts an activity result callback to the host edit fragment's static handler, passing the
 * fragment explicitly and casting the untyped result to ActivityResult first.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultListener implements ActivityResultCallback
{
    public final HostEditFragment fragment;
    
    public ActivityResultListener(final HostEditFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onActivityResult(final Object o) {
        HostEditFragment.handleActivityResult(this.fragment, (ActivityResult)o);
    }
}
