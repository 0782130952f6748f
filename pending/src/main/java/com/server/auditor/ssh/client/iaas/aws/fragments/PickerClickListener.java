/*
 * Routes a view click to the first option handler in SftpLocalStoragePicker.ClickHandlers, passing
 * the picker captured at construction and the clicked view.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.view.View;

public final class PickerClickListener implements View.OnClickListener {
    public final SftpLocalStoragePicker picker;

    public PickerClickListener(SftpLocalStoragePicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        SftpLocalStoragePicker.ClickHandlers.onFirstOptionClick(this.picker, view);
    }
}
