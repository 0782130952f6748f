/*
 * Click listener that passes every click on its view, together with that view, to the captured
 * fragment's onLeftButtonClick.
 */
package com.server.auditor.ssh.client.sftp.fragments;

import android.view.View;

public final class LeftButtonClickListener implements View.OnClickListener {
    public final SftpFileSystemFragment fragment;

    public LeftButtonClickListener(SftpFileSystemFragment sftpFileSystemFragment) {
        this.fragment = sftpFileSystemFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onLeftButtonClick(view);
    }
}
