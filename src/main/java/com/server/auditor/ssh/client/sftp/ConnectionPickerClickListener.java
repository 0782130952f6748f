/*
 * Click adapter that routes each tap to SftpConnectionPickerActivity.onBackButtonClick, passing
 * the activity given at construction along with the view that was clicked.
 */
package com.server.auditor.ssh.client.sftp;

import android.view.View;

public final class ConnectionPickerClickListener implements View.OnClickListener {

    public final SftpConnectionPickerActivity activity;

    public ConnectionPickerClickListener(SftpConnectionPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SftpConnectionPickerActivity.onBackButtonClick(activity, view);
    }

}
