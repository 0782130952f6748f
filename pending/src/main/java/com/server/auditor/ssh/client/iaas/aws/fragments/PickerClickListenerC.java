/*
 * Routes a view click to the third option handler in SftpLocalStoragePicker.ClickHandlers, passing
 * along the stored picker and the clicked view.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.view.View;

public final class PickerClickListenerC implements View.OnClickListener {
    public final SftpLocalStoragePicker picker;

    public PickerClickListenerC(SftpLocalStoragePicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        SftpLocalStoragePicker.ClickHandlers.onThirdOptionClick(this.picker, view);
    }
}
