/*
 * Click listener holding one identity-select fragment; every click forwards the clicked view to
 * that fragment's onAddButtonClicked method.
 */
package com.server.auditor.ssh.client.fragments.identities;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {

    public final IdentitySelectFragment fragment;

    public FragmentClickListener(IdentitySelectFragment identitySelectFragment) {
        this.fragment = identitySelectFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onAddButtonClicked(view);
    }
}
