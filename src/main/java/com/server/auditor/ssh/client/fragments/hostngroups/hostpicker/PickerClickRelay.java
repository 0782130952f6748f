/*
 * Click listener that passes every click on the chaining picker's container to
 * ChainingHostPicker.onContainerClick, which shows or hides the host list.
 */
package com.server.auditor.ssh.client.fragments.hostngroups.hostpicker;

import android.view.View;

public final class PickerClickRelay implements View.OnClickListener {
    public final ChainingHostPicker picker;

    public PickerClickRelay(ChainingHostPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        picker.onContainerClick(view);
    }
}
