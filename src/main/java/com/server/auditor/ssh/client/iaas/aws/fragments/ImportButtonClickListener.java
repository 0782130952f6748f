/*
 * Sends clicks on the import button to AwsImportFragment.onImportButtonClick, which leads to
 * startImport and its validation.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.view.View;

public final class ImportButtonClickListener implements View.OnClickListener {
    public final AwsImportFragment fragment;

    public ImportButtonClickListener(AwsImportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onImportButtonClick(view);
    }
}
