/*
 * Forwards a click on the clear-all button to the chain editor fragment, together with the host
 * picker captured at construction. The fragment can then empty the chain and refresh that same
 * picker.
 */
package com.server.auditor.ssh.client.fragments.chaining;

import android.view.View;

import com.server.auditor.ssh.client.fragments.hostngroups.hostpicker.ChainingHostPicker;

public final class ChainingClearClickListener implements View.OnClickListener
{
    public final ChainingHostsEditFragment fragment;
    public final ChainingHostPicker       hostPicker;
    
    public ChainingClearClickListener(final ChainingHostsEditFragment fragment, final ChainingHostPicker hostPicker) {
        this.fragment = fragment;
        this.hostPicker = hostPicker;
    }
    
    @Override
    public void onClick(final View view) {
        this.fragment.onClearAllClick(this.hostPicker, view);
    }
}
