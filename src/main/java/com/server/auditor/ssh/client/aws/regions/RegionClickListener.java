/*
 * Stores the name of the tapped region in the view model's region LiveData, so observers of that
 * LiveData learn the choice made in AwsRegionDialog.
 */
package com.server.auditor.ssh.client.aws.regions;

import android.content.DialogInterface;

import com.server.auditor.ssh.client.iaas.aws.fragments.AwsCredentialsViewModel;

public final class RegionClickListener implements DialogInterface.OnClickListener {

    private final AwsCredentialsViewModel viewModel;
    private final CharSequence[] regionNames;

    public RegionClickListener(AwsCredentialsViewModel viewModel, CharSequence[] regionNames) {
        this.viewModel = viewModel;
        this.regionNames = regionNames;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // setValue is called directly because dialog item clicks arrive on the main thread, which
        // LiveData.setValue requires.
        viewModel.getRegionLiveData().setValue(regionNames[which].toString());
    }
}
