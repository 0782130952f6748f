/*
 * Routes a compound button's checked-state changes to the edit fragment, together with a label
 * view fixed at construction. This lets the fragment update that label from the new checked value,
 * and each instance serves exactly one label.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatTextView;

public final class ToggleTextChangeListener implements CompoundButton.OnCheckedChangeListener
{
    public final HostEditFragment   fragment;
    public final AppCompatTextView  labelView;
    
    public ToggleTextChangeListener(final HostEditFragment fragment, final AppCompatTextView labelView) {
        this.fragment = fragment;
        this.labelView = labelView;
    }
    
    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
        this.fragment.updateToggleLabel(this.labelView, compoundButton, checked);
    }
}
