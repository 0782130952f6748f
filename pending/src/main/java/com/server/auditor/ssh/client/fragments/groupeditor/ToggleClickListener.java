/*
 * Binds one toggle button, its index and its paired text field to a click handler on the host edit
 * fragment. A single handler method can then serve several toggle and field pairs, told apart by
 * the index, with the clicked view passed last.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import android.view.View;
import android.widget.ToggleButton;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class ToggleClickListener implements View.OnClickListener
{
    public final HostEditFragment fragment;
    public final ToggleButton     toggleButton;
    public final int              index;
    public final MaterialEditText editText;
    
    public ToggleClickListener(final HostEditFragment fragment, final ToggleButton toggleButton, final int index, final MaterialEditText editText) {
        this.fragment = fragment;
        this.toggleButton = toggleButton;
        this.index = index;
        this.editText = editText;
    }
    
    @Override
    public void onClick(final View view) {
        this.fragment.onToggleClick(this.toggleButton, this.index, this.editText, view);
    }
}
