/*
 * Forwards a view click to MultikeyClickListener.Actions.first, passing along the
 * MultikeyClickListener instance stored at construction and the view that was clicked.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import android.view.View;

public final class MultikeyFirstClickListener implements View.OnClickListener {

    public final MultikeyClickListener fragment;

    public MultikeyFirstClickListener(MultikeyClickListener multikeyClickListener) {
        this.fragment = multikeyClickListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MultikeyClickListener.Actions.first(this.fragment, view);
    }
}
