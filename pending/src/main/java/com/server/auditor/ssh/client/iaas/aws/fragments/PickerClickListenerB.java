/*
 * Routes a view click to the second option handler in SftpLocalStoragePicker.ClickHandlers,
 * passing along the stored picker and the clicked view.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.view.View;

public final class PickerClickListenerB implements View.OnClickListener {
    public final SftpLocalStoragePicker picker;

    public PickerClickListenerB(SftpLocalStoragePicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        SftpLocalStoragePicker.ClickHandlers.onSecondOptionClick(this.picker, view);
    }
}
