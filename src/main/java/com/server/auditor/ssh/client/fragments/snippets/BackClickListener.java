/*
 * Click listener that forwards each click, with the clicked view, to the hosts picker's back
 * handler, which asks the activity to go back.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final HostsPickerFragment fragment;

    public BackClickListener(HostsPickerFragment hostsPickerFragment) {
        this.fragment = hostsPickerFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onBackClick(view);
    }
}
