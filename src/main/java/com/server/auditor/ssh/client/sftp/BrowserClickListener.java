/*
 * Forwards each click to the static SftpPathView.onItemClick, passing the fragment stored at
 * construction together with the clicked view.
 */
package com.server.auditor.ssh.client.sftp;

import android.view.View;

public final class BrowserClickListener implements View.OnClickListener {

    public final SftpPathView fragment;

    public BrowserClickListener(SftpPathView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SftpPathView.onItemClick(fragment, view);
    }

}
