/*
 * Forwards a view click to AlreadyMigratedFragment.onDoneClick, passing along the fragment stored
 * at construction and the view that was clicked.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import android.view.View;

public final class AlreadyMigratedClickListener implements View.OnClickListener {

    public final AlreadyMigratedFragment fragment;

    public AlreadyMigratedClickListener(AlreadyMigratedFragment alreadyMigratedFragment) {
        this.fragment = alreadyMigratedFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AlreadyMigratedFragment.onDoneClick(this.fragment, view);
    }
}
