/*
 * Click listener that passes every click on the picker's container to HostPicker.onContainerClick,
 * which opens or closes the host list.
 */
package com.server.auditor.ssh.client.fragments.hostngroups.hostpicker;

import android.view.View;

public final class HostPickerClickRelay implements View.OnClickListener {
    public final HostPicker hostPicker;

    public HostPickerClickRelay(HostPicker picker) {
        hostPicker = picker;
    }

    @Override
    public final void onClick(View view) {
        hostPicker.onContainerClick(view);
    }
}
