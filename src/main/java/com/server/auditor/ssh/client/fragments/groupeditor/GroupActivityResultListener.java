/*
 * Delivers activity results for the group editor to GroupEditFragment's static handler, passing
 * the fragment explicitly and casting the untyped result object to ActivityResult first.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class GroupActivityResultListener implements ActivityResultCallback
{
    public final GroupEditFragment fragment;
    
    public GroupActivityResultListener(final GroupEditFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onActivityResult(final Object o) {
        GroupEditFragment.handleGroupActivityResult(this.fragment, (ActivityResult)o);
    }
}
