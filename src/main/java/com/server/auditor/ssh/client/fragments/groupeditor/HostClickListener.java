/*
 * Routes clicks on the attached view to the host editor fragment's openTeamTrialSharingView,
 * passing the clicked view along.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import android.view.View;

public final class HostClickListener implements View.OnClickListener
{
    public final BaseHostEditorFragment fragment;
    
    public HostClickListener(final BaseHostEditorFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        this.fragment.openTeamTrialSharingView(view);
    }
}
