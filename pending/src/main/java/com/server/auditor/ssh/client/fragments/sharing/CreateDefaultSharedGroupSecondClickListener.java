/*
 * Routes clicks to the static CreateDefaultSharedGroupFragment.InviteButtonBinder.onClick with the
 * fragment stored at construction and the clicked view; the listener holds no other state.
 */
package com.server.auditor.ssh.client.fragments.sharing;

import android.view.View;

public final class CreateDefaultSharedGroupSecondClickListener implements View.OnClickListener {
    public final CreateDefaultSharedGroupFragment fragment;

    public CreateDefaultSharedGroupSecondClickListener(CreateDefaultSharedGroupFragment createDefaultSharedGroupFragment) {
        fragment = createDefaultSharedGroupFragment;
    }

    @Override
    public final void onClick(View v) {
        CreateDefaultSharedGroupFragment.InviteButtonBinder.onClick(fragment, v);
    }
}
