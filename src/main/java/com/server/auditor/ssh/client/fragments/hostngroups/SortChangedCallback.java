/*
 * Relays each SortPopup sort change to the fragment's onSortChanged; the popup sees only the
 * OnSortChangedListener interface.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import com.server.auditor.ssh.client.utils.datesort.SortPopup;

public final class SortChangedCallback implements SortPopup.OnSortChangedListener {
    public final ContainerViewMode fragment;

    public SortChangedCallback(ContainerViewMode fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSortChanged() {
        this.fragment.onSortChanged();
    }
}
