/*
 * Routes a view click to the fourth option handler in SftpLocalStoragePicker.ClickHandlers,
 * passing along the stored picker and the clicked view.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.view.View;

public final class PickerClickListenerD implements View.OnClickListener {
    public final SftpLocalStoragePicker picker;

    public PickerClickListenerD(SftpLocalStoragePicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        SftpLocalStoragePicker.ClickHandlers.onFourthOptionClick(this.picker, view);
    }
}
