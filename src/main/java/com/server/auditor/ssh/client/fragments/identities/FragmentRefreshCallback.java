/*
 * Sort-change listener for the identities fragment: whenever the sort popup reports a new
 * ordering, it asks the fragment to reload its data through refreshData.
 */
package com.server.auditor.ssh.client.fragments.identities;

import com.server.auditor.ssh.client.utils.datesort.SortPopup;

public final class FragmentRefreshCallback implements SortPopup.OnSortChangedListener {

    public final IdentitiesFragment fragment;

    public FragmentRefreshCallback(IdentitiesFragment identitiesFragment) {
        this.fragment = identitiesFragment;
    }

    @Override
    public final void onSortChanged() {
        this.fragment.refreshData();
    }
}
