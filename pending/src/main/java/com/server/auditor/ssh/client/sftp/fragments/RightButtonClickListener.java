/*
 * Click listener that passes every click on its view, together with that view, to the captured
 * fragment's onRightButtonClick.
 */
package com.server.auditor.ssh.client.sftp.fragments;

import android.view.View;

public final class RightButtonClickListener implements View.OnClickListener {
    public final SftpFileSystemFragment fragment;

    public RightButtonClickListener(SftpFileSystemFragment sftpFileSystemFragment) {
        this.fragment = sftpFileSystemFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onRightButtonClick(view);
    }
}
