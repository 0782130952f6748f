/*
 * Forwards a click on the import button to the owning ChooserFragment's onConfirm, passing the
 * clicked view along.
 */
package com.server.auditor.ssh.client.iaas.base.ui;

import android.view.View;

public final class ChooserClickListener implements View.OnClickListener {

    public final ChooserFragment fragment;

    public ChooserClickListener(ChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onConfirm(view);
    }
}
