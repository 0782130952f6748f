package com.server.auditor.ssh.client.utils.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.server.auditor.ssh.client.R;

/**
 * Asks before an item like an existing one (same label, or same identity) is saved; the listener runs on yes.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    public static void showDiscardDialog(Context context, DialogInterface.OnClickListener confirmListener) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.key_label_exists_message)
                .setPositiveButton(R.string.ok, confirmListener)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
