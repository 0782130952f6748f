/*
 * Shows a cancelable list of the AWS SDK's known regions and writes the picked region's name into
 * the activity-scoped AwsCredentialsViewModel. The constructor builds the name array and the
 * dialog once. A RegionClickListener maps a tapped index back to that same array, and show only
 * displays what the constructor built.
 */
package com.server.auditor.ssh.client.aws.regions;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.amazonaws.regions.Region;
import com.amazonaws.regions.RegionUtils;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.iaas.aws.fragments.AwsCredentialsViewModel;

import java.util.List;

public class AwsRegionDialog {
    private AlertDialog dialog;

    public AwsRegionDialog(FragmentActivity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // Names are copied in list order, so a tapped item's index points at the same region in
        // regionNames.
        List<Region> regions = RegionUtils.getRegions();
        CharSequence[] regionNames = new CharSequence[regions.size()];

        for (int i = 0; i < regions.size(); i++) {
            regionNames[i] = regions.get(i).getName();
        }

        // Scoping the view model to the activity lets any fragment of that activity observe the
        // chosen region.
        AwsCredentialsViewModel viewModel = new ViewModelProvider(activity).get(AwsCredentialsViewModel.class);
        DialogInterface.OnClickListener dialogOnClickListener = new RegionClickListener(viewModel, regionNames);

        dialog = builder.setTitle(R.string.regions)
                .setCancelable(true)
                .setItems(regionNames, dialogOnClickListener)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @SuppressWarnings("WeakerAccess")
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }
}
