/*
 * Forwards a view click to DoneFragment.onDoneClick with the fragment stored at construction and
 * the clicked view.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import android.view.View;

public final class DoneClickListener implements View.OnClickListener {

    public final DoneFragment fragment;

    public DoneClickListener(DoneFragment doneFragment) {
        this.fragment = doneFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DoneFragment.onDoneClick(this.fragment, view);
    }
}
