/*
 * Click listener that forwards each click, with the clicked view, to the picker's
 * second-last-picked-tree handler.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.view.View;

public final class SecondLastPickedTreeClickListener implements View.OnClickListener {
    public final LocalStoragePicker fragment;

    public SecondLastPickedTreeClickListener(LocalStoragePicker localStoragePicker) {
        this.fragment = localStoragePicker;
    }

    @Override
    public final void onClick(View view) {
        // All behavior lives in the static handler, which receives the fragment explicitly.
        LocalStoragePicker.ViewInitializer.onSecondLastPickedTreeClick$lambda$4(this.fragment, view);
    }
}
