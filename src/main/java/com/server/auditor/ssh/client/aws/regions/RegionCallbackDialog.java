/*
 * Offers the same region list as AwsRegionDialog, but reports the choice to a caller-supplied
 * RegionSelectionCallback instead of a view model. The constructor builds the names and the
 * dialog. A tap goes through CallbackRegionClickListener to onRegionSelected and then
 * notifyRegionSelected, which turns the name at the tapped index into a String for onRegionChosen.
 */
package com.server.auditor.ssh.client.aws.regions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.amazonaws.regions.Region;
import com.amazonaws.regions.RegionUtils;
import com.server.auditor.ssh.client.R;

import java.util.List;

public final class RegionCallbackDialog {

    private AlertDialog dialog;

    public RegionCallbackDialog(Context context, RegionSelectionCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        List<Region> regions = RegionUtils.getRegions();
        // The array follows the order of RegionUtils.getRegions, so item index and region index
        // stay the same.
        CharSequence[] regionNames = new CharSequence[regions.size()];
        for (int i = 0; i < regions.size(); i++) {
            regionNames[i] = regions.get(i).getName();
        }
        CallbackRegionClickListener dialogOnClickListener = new CallbackRegionClickListener(callback, regionNames);
        this.dialog = builder.setTitle(R.string.regions).setCancelable(true).setItems(regionNames, dialogOnClickListener).setNegativeButton(R.string.cancel, null).create();
    }


    private static final void notifyRegionSelected(RegionSelectionCallback callback, CharSequence[] httpsAwsRegionNames, DialogInterface dialogInterface, int which) {
        // String.valueOf converts the CharSequence item; which must be a valid index into the
        // array the dialog was built with.
        callback.onRegionChosen(String.valueOf(httpsAwsRegionNames[which]));
    }

    public static void onRegionSelected(RegionSelectionCallback callback, CharSequence[] regionNames, DialogInterface dialogInterface, int which) {
        notifyRegionSelected(callback, regionNames, dialogInterface, which);
    }

    public final void show() {
        AlertDialog alertDialog = this.dialog;
        if (alertDialog == null) {
            return;
        }
        alertDialog.show();
    }
}
