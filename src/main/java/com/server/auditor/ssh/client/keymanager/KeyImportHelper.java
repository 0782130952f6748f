package com.server.auditor.ssh.client.keymanager;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Starts the key file picker for the keychain; the picked key comes back to the fragment's
 * onActivityResult under request code 12.
 */
public class KeyImportHelper {
    private final Activity activity;
    private final Fragment fragment;

    public KeyImportHelper(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public void start() {
        Intent intent = new Intent(activity, SshKeyChooserActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        fragment.startActivityForResult(intent, 12);
    }
}
