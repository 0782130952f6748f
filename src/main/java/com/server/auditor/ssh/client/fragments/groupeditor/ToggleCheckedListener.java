/*
 * Forwards a compound button's checked change to the edit fragment's onToggleChecked with both the
 * button and its new state, so one listener instance can serve several toggles.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import android.widget.CompoundButton;

public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    public final HostEditFragment fragment;
    
    public ToggleCheckedListener(final HostEditFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
        this.fragment.onToggleChecked(compoundButton, checked);
    }
}
