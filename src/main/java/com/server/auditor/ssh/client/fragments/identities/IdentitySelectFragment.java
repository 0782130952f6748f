/*
 * IdentitiesFragment variant for picking an identity: it skips multikey and storage key loading,
 * supplies no section headers, turns off action mode and long press, and leaves out the generate,
 * import and paste key buttons. setupFloatingMenu adds a single add button whose click, through
 * FragmentClickListener and onAddButtonClicked, replaces the content frame with a new
 * IdentityEditFragment on the back stack. The base class's show and hide menu hooks drive that
 * button in reverse.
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

import com.github.clans.fab.FloatingActionButton;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;
import com.server.auditor.ssh.client.models.Identity;

import java.util.ArrayList;
import java.util.List;

public class IdentitySelectFragment extends IdentitiesFragment {

    private FloatingActionButton addButton;

    @Override
    protected void loadMultiKeys() {
        // NOOP
    }

    @Override
    protected void loadStorageKeys() {
        // NOOP
    }

    /**
     * Returning null gives the parent no header item for keys; createIdentityHeader does the same
     * for identities.
     */
    @Override
    protected IdentityListAdapter.ListItem createKeysHeader() {
        return null;
    }

    @Override
    protected IdentityListAdapter.ListItem createIdentityHeader() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        int right = (int) getResources().getDimension(R.dimen.recycler_padding_right_left);
        int bottom = (int) getResources().getDimension(R.dimen.recycler_padding_bottom);
        int top = (int) getResources().getDimension(R.dimen.recycler_padding_top);
        // The same dimension pads left and right, with separate values for top and bottom.
        recyclerView.setPadding(right, top, right, bottom);
        return root;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Returning false from onCreateActionMode stops the action mode from starting, so no
        // selection menu appears on this screen.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView emptyTitle = view.findViewById(R.id.empty_title);
        if (emptyTitle != null)
            emptyTitle.setText(R.string.identity_select_empty_title);
    }

    @Override
    protected void addGenerateKeyButton() {
        // NOOP
    }

    @Override
    protected void addImportKeyButton() {
        // NOOP
    }

    @Override
    protected void addPasteKeyButton() {
        // NOOP
    }

    private void openCreateFragment(View view) {
        // No setEditedItem call is made, so the edit fragment opens in create mode with localId
        // -1.
        IdentityEditFragment fragment = new IdentityEditFragment();
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    protected void hideFabMenu() {
        // hideFabMenu shows the add button and showFabMenu hides it, both animated, so the button
        // is visible when the base class's menu is not.
        addButton.show(true);
    }

    @Override
    protected void addIdentityButton() {
        // NOOP
    }

    @Override
    protected int getEmptyHintRes() {
        return R.string.empty_hint_ssh_identities;
    }

    @Override
    public int getTitleResId() {
        return R.string.select_identity;
    }

    @Override
    protected void setupFloatingMenu() {
        super.setupFloatingMenu();
        setupAddButton();
    }

    @Override
    public void onItemSelected(int position, ItemClickListener listener) {
        super.onItemSelected(position, listener);
    }

    protected void setupAddButton() {
        // Looks the button up on the activity, so the activity layout must already hold
        // floating_action_button; it is shown straight away without animation.
        addButton = (FloatingActionButton) getActivity().findViewById(R.id.floating_action_button);
        addButton.setOnClickListener(new FragmentClickListener(this));
        addButton.show(false);
    }

    public void onAddButtonClicked(View view){
        openCreateFragment(view);
    }

    @Override
    protected void closeFabMenu() {
        // NOOP
    }



    @Override
    protected void showFabMenu() {
        addButton.hide(true);
    }

    @Override
    protected List<Identity> filterIdentities(String query) {
        List<Identity> filteredItems = super.filterIdentities(query);
        // Returns a fresh copy of the parent's result, so changes to it do not reach the parent's
        // list.
        return new ArrayList<>(filteredItems);
    }

    @Override
    public boolean onItemLongPress(int position, Point point, ItemClickListener listener) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
}
