/*
 * Passes each activity result, cast to ActivityResult, to LocalStoragePicker.onActivityResult
 * along with the stored picker fragment.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class FragmentActivityResultListener implements ActivityResultCallback {
    public final LocalStoragePicker fragment;

    public FragmentActivityResultListener(LocalStoragePicker localStoragePicker) {
        this.fragment = localStoragePicker;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The cast throws ClassCastException if the result object is not an ActivityResult.
        LocalStoragePicker.onActivityResult(this.fragment, (ActivityResult) obj);
    }
}
