/*
 * Adapts the Activity Result API callback to the owning fragment: each delivered result is cast to
 * ActivityResult and passed, with the fragment, to the static
 * ContainerViewMode.handleActivityResult.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class FragmentActivityResultHandler implements ActivityResultCallback {
    public final ContainerViewMode fragment;

    public FragmentActivityResultHandler(ContainerViewMode fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ContainerViewMode.handleActivityResult(this.fragment, (ActivityResult) obj);
    }
}
