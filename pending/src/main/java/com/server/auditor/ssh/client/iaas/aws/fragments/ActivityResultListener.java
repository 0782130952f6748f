/*
 * Adapts an activity-result callback to SftpLocalStoragePicker: each delivered result is cast to
 * ActivityResult and handed, with the picker stored at construction, to the static
 * onDocumentResult.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultListener implements ActivityResultCallback {
    public final SftpLocalStoragePicker picker;

    public ActivityResultListener(SftpLocalStoragePicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onActivityResult(Object obj) {
        SftpLocalStoragePicker.onDocumentResult(this.picker, (ActivityResult) obj);
    }
}
