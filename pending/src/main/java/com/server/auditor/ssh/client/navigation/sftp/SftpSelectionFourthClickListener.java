/*
 * Passes each click on its view to SftpConnectionSelection.InitViewCoroutine.onFourthViewClick,
 * together with the selection this listener was created with, so that handler receives both the
 * selection and the clicked view.
 */
package com.server.auditor.ssh.client.navigation.sftp;

import android.view.View;

public final class SftpSelectionFourthClickListener implements View.OnClickListener {
    public final SftpConnectionSelection selection;

    public SftpSelectionFourthClickListener(SftpConnectionSelection selection) {
        this.selection = selection;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SftpConnectionSelection.InitViewCoroutine.onFourthViewClick(this.selection, view);
    }
}
