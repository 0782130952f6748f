/*
 * Builds an alert dialog whose positive button opens the system NFC settings screen. The negative
 * button has a null listener, so tapping it only dismisses the dialog.
 */
package com.server.auditor.ssh.client.yubikey;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.server.auditor.ssh.client.R;

/**
 * Asks to turn NFC on, and opens the system's NFC settings.
 */
public class NfcDisabledDialog extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireContext throws if the fragment is not attached, so the dialog can only be built
        // once the fragment has been added.
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.nfc_disabled_hint)
                .setPositiveButton(R.string.nfc_settings,
                        (dialog, which) -> startActivity(new Intent(Settings.ACTION_NFC_SETTINGS)))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
