/*
 * Lets the user pick the hosts a snippet runs on, starting in multi-select mode with the hosts
 * already linked to the snippet selected. Selection lives in the adapter and in the shared action
 * mode; each change updates the title and the confirm button, and finishing the mode notifies a
 * callback. Pressing the confirm button expands chosen groups into their hosts, keeps existing
 * links for hosts still chosen, makes new links for the rest and hands the whole list to the hosts
 * callback. Before any of this, setTargetsButton, setSnippetHosts and both callbacks must be set,
 * since they are used without null checks.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerViewMode;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.HostContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.connections.ConnectionType;
import com.server.auditor.ssh.client.utils.AppThemeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reuses the host and group browser, but listing, clicks and action mode hooks are changed to
 * serve snippet targets.
 */
public class SnippetTargetsFragment extends ContainerViewMode {
    /**
     * Receives the final list of snippet-host links built by addSelectedHosts.
     */
    private CreateSnippet.HostsSelectionCallback hostsCallback;
    /**
     * When true, the action mode menu is emptied each time it is prepared, leaving only the title
     * and count.
     */
    private boolean clearMenu = false;
    /**
     * Told when the action mode starts and when it is destroyed, so the host screen can react to
     * selection mode.
     */
    private HostSelectionCallback selectionCallback;
    /**
     * May stay null; new links are then created without a snippet id.
     */
    private SnippetItem snippet;
    /**
     * Links already stored for the snippet; used both to preselect hosts and to keep those link
     * objects when their hosts stay selected.
     */
    private List<SnippetHostDBModel> snippetHosts;
    /**
     * Shown by the host screen; its label switches between singular and plural with the selection
     * count, and a click confirms the selection.
     */
    private Button targetsButton;

    /**
     * Grid menu resource; its save item is removed in onCreateOptionsMenu.
     */
    @Override
    public int getMenuResId() {
        return R.menu.grid_menu;
    }

    /**
     * Empty on purpose in effect: this screen shows no floating action button.
     */
    @Override
    public void setupFab() {
    }

    /**
     * Padding is applied after the base class creates recyclerView, then the adapter is put into
     * selection mode at once.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        int horizontalPadding = (int) getResources().getDimension(R.dimen.recycler_padding_right_left);
        int topPadding = (int) getResources().getDimension(R.dimen.recycler_padding_top);
        this.recyclerView.setPadding(horizontalPadding, (int) getResources().getDimension(R.dimen.recycler_padding_top), horizontalPadding, topPadding);
        // The adapter starts in selection mode so taps on hosts select rather than open them.
        this.adapter.startSelection();
        return onCreateView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Removed because the targets button confirms the selection instead.
        menu.removeItem(R.id.save);
    }

    public void setClearMenu(boolean clearMenu) {
        this.clearMenu = clearMenu;
    }

    public void setSelectionCallback(HostSelectionCallback hostSelectionCallback) {
        this.selectionCallback = hostSelectionCallback;
    }

    public void setHostsCallback(CreateSnippet.HostsSelectionCallback hostsSelectionCallback) {
        this.hostsCallback = hostsSelectionCallback;
    }

    /**
     * Installs the click handler as the button is stored, so the button works only after this
     * call.
     */
    public void setTargetsButton(Button button) {
        this.targetsButton = button;
        this.targetsButton.setOnClickListener(new TargetsButtonClickListener(this));
    }

    public void setSnippetHosts(List<SnippetHostDBModel> list) {
        this.snippetHosts = list;
    }

    public void setSnippet(SnippetItem snippetItem) {
        this.snippet = snippetItem;
    }

    // Collects the selected hosts (groups expand to their hosts), keeps existing links and creates links for new ones
    private void addSelectedHosts(View view) {
        // Host ids gathered from every selected row; a group adds each of its hosts, so the same
        // id can appear more than once.
        ArrayList<Long> selectedHostIds = new ArrayList();
        // Positions index this.items, which must still match what the adapter showed when the rows
        // were selected.
        for (Integer num : this.adapter.getSelectedPositions()) {
            ContainerItem containerItem = this.items.get(num.intValue());
            // View type 0 rows are read as HostContainer; any other type is read as
            // GroupContainer.
            if (containerItem.getViewType() == 0) {
                selectedHostIds.add(Long.valueOf(((HostContainer) containerItem).getHost().getId()));
            } else {
                // Group members are read from the database by the group's database id at the
                // moment of confirming.
                for (HostDBModel hostDBModel : App.getInstance().getHostDBAdapter().getItemsListByGroupId(((GroupContainer) containerItem).getGroup().getIdInDatabase())) {
                    selectedHostIds.add(Long.valueOf(hostDBModel.getIdInDatabase()));
                }
            }
        }
        // The selection has already been read into the list above, so ending the action mode here
        // does not change it; ending it also reaches onDestroyActionMode and so the dismiss
        // callback.
        if (selection != null) {
            selection.finish();
        }
        // Existing links for hosts still chosen come first, followed by new links in selection
        // order.
        ArrayList selectedLinks = new ArrayList();
        ArrayList linkedHostIds = new ArrayList();
        // Example: links for hosts 5 and 7 and a selection of 5 and 9 keep link 5, drop link 7 and
        // leave host 9 to get a new link.
        for (SnippetHostDBModel snippetHostDBModel : this.snippetHosts) {
            if (selectedHostIds.contains(snippetHostDBModel.getHostId())) {
                linkedHostIds.add(Long.valueOf(snippetHostDBModel.getHostId()));
                selectedLinks.add(snippetHostDBModel);
            }
        }
        // removeAll drops every copy of a linked id, so a host already linked never gets a second
        // link.
        selectedHostIds.removeAll(linkedHostIds);
        for (Long hostId : selectedHostIds) {
            // A new link starts with id 0 and the host id; it is not stored here, only passed on.
            SnippetHostDBModel newLink = new SnippetHostDBModel(0L, hostId.longValue());
            // For a snippet that is not yet known, the snippet id is left for whoever stores the
            // links.
            if (this.snippet != null) {
                newLink.setSnippetId(this.snippet.getId());
            }
            selectedLinks.add(newLink);
        }
        // Every link the user kept or added is delivered; links missing from this list are the
        // ones deselected.
        this.hostsCallback.onHostsSelected(selectedLinks);
    }

    /**
     * Static entry used by TargetsButtonClickListener, so the listener can reach the private
     * method.
     */
    public static void onTargetsButtonClick(SnippetTargetsFragment fragment, View view) {
        fragment.addSelectedHosts(view);
    }

    /**
     * View type 1 rows are groups; outside selection mode a group tap navigates into it instead of
     * selecting it.
     */
    @Override
    public void onItemClick(int position, ItemClickListener itemHolder) {
        ContainerItem containerItem = this.items.get(position);
        if (containerItem.getViewType() == 1) {
            // With no action mode active the tap browses; with one active the group itself is
            // selected.
            if (selection == null) {
                openGroup(((GroupContainer) containerItem).getGroup().getIdInDatabase());
            } else {
                handleItemSelection(position, itemHolder);
            }
        } else {
            // A host tap always selects, starting selection mode when it is not already on.
            if (selection == null) {
                // The action mode is started before toggling because handleItemSelection uses
                // the action mode unconditionally.
                selection = ((AppCompatActivity) requireActivity()).startSupportActionMode(this);
            }
            handleItemSelection(position, itemHolder);
        }
    }

    @Override
    protected boolean isSelectionMode() {
        return true;
    }

    /**
     * Toggles a row, redraws its holder, then either ends the action mode when nothing is left or
     * invalidates it so onPrepareActionMode refreshes the title and button.
     */
    private void handleItemSelection(int position, ItemClickListener itemHolder) {
        this.adapter.toggleSelection(position);
        itemHolder.onSelect(this.adapter.isSelected(position), position);
        // Ending the mode at zero keeps a mode with no selection from staying open.
        if (this.adapter.getSelectedCount() == 0) {
            selection.finish();
        } else {
            selection.invalidate();
        }
    }

    /**
     * The callback is told before the base class builds the menu, so the host screen learns of
     * selection mode as soon as it begins.
     */
    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        this.selectionCallback.onSelectionStarted();
        return super.onCreateActionMode(actionMode, menu);
    }

    /**
     * The base class cleans up first, then the host screen is told selection mode ended.
     */
    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        super.onDestroyActionMode(actionMode);
        this.selectionCallback.onDismiss();
    }

    /**
     * Runs on each invalidate, so the title, button label and menu always follow the current
     * selection count.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        List<Integer> selectedPositions = this.adapter.getSelectedPositions();
        int size = selectedPositions.size();
        // Uses the d_selected format string with the count, for example 3 selected rows give that
        // string filled with 3.
        actionMode.setTitle(getString(R.string.d_selected, new Object[]{Integer.valueOf(selectedPositions.size())}));
        // More than one selected row shows the plural label; one or zero shows the singular label.
        if (size > 1) {
            this.targetsButton.setText(getString(R.string.default_targets_button_title));
        } else {
            this.targetsButton.setText(getString(R.string.default_target_button_title));
        }
        AppThemeUtils.tintMenuIcons(menu);
        // The items are cleared after tinting, so with clearMenu set no action items remain.
        if (this.clearMenu) {
            actionMode.getMenu().clear();
        }
        return true;
    }

    /**
     * Preselects linked hosts only while nothing is selected, because selectHost toggles and
     * running it a second time would undo the selection.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.adapter.getSelectedCount() == 0) {
            // Each link selects at most one row; links whose host is not listed select nothing.
            for (SnippetHostDBModel snippetHostDBModel : this.snippetHosts) {
                selectHost(snippetHostDBModel);
            }
            // The action mode is started only when there were links to preselect, and the adapter
            // is redrawn so the toggled rows appear selected.
            if (this.snippetHosts.size() > 0) {
                if (selection == null) {
                    selection = ((AppCompatActivity) requireActivity()).startSupportActionMode(this);
                }
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Toggles the first host row with the link's host id; group rows are skipped and no match
     * leaves the selection unchanged.
     */
    private void selectHost(SnippetHostDBModel snippetHostDBModel) {
        for (int i = 0; i < this.items.size(); i++) {
            ContainerItem containerItem = this.items.get(i);
            if (containerItem.getViewType() == 0 && ((HostContainer) containerItem).getHost().getId() == snippetHostDBModel.getHostId()) {
                this.adapter.toggleSelection(i);
                // Stops at the first match so a host is never toggled twice by one link.
                return;
            }
        }
    }

    // Hosts without a plain SSH setup stay only when their group provides an SSH config
    @Override
    protected List<Host> getHosts() {
        // The base list is filtered in place through its iterator, so removed hosts never reach
        // the adapter.
        List<Host> hosts = super.getHosts();
        Iterator<Host> iterator = hosts.iterator();
        while (true) {
            boolean usable = false;
            if (!iterator.hasNext()) {
                return hosts;
            }
            Host next = iterator.next();
            // A host counts as usable only when its type is ssh or none and it has SSH properties
            // with mosh turned off.
            if (next.getType().equals(ConnectionType.ssh) || next.getType().equals(ConnectionType.none)) {
                // Missing SSH properties or mosh turned on leaves the host unusable, and it falls
                // through to the group check.
                if (!(next.getSshProperties() == null || next.getSshProperties().isUseMosh())) {
                    usable = true;
                }
            }
            // An unusable host survives only when it has a group whose SSH config id is set; no
            // group or a null id removes it.
            if (!usable) {
                GroupDBModel group = next.getGroup();
                if (group == null) {
                    iterator.remove();
                } else if (group.getSshConfigId() == null) {
                    iterator.remove();
                }
            }
        }
    }
}
