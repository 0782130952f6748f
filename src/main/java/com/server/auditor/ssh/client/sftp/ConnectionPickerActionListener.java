/*
 * Click adapter that routes each tap to SftpConnectionPickerActivity.onPrimaryButtonClick, handing
 * over the activity captured at construction and the clicked view.
 */
package com.server.auditor.ssh.client.sftp;

import android.view.View;

public final class ConnectionPickerActionListener implements View.OnClickListener {

    public final SftpConnectionPickerActivity activity;

    public ConnectionPickerActionListener(SftpConnectionPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SftpConnectionPickerActivity.onPrimaryButtonClick(activity, view);
    }

}
