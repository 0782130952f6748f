/*
 * Sends every click on the views it is attached to into the edit fragment's single onViewClick
 * handler, passing the clicked view along unchanged.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener
{
    public final HostEditFragment fragment;
    
    public ViewClickListener(final HostEditFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        this.fragment.onViewClick(view);
    }
}
