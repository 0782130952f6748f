/*
 * Activity result callback that hands each result, together with the fragment given at
 * construction, to the static EditBiometricSshKeyFragment.onExportActivityResult.
 */
package com.server.auditor.ssh.client.fragments.biometrickeys;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultForwarder implements ActivityResultCallback<ActivityResult> {
    public final EditBiometricSshKeyFragment fragment;

    public ActivityResultForwarder(EditBiometricSshKeyFragment editBiometricSshKeyFragment) {
        fragment = editBiometricSshKeyFragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // Nothing is checked here; every result code is passed on to the fragment's handler.
        EditBiometricSshKeyFragment.onExportActivityResult(fragment, result);
    }
}
