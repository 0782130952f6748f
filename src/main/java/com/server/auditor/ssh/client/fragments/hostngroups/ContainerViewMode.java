/*
 * Shows one level of the host and group tree as a flat list of rows and runs the actions on them.
 * reloadData rebuilds the shared items list from the group adapter and the host adapter, filters
 * it by the search text, sorts it and has HostsAdapter redraw it. openGroup, the path bar,
 * navigateUp, search, sort, the end of a sync and onResume all lead to reloadData. A long press
 * starts a support action mode whose menu depends on what is selected, and taps then toggle rows
 * until finishSelection ends the mode. Subclasses change the layout, title, menu and selection
 * rules through the protected hooks.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.remote.PromotionsRepository;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.fragments.QuickImportDesktopPromoScreen;
import com.server.auditor.ssh.client.fragments.editors.host.DuplicateHostFragment;
import com.server.auditor.ssh.client.fragments.groupeditor.GroupEditFragment;
import com.server.auditor.ssh.client.fragments.groupeditor.HostEditFragment;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.viewholders.HostModel;
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity;
import com.server.auditor.ssh.client.navigation.GroupSharingActivity;
import com.server.auditor.ssh.client.navigation.teamtrialviasharing.CreateTeamTrialLandingArgs;
import com.server.auditor.ssh.client.sharing.interactors.SharingFeatureAvailabilityInteractor;
import com.server.auditor.ssh.client.utils.SharedCredentialsManager;
import com.server.auditor.ssh.client.utils.datesort.SortPopup;
import com.server.auditor.ssh.client.utils.dialogs.ConfirmDialogFactory;
import com.server.auditor.ssh.client.utils.groupdialogs.GroupManagerAsyncWrapperKt;
import com.server.auditor.ssh.client.utils.groupdialogs.HostManagerAsyncWrapperKt;
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The hosts and groups list: the groups, then the hosts, of the opened group, under the group path.
 * A tap opens a group or connects to a host; a long press starts selection with edit, duplicate,
 * move and delete. Pickers extend it and change the taps.
 */
public class ContainerViewMode extends Fragment
        implements ActionModeCallbackListener, ActionMode.Callback, GroupListHelper.OnGroupsChangedListener {

    public enum DisplayMode {Common, SFTP, PortForwarding, ExportSshKey}

    /**
     * One action behind a floating menu button; onCallbackViewClick closes the menu before it runs
     * the action.
     */
    public interface FragmentCallback {
        void onAction();
    }

    /**
     * Local database id of the group whose contents are shown. Null is the top level, where
     * getHosts keeps only hosts that have no group.
     */
    protected Long openedGroupId;
    protected final GroupDBAdapter groupDbAdapter = App.getInstance().getGroupDBAdapter();
    /**
     * Rows in display order, which the adapter reads directly. reloadData clears and refills this
     * same list, so the adapter's reference stays valid and adapter positions index straight into
     * it.
     */
    protected final ArrayList<ContainerItem> items = new ArrayList<>();
    /**
     * Holds the items list itself, so every change to items must be followed by
     * notifyDataSetChanged, as refreshView does.
     */
    protected final HostsAdapter adapter = new HostsAdapter(items, this, null);
    /**
     * Non-null only while the selection action mode is shown; onDestroyActionMode sets it back to
     * null, and onItemClick uses it to tell selection taps from normal taps.
     */
    protected ActionMode selection;
    protected DisplayMode displayMode = DisplayMode.Common;
    private GroupPathView groupPathView;
    private TextView emptyView;
    /**
     * The current query; an empty query lets every row through matchesSearch.
     */
    private String searchText = "";
    private SortPopup sortPopup;
    /**
     * A move held back while the jump hosts of the moved hosts go through the sharing screen;
     * onActivityResult runs it once that screen succeeds.
     */
    private Runnable pendingMove;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called, and search and sort are never wired.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.empty_view);
        // Taps on the group path go to onPathItemClick, which opens the tapped level.
        groupPathView = new GroupPathView(requireActivity(), view.findViewById(R.id.path_container),
                this::onPathItemClick, null);
        // The sort choice is stored under the "hosts_sort_type" key, and changes come back through
        // SortChangedCallback.
        sortPopup = new SortPopup(requireContext(), "hosts_sort_type", new SortChangedCallback(this));
        SwipeRefreshLayout swipeRefresh = view.findViewById(R.id.swipe_refresh_layout);
        // A layout from an overridden getLayoutId may have no swipe refresh view; the list then
        // simply has no pull to sync.
        if (swipeRefresh != null) {
            // Pulling is allowed only when sync is active, checked once as the view is made.
            swipeRefresh.setEnabled(AppSettings.getInstance().isSyncActive());
            swipeRefresh.setOnRefreshListener(FragmentRefreshListener.INSTANCE);
            // The observer is tied to the view's lifecycle, so it stops with the view. A null
            // value counts as not running, and every not-running value reloads the list so that
            // rows a sync brought in appear.
            AppSettings.getInstance().getSyncInProgressLiveData().observe(getViewLifecycleOwner(), running -> {
                swipeRefresh.setRefreshing(Boolean.TRUE.equals(running));
                if (!Boolean.TRUE.equals(running)) {
                    reloadData();
                }
            });
        }
        return view;
    }

    /**
     * Pulling the list down asks for a full sync; the list follows the sync's progress.
     */
    public static void requestFullSync() {
        // Static, so the shared refresh listener can start the sync without holding this fragment.
        App.getInstance().getSyncServiceHelper().startFullSync();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A title id of 0 leaves the activity's title as it is.
        if (getActivity() != null && getTitleResId() != 0) {
            getActivity().setTitle(getTitleResId());
        }
        // Rebuilding the menu and the rows on every resume means changes made in an editor opened
        // through openEditor show when back returns here.
        setupFab();
        reloadData();
    }

    protected int getLayoutId() {
        return R.layout.hosts_groups_fragment;
    }

    public int getTitleResId() {
        return R.string.hosts;
    }

    public int getMenuResId() {
        return R.menu.hosts_menu;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    public Long getCurrentGroupId() {
        return openedGroupId;
    }

    protected boolean isSelectionMode() {
        return false;
    }

    /**
     * Selection is off in selection mode, and subclasses can override either hook.
     */
    protected boolean allowsSelection() {
        return !isSelectionMode();
    }

    protected void onSelectionCleared() {
    }

    public void onSelectionChanged(List<Integer> positions) {
    }

    protected FloatingActionMenu getFloatingMenu() {
        // Null before the fragment is attached or when the activity has no such view; setupFab
        // then does nothing.
        return getActivity() == null ? null : getActivity().findViewById(R.id.floating_action_menu);
    }

    /**
     * The main window's add menu gets "new host" and "new group" while this list is shown.
     */
    public void setupFab() {
        FloatingActionMenu menu = getFloatingMenu();
        // In selection mode the add menu is left as it is.
        if (menu == null || isSelectionMode()) {
            return;
        }
        // Clears buttons that other screens added, so the menu holds exactly these two.
        menu.removeAllMenuButtons();
        menu.addMenuButton(createFabButton(R.string.new_host, new PrimaryActionCallback(this)));
        menu.addMenuButton(createFabButton(R.string.new_group, new SecondaryActionCallback(this)));
        menu.showMenu(false);
    }

    private FloatingActionButton createFabButton(int labelRes, FragmentCallback callback) {
        FloatingActionButton button = new FloatingActionButton(requireContext());
        button.setLabelText(getString(labelRes));
        button.setImageResource(R.drawable.fab_add);
        button.setOnClickListener(new FragmentViewClickListener(this, callback));
        return button;
    }

    public void onCallbackViewClick(FragmentCallback callback, View view) {
        FloatingActionMenu menu = getFloatingMenu();
        if (menu != null) {
            menu.close(false);
        }
        callback.onAction();
    }

    public void performPrimaryAction() {
        // The new host starts in the opened group, or in no group at the top level.
        openEditor(HostEditFragment.newInstance(openedGroupId));
    }

    public void performSecondaryAction() {
        // With no group id the editor creates a new group, and its parent is the opened group.
        openEditor(GroupEditFragment.newInstance(null, openedGroupId));
    }

    protected void openEditor(Fragment editor) {
        // Adding the transaction to the back stack lets back return to this list, which then
        // reloads in onResume.
        getParentFragmentManager().beginTransaction().replace(R.id.content_frame, editor)
                .addToBackStack(null).commit();
    }

    // ---- data

    protected List<GroupDBModel> filterGroups(List<GroupDBModel> groups, Long groupId) {
        List<GroupDBModel> result = new ArrayList<>();
        for (GroupDBModel group : groups) {
            if (matchesSearch(group.getTitle())) {
                result.add(group);
            }
        }
        return result;
    }

    /**
     * The hosts of the opened group; the list is a fresh, modifiable one.
     */
    protected List<Host> getHosts() {
        List<Host> hosts = new ArrayList<>();
        // Every host in the database is scanned, and only those whose group id equals the opened
        // one stay.
        for (Host host : App.getInstance().getHostDBAdapter().getItemsForBaseAdapter()) {
            GroupDBModel group = host.getGroup();
            Long groupId = group == null ? null : group.getIdInDatabase();
            // At the top level openedGroupId is null, so a host matches only when it has no group;
            // inside a group, the ids must be equal.
            boolean inGroup = openedGroupId == null ? groupId == null : openedGroupId.equals(groupId);
            if (inGroup && (matchesSearch(host.getAlias()) || matchesSearch(host.getHost()))) {
                hosts.add(host);
            }
        }
        return hosts;
    }

    private boolean matchesSearch(String text) {
        // Both sides are lowered with Locale.ROOT, so matching does not depend on the device
        // language. A null text never matches a non-empty query.
        return TextUtils.isEmpty(searchText)
                || (text != null && text.toLowerCase(Locale.ROOT).contains(searchText.toLowerCase(Locale.ROOT)));
    }

    public void reloadData() {
        // A list not yet shown loads when it resumes.
        if (!isAdded()) {
            return;
        }
        // The opened group gone meanwhile (a sync removed it) opens the top, as going up does then.
        if (openedGroupId != null && groupDbAdapter.getItemByLocalId(openedGroupId) == null) {
            openedGroupId = null;
        }
        List<GroupDBModel> groups = filterGroups(groupDbAdapter.getItemsListByGroupId(openedGroupId), openedGroupId);
        List<Host> hosts = getHosts();
        // Groups and hosts are sorted separately, so each section is ordered on its own.
        GroupSortHelper.sortGroups(groups);
        GroupSortHelper.sortHosts(hosts);
        items.clear();
        // The hosts section's top offers importing hosts; the pickers built on this list don't.
        if (openedGroupId == null && getClass() == ContainerViewMode.class) {
            items.add(new ImportContainer());
        }
        // A section and its header appear only when it has rows. For example, a group with two
        // subgroups and no matching hosts gives three rows: the "Groups" header and two group
        // rows.
        if (!groups.isEmpty()) {
            items.add(new HeaderContainer(getString(R.string.groups)));
            for (GroupDBModel group : groups) {
                items.add(new GroupContainer(group));
            }
        }
        if (!hosts.isEmpty()) {
            items.add(new HeaderContainer(getString(R.string.hosts)));
            for (Host host : hosts) {
                items.add(new HostContainer(host));
            }
        }
        refreshView();
    }

    public void refreshView() {
        // The whole list was rebuilt, so the adapter redraws everything.
        adapter.notifyDataSetChanged();
        if (emptyView != null) {
            // The empty view shows only when no row at all was added. At the base class's top
            // level the import row is always there, so it stays hidden.
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (groupPathView != null) {
            // The path bar follows the opened group, including a fall back to the top in
            // reloadData.
            groupPathView.setCurrentGroup(openedGroupId);
        }
    }

    public void onRequestSucceeded() {
        reloadData();
    }

    public void onSortChanged() {
        reloadData();
    }

    public void openGroup(Long groupId) {
        openedGroupId = groupId;
        // Selection ends before the reload, because the selected positions point at the old rows.
        finishSelection();
        reloadData();
    }

    private void onPathItemClick(View view) {
        Object tag = view.getTag();
        Long id = null;
        // Only a path item tagged with a HostModel that has an id opens a group; any other tag
        // opens the top level.
        if (tag instanceof HostModel && ((HostModel) tag).id != null) {
            id = ((HostModel) tag).id;
        }
        openGroup(id);
    }

    /**
     * Goes one group up; returns false at the top, where back leaves the list.
     */
    public boolean navigateUp() {
        // At the top level this returns false, so the caller handles back itself.
        if (openedGroupId == null) {
            return false;
        }
        // The lookup is asynchronous, and this returns true before the parent is opened;
        // handleGroupChange opens it when the group comes back.
        GroupManagerAsyncWrapperKt.requestGroupByLocalId(groupDbAdapter, openedGroupId, new GroupChangeCallback(this));
        return true;
    }

    /**
     * The opened group was looked up: its parent is opened; a group gone meanwhile opens the top.
     */
    public static void handleGroupChange(ContainerViewMode fragment, GroupDBModel group) {
        // A group that is not found gives null, which opens the top level.
        fragment.openGroup(group == null ? null : group.getParentGroupId());
    }

    // ---- rows

    @Override
    public void onItemClick(int position, ItemClickListener listener) {
        // While selecting, a tap toggles the row instead of opening it.
        if (selection != null) {
            onSwivelClick(position, listener);
            return;
        }
        ContainerItem item = items.get(position);
        if (item instanceof GroupContainer) {
            openGroup(((GroupContainer) item).getGroup().getIdInDatabase());
        } else if (item instanceof HostContainer) {
            // Tapping a host starts a terminal session on it straight away.
            TerminalConnectionManager.startTerminalSession(requireActivity(), ((HostContainer) item).getHost());
        } else if (item instanceof ImportContainer) {
            openEditor(new QuickImportDesktopPromoScreen());
        }
    }

    @Override
    public boolean onItemLongClick(int position, Point point, ItemClickListener listener) {
        // Headers, and every row when selection is off, return false, so the long press is not
        // consumed.
        if (!allowsSelection() || items.get(position) instanceof HeaderContainer) {
            return false;
        }
        onSwivelClick(position, listener);
        return true;
    }

    @Override
    public void onSwivelClick(int position, ItemClickListener listener) {
        // Headers and the import row can never be toggled.
        if (!allowsSelection() || items.get(position) instanceof HeaderContainer
                || items.get(position) instanceof ImportContainer) {
            return;
        }
        // The row is toggled first, so the selected count below already includes this tap.
        adapter.toggleSelection(position);
        listener.onSelect(adapter.isSelected(position), position);
        // Deselecting the last row ends the mode, the first selected row starts it with this
        // fragment as its callback, and any other change re-runs onPrepareActionMode to refresh
        // the title and items.
        if (adapter.getSelectedCount() == 0) {
            finishSelection();
        } else if (selection == null) {
            selection = ((AppCompatActivity) requireActivity()).startSupportActionMode(this);
        } else {
            selection.invalidate();
        }
        // Subclasses are told the selected positions after every toggle.
        onSelectionChanged(adapter.getSelectedPositions());
    }

    protected void finishSelection() {
        if (selection != null) {
            // Finishing the mode calls onDestroyActionMode, which clears both the field and the
            // adapter's selection.
            selection.finish();
        }
    }

    private List<ContainerItem> getSelectedItems() {
        List<ContainerItem> selected = new ArrayList<>();
        for (Integer position : adapter.getSelectedPositions()) {
            selected.add(items.get(position));
        }
        return selected;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.hosts_selection_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        List<ContainerItem> selected = getSelectedItems();
        // The menu follows the selection. For example, one group gives edit but neither duplicate
        // nor move, and three hosts give move alone. An empty selection leaves hostsOnly true.
        boolean single = selected.size() == 1;
        boolean hostsOnly = true;
        for (ContainerItem item : selected) {
            hostsOnly &= item instanceof HostContainer;
        }
        mode.setTitle(String.valueOf(selected.size()));
        menu.findItem(R.id.edit).setVisible(single);
        menu.findItem(R.id.duplicate).setVisible(single && hostsOnly);
        menu.findItem(R.id.move_to).setVisible(hostsOnly);
        // The sharing items are set only for a single group or host; for any other selection they
        // stay as the menu inflated them.
        PromotionsRepository promotions = ServiceLocator.instance.getAccountStore();
        GroupMenuVisibilityHelper sharingMenu = new GroupMenuVisibilityHelper(AppSettings.getInstance(), promotions,
                new SharingFeatureAvailabilityInteractor(AppSettings.getInstance(), App.getServiceLocator().getHostDBRepository(), promotions));
        if (single && selected.get(0) instanceof GroupContainer) {
            sharingMenu.updateGroupMenu(((GroupContainer) selected.get(0)).getGroup(), menu);
        } else if (single && selected.get(0) instanceof HostContainer) {
            sharingMenu.updateHostMenu(((HostContainer) selected.get(0)).getHost(), menu);
        }
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
        List<ContainerItem> selected = getSelectedItems();
        int id = menuItem.getItemId();
        // Each single-row item acts on the one selected row.
        if (id == R.id.edit && selected.size() == 1) {
            ContainerItem item = selected.get(0);
            if (item instanceof HostContainer) {
                openEditor(HostEditFragment.newInstance(((HostContainer) item).getHost()));
            } else if (item instanceof GroupContainer) {
                GroupDBModel group = ((GroupContainer) item).getGroup();
                // A group is edited under its own id and keeps its current parent.
                openEditor(GroupEditFragment.newInstance(group.getIdInDatabase(), group.getParentGroupId()));
            }
        } else if (id == R.id.share_group && selected.size() == 1) {
            GroupDBModel group = ((GroupContainer) selected.get(0)).getGroup();
            if (AppSettings.getInstance().isTeamUser()) {
                // Team users go straight to moving the group into sharing.
                GroupSharingActivity.launcher.startMoveGroupAndShare(requireActivity(), group);
            } else {
                // Without a team, the item offers the team trial that shares this group.
                Intent intent = new Intent(requireActivity(), FragmentNavigationContainerActivity.class);
                intent.setAction("teamTrialViaSharingFeature");
                intent.putExtras(new CreateTeamTrialLandingArgs.Builder()
                        .setSource("GROUP_SHARING").setHostId(group.getIdInDatabase()).setTitle(group.getTitle()).build().toBundle());
                startActivity(intent);
            }
        } else if (id == R.id.unshare_group && selected.size() == 1) {
            GroupDBModel group = ((GroupContainer) selected.get(0)).getGroup();
            new ConfirmDialogFactory(new AlertDialog.Builder(requireContext())).buildUnshareGroupDialog()
                    .setPositiveButton(R.string.continue_title, (dialog, which) -> unshareGroup(group))
                    .setNegativeButton(R.string.cancel, null).show();
        } else if (id == R.id.duplicate && selected.size() == 1) {
            openEditor(DuplicateHostFragment.newInstance(((HostContainer) selected.get(0)).getHost()));
        } else if (id == R.id.move_to) {
            ArrayList<Host> hosts = new ArrayList<>();
            for (ContainerItem item : selected) {
                hosts.add(((HostContainer) item).getHost());
            }
            // Picking a group pops the picker off the back stack, then moves the captured hosts.
            GroupPickerFragment picker = GroupPickerFragment.newInstance(null, null, false, false);
            picker.setOnGroupSelectedListener(group -> {
                getParentFragmentManager().popBackStack();
                moveHosts(hosts, group);
            });
            openEditor(picker);
        } else if (id == R.id.delete) {
            // The rows are captured now, because the action mode ends just below, before the
            // dialog is answered.
            ArrayList<ContainerItem> toDelete = new ArrayList<>(selected);
            new AlertDialog.Builder(requireContext())
                    .setMessage(R.string.delete_items_question)
                    .setPositiveButton(R.string.delete, new FragmentDialogClickListener(this, toDelete))
                    .setNegativeButton(R.string.cancel, FragmentDismissClickListener.INSTANCE)
                    .show();
        } else {
            // An unhandled item returns false and leaves the mode open.
            return false;
        }
        // Every handled item ends the selection, even when a dialog or an editor still follows.
        finishSelection();
        return true;
    }

    /**
     * Stops sharing a root group: its shared credentials links go first, then the group's tree is
     * unshared with what no shared host uses any more, and the sync tells the team.
     */
    private void unshareGroup(GroupDBModel group) {
        SharedCredentialsManager.Companion.unshareGroupCredentials(group);
        new SharingHelper().syncGroupSharing(group, false);
        App.getInstance().getSyncServiceHelper().startFullSync();
        // The reload shows the local change without waiting for the sync.
        reloadData();
    }

    private void moveHosts(List<Host> hosts, GroupDBModel group) {
        // Host ids in the same order as the hosts, for the move and for the chain screen.
        Long[] ids = new Long[hosts.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = hosts.get(i).getId();
        }
        App app = App.getInstance();
        // A successful move reloads the list through ReloadOnSuccessCallback, and an error shows
        // its message through onMoveFailed.
        HostManagerAsyncWrapperKt.moveToGroup(
                App.getServiceLocator().getHostManager(App.getServiceLocator().getUserId()),
                App.getServiceLocator().getHostDBRepository(), App.getServiceLocator().getHostDBRepository(),
                app.getTagDBAdapter(), app.getTagHostDBAdapter(), ids, group,
                new ReloadOnSuccessCallback(this), chainHostIds -> {
                    // The jump hosts move into the shared group first; the move runs again once that is done.
                    pendingMove = () -> moveHosts(hosts, group);
                    GroupSharingActivity.launcher.startHostsMoveWithChains(this, group, ids, chainHostIds);
                }, this::onMoveFailed);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 778 with RESULT_OK, while a move is held, runs the move again.
        if (requestCode == 778 && resultCode == Activity.RESULT_OK && pendingMove != null) {
            pendingMove.run();
        }
    }

    private void onMoveFailed(Throwable error) {
        new AlertDialog.Builder(requireContext()).setMessage(error.getMessage())
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void onGroupsChanged(Long groupId) {
        // Any group change reloads whichever group is open.
        reloadData();
    }

    /**
     * The delete confirmation: hosts go through the host manager, groups through their own delete.
     */
    public void onListDialogClick(ArrayList items, DialogInterface dialog, int which) {
        List<GroupDBModel> groups = new ArrayList<>();
        // Hosts are deleted one at a time as they are met, and groups are collected so they are
        // deleted in a single call.
        for (Object item : items) {
            if (item instanceof HostContainer) {
                App.getServiceLocator().getHostManager(App.getServiceLocator().getUserId())
                        .deleteHost(((HostContainer) item).getHost().getId());
            } else if (item instanceof GroupContainer) {
                groups.add(((GroupContainer) item).getGroup());
            }
        }
        if (!groups.isEmpty()) {
            // The opened group id and this fragment as listener go along with the groups to be
            // deleted.
            GroupEditFragment.deleteGroups(requireActivity(), groups, openedGroupId, this);
        }
        dialog.dismiss();
        // The reload shows the deleted hosts gone straight away.
        reloadData();
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs however the mode ends, by back or by finishSelection, so all selection state is
        // reset here.
        selection = null;
        adapter.resetSelection();
        onSelectionCleared();
    }

    // ---- menu and search

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(getMenuResId(), menu);
        // The item is kept so that getSearchController can reach its SearchView later.
        MenuItem searchItem = searchMenuItem = menu.findItem(R.id.search);
        // The listener is set only when the menu's search item really holds a SearchView.
        if (searchItem != null && searchItem.getActionView() instanceof SearchView) {
            ((SearchView) searchItem.getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit to the SearchView's default handling;
                    // filtering already happens as the user types.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Every change of the query text rebuilds the list.
                    searchText = newText;
                    reloadData();
                    return true;
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.sort) {
            sortPopup.showPopup(requireActivity());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected RecyclerView recyclerView;
    protected MenuItem searchMenuItem;

    /**
     * The search field of the menu, once the menu is made.
     */
    protected SearchView getSearchController() {
        // Null until onCreateOptionsMenu has run.
        return searchMenuItem == null ? null : (SearchView) searchMenuItem.getActionView();
    }
}
