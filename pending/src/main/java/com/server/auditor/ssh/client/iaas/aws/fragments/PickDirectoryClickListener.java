/*
 * Click listener that forwards each click, with the clicked view, to the picker's pick-directory
 * handler.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.view.View;

public final class PickDirectoryClickListener implements View.OnClickListener {
    public final LocalStoragePicker fragment;

    public PickDirectoryClickListener(LocalStoragePicker localStoragePicker) {
        this.fragment = localStoragePicker;
    }

    @Override
    public final void onClick(View view) {
        // All behavior lives in the static handler, which receives the fragment explicitly.
        LocalStoragePicker.ViewInitializer.onPickDirectoryClick$lambda$1(this.fragment, view);
    }
}
