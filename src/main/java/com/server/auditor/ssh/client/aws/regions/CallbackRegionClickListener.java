/*
 * Turns a dialog item click into a region callback: it keeps the callback and the dialog's name
 * array, and hands the tapped index to RegionCallbackDialog.onRegionSelected, which passes the
 * matching name on.
 */
package com.server.auditor.ssh.client.aws.regions;

import android.content.DialogInterface;

public final class CallbackRegionClickListener implements DialogInterface.OnClickListener {

    private final RegionSelectionCallback callback;
    private final CharSequence[] regionNames;

    public CallbackRegionClickListener(RegionSelectionCallback callback, CharSequence[] regionNames) {
        this.callback = callback;
        this.regionNames = regionNames;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        RegionCallbackDialog.onRegionSelected(callback, regionNames, dialogInterface, which);
    }
}
