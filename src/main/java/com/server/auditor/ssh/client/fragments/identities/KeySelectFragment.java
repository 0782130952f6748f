/*
 * Narrows the identities list screen into a key picker. The identity and multi-key loaders, both
 * section headers and the add button are turned off, so the list holds only the storage keys that
 * the parent class filters. Long press and the contextual action mode are refused, so rows can
 * only be tapped, and a tap goes to the parent's selection handling. The empty-state hint, empty
 * title and screen title are replaced, and the list padding is set after the parent builds its
 * view.
 */
package com.server.auditor.ssh.client.fragments.identities;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;
import com.server.auditor.ssh.client.keymanager.SshKeyItem;

import java.util.ArrayList;
import java.util.List;

public class KeySelectFragment extends IdentitiesFragment {

    @Override
    protected List<SshKeyItem> filterStorageKeys(String query) {
        List<SshKeyItem> result = super.filterStorageKeys(query);
        return new ArrayList<>(result);
    }

    @Override
    protected IdentityListAdapter.ListItem createIdentityHeader() {
        return null;
    }

    @Override
    protected IdentityListAdapter.ListItem createKeysHeader() {
        return null;
    }

    /**
     * Left empty so the list is filled only from storage keys.
     */
    @Override
    protected void loadIdentities() {}

    @Override
    protected void loadMultiKeys() {}

    @Override
    protected void addIdentityButton() {}

    @Override
    protected int getEmptyHintRes() {
        return R.string.empty_hint_ssh_keys;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent must inflate the view first, or the empty title view would not be found. The
        // null check covers layouts without that view.
        super.onViewCreated(view, savedInstanceState);

        TextView emptyTitleView = (TextView) view.findViewById(R.id.empty_title);
        if (emptyTitleView != null) {
            emptyTitleView.setText(R.string.key_select_empty_title);
        }
    }

    @Override
    public void onItemSelected(int position, ItemClickListener itemClickListener) {
        super.onItemSelected(position, itemClickListener);
    }

    @Override
    public boolean onItemLongPress(int position, Point viewLocation, ItemClickListener itemClickListener) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The padding is applied to the recyclerView field after the parent's onCreateView has set
        // it up, so this must come after the super call.
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        final int sideSpacing = (int) getResources().getDimension(R.dimen.recycler_padding_right_left);
        final int bottomSpacing = (int) getResources().getDimension(R.dimen.recycler_padding_bottom);
        final int topSpacing = (int) getResources().getDimension(R.dimen.recycler_padding_top);

        recyclerView.setPadding(sideSpacing, topSpacing, sideSpacing, bottomSpacing);

        return view;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public int getTitleRes() {
        return R.string.select_key;
    }

}
