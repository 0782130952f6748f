/*
 * Relays a view click to LocalStoragePicker.ViewInitializer.onPrivateDirectoryClick, passing the
 * picker captured at construction and the clicked view; nothing else is done here.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.view.View;

public final class AwsHostClickListener implements View.OnClickListener {

    public final LocalStoragePicker picker;

    public AwsHostClickListener(LocalStoragePicker localStoragePicker) {
        this.picker = localStoragePicker;
    }

    @Override
    public final void onClick(View view) {
        LocalStoragePicker.ViewInitializer.onPrivateDirectoryClick(this.picker, view);
    }
}
