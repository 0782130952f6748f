/*
 * Base screen where the user picks which discovered cloud hosts to import. onCreateView builds the
 * grid and an adapter over the shared items list. onResume rebuilds that list from the hosts given
 * through setInstances, adds a header at each group name's first appearance, and refreshes the
 * import button. Taps, check-area taps and long presses each toggle one row, animate it and redraw
 * the button, while the select-all menu item selects or clears every host. Confirming imports the
 * selected hosts with the chosen group and tags, sets a result message and finishes the activity;
 * subclasses supply the message strings.
 */
package com.server.auditor.ssh.client.iaas.base.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;
import com.server.auditor.ssh.client.fragments.hostngroups.SpacingItemDecoration;
import com.server.auditor.ssh.client.fragments.EmptySearchHintView;
import com.server.auditor.ssh.client.fragments.AdaptiveGridController;
import com.server.auditor.ssh.client.iaas.base.CloudHostImporter;
import com.server.auditor.ssh.client.iaas.base.ImportedHost;
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class ChooserFragment<T> extends Fragment
        implements ConnectionCallbacks, ActionModeCallbackListener {

    private String groupLabel;
    private Button importButton;
    private String tagsLabel;
    private int tagCount;

    protected List<TagDBModel> tags = new ArrayList<>();
    protected List<ImportedHost> instances = new ArrayList<>();
    protected GroupDBModel group;
    private RecyclerView recyclerView;
    /**
     * Rows shown by the adapter; this list object is handed to ChooserAdapter, so here it is
     * cleared and refilled rather than reassigned.
     */
    protected List<ChooserAdapter.Item> items = new ArrayList<>();
    private ChooserAdapter adapter;
    private EmptySearchHintView emptyViewHelper = new EmptySearchHintView();
    private AdaptiveGridController recyclerHelper = new AdaptiveGridController();
    private ViewGroup actionContainer, emptyContainer;

    private void onConfirmClicked(View view) {
        confirmSelection();
    }

    /**
     * Maps selected adapter positions back to their hosts, imports them and then finishes the
     * activity; a result with a message is set only when at least one host was selected.
     */
    private void saveSelection() {
        List<ImportedHost> awsRegionItems = new ArrayList<>();
        for (int position : this.adapter.getSelectedPositions()) {
            awsRegionItems.add(this.items.get(position).instance);
        }
        if (!awsRegionItems.isEmpty()) {
            CloudHostImporter.importHosts(this.group, this.tags, awsRegionItems);
            // The wording follows the count: 1 host uses the single-item string, while 3 hosts
            // format the add string with 3.
            String message = awsRegionItems.size() == 1 ?
                    getString(getSingleItemStringRes()) :
                    String.format(getString(getAddFormatRes()), awsRegionItems.size());
            Intent intent = new Intent();
            intent.putExtra("message", message);
            // -1 is Activity.RESULT_OK, and the caller reads the text from the message extra.
            getActivity().setResult(-1, intent);
        }
        getActivity().finish();
    }

    private void confirmSelection() {
        // With an empty list, confirm goes straight to saveSelection, which finishes without a
        // result; a non-empty list with nothing selected only shows a toast.
        if (this.adapter.getSelectedCount() <= 0 && !this.items.isEmpty()) {
            Toast.makeText(getActivity(), R.string.save_iaas_instances_empty_list,
                    Toast.LENGTH_SHORT).show();
        } else {
            saveSelection();
        }
    }

    private void updateActionButton() {
        int selectedNumber = this.adapter.getSelectedCount();
        // With no selection the import button is removed altogether.
        if (selectedNumber == 0 && this.emptyContainer != null) {
            this.emptyContainer.removeAllViews();
        } else if (this.emptyContainer != null) {
            LayoutInflater inflater = LayoutInflater.from(this.emptyContainer.getContext());
            // The action layout is rebuilt on every change, which replaces the earlier button and
            // its listener.
            this.emptyContainer.removeAllViews();
            this.actionContainer = (ViewGroup) inflater.inflate(R.layout.aws_add_action_layout,
                    this.emptyContainer,
                    true);
            this.importButton = (Button) this.actionContainer.findViewById(R.id.import_button);
            this.importButton.setOnClickListener(new ChooserClickListener(this));
            // The text follows the count, e.g. 1 gives "add 1 instance" and 3 gives "add 3
            // instances"; Locale.ENGLISH keeps the digits in one fixed format.
            String addText = selectedNumber == 1 ? "add %d instance" : "add %d instances";
            this.importButton.setText(String.format(Locale.ENGLISH, addText, selectedNumber));
        }
    }

    private void findActionContainer(View view) {
        this.emptyContainer = view.findViewById(R.id.import_action_container);
    }

    @Override
    public void onItemClick(int position, ItemClickListener itemClickListener) {
        // The duration is set to 300 before each toggle, and the callback gets the new selected
        // state so it flips the row in the matching direction.
        adapter.setAnimationDuration(300);
        adapter.toggleSelection(position);
        itemClickListener.onSelect(adapter.isSelected(position), adapter.getAnimationDuration());
        updateActionButton();
    }

    protected void clearSelection() {
        this.adapter.resetSelection();
        // A full refresh redraws every row, since any of them may have been selected.
        this.adapter.notifyDataSetChanged();
    }

    int getEmptyLayoutRes() {
        return R.layout.cloud_items_empty_layout;
    }

    protected abstract int getAddFormatRes();

    @Override
    public boolean onItemLongClick(int position, Point point,
                                   ItemClickListener itemClickListener) {
        // Long presses and check-area taps both end here, so all three gestures toggle a row the
        // same way and the press is always consumed.
        onItemClick(position, itemClickListener);
        return true;
    }

    protected abstract int getSingleItemStringRes();

    public int getMenuRes() {
        return R.menu.cloud_host_chooser_menu;
    }

    /**
     * Must run before reloadItems or any selection call, since it creates the adapter they use and
     * finds the container for the import button.
     */
    void setupRecycler(View root) {
        this.recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        int spacingHorizontal = getResources().getDimensionPixelSize(R.dimen.horizontal_space_grid);
        int spacingVertical = getResources().getDimensionPixelSize(R.dimen.vertical_space_grid);
        this.recyclerView.addItemDecoration(
                new SpacingItemDecoration(spacingHorizontal, spacingVertical));

        int paddingRightLeft = (int) getResources().getDimension(R.dimen.recycler_padding_right_left);
        this.recyclerView.setPadding(paddingRightLeft, paddingRightLeft, paddingRightLeft,
                paddingRightLeft);
        // The adapter receives this fragment's own items list, and this fragment as its click
        // listener.
        this.adapter = new ChooserAdapter(this.items, this);
        this.recyclerHelper.attach(getActivity(), this.recyclerView);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(adapter);
        this.findActionContainer(root);
    }

    public void onConfirm(View view) {
        onConfirmClicked(view);
    }

    protected void selectAllItems() {
        // Clearing first turns toggleSelection into a plain select, so hosts that were already
        // selected are not switched off.
        this.adapter.resetSelection();
        for (int i = 0; i < this.items.size(); i++) {
            // only host rows are selectable, headers are skipped
            if (this.items.get(i).getType() == 0) {
                this.adapter.toggleSelection(i);
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    public void setGroup(GroupDBModel group) {
        this.group = group;
    }

    @Override
    public int getTitleRes() {
        return R.string.cloud_choose_hosts;
    }

    /**
     * Copies into the existing list; rows are rebuilt from it only when reloadItems runs, as it
     * does in onResume.
     */
    public void setInstances(List<ImportedHost> instances) {
        this.instances.clear();
        this.instances.addAll(instances);
    }

    public void setTags(List<TagDBModel> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
    }

    void reloadItems() {
        // Tracks group names that already have a header. Hosts A and B in group g, then C with no
        // group, give the rows [g, A, B, C]; a later host in g gets no second header.
        Set<String> visitedGroups = new HashSet<>();
        // Selection is keyed by position, so it is cleared before the positions change.
        this.adapter.resetSelection();
        this.items.clear();
        for (ImportedHost hosts : this.instances) {
            String groupName = hosts.getGroupName();
            if (!TextUtils.isEmpty(groupName) && !visitedGroups.contains(groupName)) {
                this.items.add(new ChooserAdapter.Item(groupName));
                visitedGroups.add(groupName);
            }
            this.items.add(new ChooserAdapter.Item(hosts));
        }
        this.adapter.notifyDataSetChanged();
        // The empty hint shows only when there are no rows.
        this.emptyViewHelper.updateVisibility(this.items.size() == 0, null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-attaches the grid controller to the recycler after the configuration change.
        this.recyclerHelper.detach();
        this.recyclerHelper.attach(getActivity(), this.recyclerView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(this.getMenuRes(), menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.grid_view_layout, container, false);
        // Given a parent, inflate attaches the layout to content_frame and returns that frame, so
        // the lookup below searches inside it.
        View contentView = inflater.inflate(R.layout.cloud_items_recycler_fragment,
                root.findViewById(R.id.content_frame));
        ViewGroup emptyContainer = contentView.findViewById(R.id.empty_view_container);
        // The empty view is set up only when a layout id is given and the container exists.
        if (this.getEmptyLayoutRes() != 0 && emptyContainer != null) {
            View emptyView = inflater.inflate(this.getEmptyLayoutRes(),
                    emptyContainer);
            this.emptyViewHelper.attach(emptyView);
            this.emptyViewHelper.setHintResId(R.string.no_available_instances);
        }
        setupRecycler(root);
        // getArguments must not be null here; a missing key yields a null label or a zero count.
        groupLabel = getArguments().getString("group_chosen_label");
        tagsLabel = getArguments().getString("tags_chosen_label");
        tagCount = getArguments().getInt("count_of_tags");
        return root;
    }

    @Override
    public void onDestroyView() {
        this.recyclerHelper.detach();
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.select_all) {
            return false;
        }
        // instances has one entry per host row, so equal counts mean every host is selected, and
        // the item clears the selection instead.
        if (this.instances.size() == this.adapter.getSelectedCount()) {
            clearSelection();
        } else {
            selectAllItems();
        }
        updateActionButton();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are rebuilt on every resume, which also drops any earlier selection.
        reloadItems();
        updateActionButton();
    }

    @Override
    public boolean onItemSelect(int position, ItemClickListener callback) {
        // A check-area tap is handled like a long press, which toggles the row.
        return onItemLongClick(position, null, callback);
    }
}
