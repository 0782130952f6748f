/*
 * Turns a click on any view it is attached to into a call to
 * SftpConnectionSelection.onSelectionViewClick, passing the selection given at construction along
 * with the clicked view.
 */
package com.server.auditor.ssh.client.navigation.sftp;

import android.view.View;

public final class SftpSelectionClickListener implements View.OnClickListener {
    public final SftpConnectionSelection selection;

    public SftpSelectionClickListener(SftpConnectionSelection selection) {
        this.selection = selection;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SftpConnectionSelection.onSelectionViewClick(this.selection, view);
    }
}
