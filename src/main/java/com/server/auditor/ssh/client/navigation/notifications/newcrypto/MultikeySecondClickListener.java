/*
 * Forwards a view click to MultikeyClickListener.Actions.second with the MultikeyClickListener
 * instance stored at construction and the clicked view.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import android.view.View;

public final class MultikeySecondClickListener implements View.OnClickListener {

    public final MultikeyClickListener fragment;

    public MultikeySecondClickListener(MultikeyClickListener fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public final void onClick(View view) {
        MultikeyClickListener.Actions.second(this.fragment, view);
    }
}
