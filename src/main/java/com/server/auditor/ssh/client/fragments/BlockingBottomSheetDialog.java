package com.server.auditor.ssh.client.fragments;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet dialog that never closes on back press; only dismiss() closes it.
 */
public final class BlockingBottomSheetDialog extends BottomSheetDialog {
    BlockingBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    // Back press is ignored so the dialog cannot be closed this way
    @Override
    public void onBackPressed() {
    }
}
