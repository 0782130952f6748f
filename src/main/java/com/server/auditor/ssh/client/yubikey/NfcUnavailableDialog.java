/*
 * A dialog fragment that shows the no-NFC message with one OK button. The OK button only dismisses
 * the dialog because its listener is null.
 */
package com.server.auditor.ssh.client.yubikey;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.server.auditor.ssh.client.R;

public class NfcUnavailableDialog extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.no_nfc)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
