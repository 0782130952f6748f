/*
 * Forwards each click on the view it is attached to, along with the clicked view, to the static
 * CreateDefaultSharedGroupFragment.DoneButtonBinder.onClick, passing the fragment captured at
 * construction.
 */
package com.server.auditor.ssh.client.fragments.sharing;

import android.view.View;

public final class CreateDefaultSharedGroupFirstClickListener implements View.OnClickListener {
    public final CreateDefaultSharedGroupFragment fragment;

    public CreateDefaultSharedGroupFirstClickListener(CreateDefaultSharedGroupFragment createDefaultSharedGroupFragment) {
        fragment = createDefaultSharedGroupFragment;
    }

    @Override
    public final void onClick(View v) {
        CreateDefaultSharedGroupFragment.DoneButtonBinder.onClick(fragment, v);
    }
}
