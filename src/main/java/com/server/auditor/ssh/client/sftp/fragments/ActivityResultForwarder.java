/*
 * Activity result callback that casts the raw result to ActivityResult and passes it, with the
 * captured fragment, to the static handleActivityResult; a result of any other type fails the cast
 * with a ClassCastException.
 */
package com.server.auditor.ssh.client.sftp.fragments;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultForwarder implements ActivityResultCallback {
    public final SftpFileSystemFragment fragment;

    public ActivityResultForwarder(SftpFileSystemFragment sftpFileSystemFragment) {
        this.fragment = sftpFileSystemFragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        SftpFileSystemFragment.handleActivityResult(this.fragment, (ActivityResult) result);
    }
}
