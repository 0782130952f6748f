/*
 * Passes a click on the attached view to the host editor fragment's openBackupAndSync, so the
 * fragment decides what the click opens.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import android.view.View;

public final class ConnectClickListener implements View.OnClickListener
{
    public final BaseHostEditorFragment fragment;
    
    public ConnectClickListener(final BaseHostEditorFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        this.fragment.openBackupAndSync(view);
    }
}
