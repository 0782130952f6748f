/*
 * Shows hosts and groups for picking the targets of one snippet run. It uses the inherited list,
 * its adapter and an action mode to track selection. Tapping a row toggles it and starts the
 * action mode, and a ViewSwitcher flips between a restore-previous-selection button and a run
 * button. Running turns the selected rows into host ids, expanding groups through the database,
 * and stores them in a static list shared by every instance. It then hands the ids to the run
 * callback. setButtons must be called before onCreateView, and setCloseAfterRunSwitch must be too
 * when a snippet is set.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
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
import com.server.auditor.ssh.client.onboarding.OnboardingActivity;
import com.server.auditor.ssh.client.utils.AppThemeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RunSnippetFragment extends ContainerViewMode {

    /**
     * Because this list is static, a selection saved after one run outlives the fragment instance,
     * and a new instance reads it in onCreateView to offer the restore button.
     */
    private static final List<Long> savedHostIds = new ArrayList<>();
    private SnippetPagerFragment.SelectionListener runCallback;
    private Button runButton;
    private Button restoreButton;
    private SwitchCompat closeAfterRunSwitch;
    private SnippetItem snippet;
    private HostSelectionCallback presenter;
    /**
     * Makes sure HostsRunnable is posted only on the first resume of this instance.
     */
    private boolean firstResume = true;
    /**
     * Set when a run ends the action mode, so onDestroyActionMode then skips its refresh and
     * restore-button handling.
     */
    private boolean selectionRestored = false;
    /**
     * Taken from the restore button's parent in onCreateView. Comparing its next view with the run
     * button tells which of the two is showing.
     */
    private ViewSwitcher buttonSwitcher;

    /**
     * Passes the row of each saved host id to the adapter's toggleSelection, then flips the ViewSwitcher
     * that holds the clicked view.
     */
    private void removeSavedHosts(View view) {
        long hostId;
        boolean sth;
        for (Long id : savedHostIds) {
            hostId = id;
            sth = false;
            for (int i = 0; i < items.size(); i++) {
                ContainerItem item = items.get(i);
                // item type 0 is a host entry
                if (item.getViewType() == 0 && ((HostContainer) item).getHost().getId() == hostId) {
                    adapter.toggleSelection(i);
                    sth = true;
                }
            }
            // A saved id with no matching row is skipped, and the ids after it are still handled.
            if (!sth)
                continue;
        }
        // The action mode is started only if at least one saved id matched a row. The data set
        // refresh first redraws the rows with their new selection state.
        if (adapter.getSelectedCount() > 0) {
            if (selection == null) {
                adapter.notifyDataSetChanged();
                selection = ((AppCompatActivity) requireActivity()).startSupportActionMode(this);
            }
        }
        ViewSwitcher switcher = (ViewSwitcher) view.getParent();
        switcher.showNext();
    }

    private void notifySelectionChanged() {
        presenter.updateSelection();
    }

    private void dismissPresenter() {
        presenter.onDismiss();
    }

    /**
     * Selected groups are turned into their hosts from the database. A host that is selected and
     * also in a selected group is added only once.
     */
    private void runOnSelectedHosts(View view) {
        boolean closeAfterRun = closeAfterRunSwitch != null && closeAfterRunSwitch.isChecked();
        ArrayList<Integer> hostIds = new ArrayList<>();
        ContainerItem item;
        for (int position : adapter.getSelectedPositions()) {
            item = items.get(position);
            if (item.getViewType() == 0) {
                int hostId = (int) ((HostContainer) item).getHost().getId();
                if (!hostIds.contains(hostId))
                    hostIds.add(hostId);
            } else {
                List<HostDBModel> models = App.getRepositories().getHostDBAdapter().getItemsListByGroupId(((GroupContainer) item).getGroup().getIdInDatabase());
                for (HostDBModel model : models) {
                    int hostId = (int) model.getIdInDatabase();
                    if (!hostIds.contains(hostId))
                        hostIds.add(hostId);
                }
            }

        }
        // A run that finds no hosts keeps the earlier saved ids instead of clearing them.
        if (hostIds.size() > 0) {
            savedHostIds.clear();
            for (int id :
                    hostIds) {
                savedHostIds.add((long) id);
            }
        }
        // This must be set before finish(), because finishing calls onDestroyActionMode, which
        // reads the flag.
        selectionRestored = true;
        if (selection != null)
            selection.finish();
        // Example: a selected host 5 plus a selected group holding hosts 5 and 7 gives [5, 7].
        runCallback.onSelectionToggled(closeAfterRun, hostIds);
    }

    /**
     * These static entry points let other classes in the package reach the private methods.
     */
    public static void removeSavedHostsStatic(RunSnippetFragment fragment, View view) {
        fragment.removeSavedHosts(view);
    }

    public static void deselectFinishedHostsStatic(RunSnippetFragment fragment) {
        fragment.deselectFinishedHosts();
    }

    public static void forgetSavedHost(long hostId) {
        if (savedHostIds.contains(hostId)) {
            // A long argument cannot narrow to remove(int), so it is boxed to Long and the id is
            // removed by value, not by index.
            savedHostIds.remove(hostId);
        }
    }

    public void clearSelection() {
        savedHostIds.clear();
        finishSelection();
    }

    public void collapseSearch() {
        if (searchMenuItem != null && searchMenuItem.isActionViewExpanded()) {
            searchMenuItem.collapseActionView();
        }
        // This runs even when the search view was not expanded, so every call reloads the list.
        onHideSearch();
    }

    private void deselectFinishedHosts() {
        // Fetches this snippet's host rows whose status is not 2. Each host row with a matching
        // host id is toggled, so a selected host becomes unselected and an unselected one becomes
        // selected.
        List<SnippetHostDBModel> runningHosts = App.getRepositories().getSnippetHostDBAdapter().getItemList(String.format("%s=%s and %s!=%s", "snippet_id", snippet.getId(), "status", 2));
        for (SnippetHostDBModel model : runningHosts) {
            ContainerItem item;
            for (int i = 0; i < items.size(); i++) {
                item = items.get(i);
                if (item.getViewType() == 0 && (((HostContainer) item).getHost().getId() == model.getHostId())) {
                    adapter.toggleSelection(i);
                }
            }
        }
        // When any row matched, the action mode is started if it is missing, and the run button is
        // brought forward if it is the switcher's next view.
        if (runningHosts.size() > 0) {
            if (selection == null) {
                selection = ((AppCompatActivity) requireActivity()).startSupportActionMode(this);
            }
            adapter.notifyDataSetChanged();
            if (buttonSwitcher.getNextView() == runButton)
                buttonSwitcher.showNext();
        }
    }

    public void refreshSnippetStatus() {
        notifySelectionChanged();
    }

    public void dismissPresenterView() {
        dismissPresenter();
    }

    @Override
    public boolean onItemLongClick(int position, Point point, ItemClickListener callback) {
        // A long press acts like a tap and reports the event as consumed.
        onItemClick(position, callback);
        return true;
    }

    @Override
    public void onItemClick(int position, ItemClickListener callback) {
        ContainerItem item = items.get(position);
        // item type 1 is a group entry
        if (item.getViewType() == 1) {
            // Outside the action mode, tapping a group opens it. Inside the action mode, the group
            // is toggled as a run target, like a host.
            if (selection == null) {
                long parentId = ((GroupContainer) item).getGroup().getIdInDatabase();
                openGroup(parentId);
            } else {
                removeTargetAt(position, callback);
            }
        } else {
            if (selection == null) {
                // Tapping a host always starts the action mode first, so removeTargetAt can rely
                // on selection being set.
                selection = ((AppCompatActivity) requireActivity()).startSupportActionMode(this);
            }
            removeTargetAt(position, callback);
        }
    }

    private void removeTargetAt(int position, ItemClickListener callback) {
        adapter.toggleSelection(position);
        showNextIfSelected();
        callback.onSelect(adapter.isSelected(position), position);
        // With zero rows selected the action mode ends. Otherwise invalidate runs
        // onPrepareActionMode again to update the title and the run button text.
        if (adapter.getSelectedCount() == 0) {
            selection.finish();
        } else {
            selection.invalidate();
        }
    }

    private void showNextIfSelected() {
        // The run button is brought forward only when it is the next view, because showNext would
        // otherwise flip away from it.
        if (adapter.getSelectedCount() > 0)
            if (buttonSwitcher.getNextView() == runButton)
                buttonSwitcher.showNext();
    }

    public void onRunButton(View view) {
        onRunButtonClicked(view);
    }

    private void onRunButtonClicked(View view) {
        // Premium users can run on any number of rows. Others can run only with exactly one
        // selected row, which may be a group, and otherwise OnboardingActivity is started instead.
        if (AppSettings.getInstance().isPremium()) {
            runOnSelectedHosts(view);
        } else {
            if (adapter.getSelectedPositions().size() == 1) {
                runOnSelectedHosts(view);
            } else {
                OnboardingActivity.start(requireActivity(), 119);
            }
        }
    }

    @Override
    protected boolean allowsSelection() {
        super.allowsSelection();
        return false;
    }

    @Override
    protected List<Host> getHosts() {
        // Hosts are removed through the iterator so the list can shrink during the loop without
        // ConcurrentModificationException. Example: a mosh-enabled SSH host is dropped if its
        // group has no SSH config id, and kept if the group has one.
        List<Host> filteredList = super.getHosts();
        GroupDBModel group;
        for (Iterator<Host> iterator = filteredList.iterator(); iterator.hasNext(); ) {
            Host host = iterator.next();
            // plain SSH hosts stay; any other host stays only if its group has an SSH config
            boolean typeTest = host.getType().equals(ConnectionType.ssh) || host.getType().equals(ConnectionType.none);
            if (!typeTest || host.getSshProperties() == null || host.getSshProperties().isUseMosh()) {
                if ((group = host.getGroup()) == null) {
                    iterator.remove();
                } else {
                    if (group.getSshConfigId() == null) {
                        iterator.remove();
                    }
                }
            }
        }
        return filteredList;
    }

    @Override
    public int getMenuResId() {
        return R.menu.grid_menu;
    }

    protected boolean showsSearch() {
        return true;
    }


    public void onHideSearch() {
        reloadData();
        if (this.getSearchController() != null) {
            this.getSearchController().setIconified(true);
        }
    }


    public void setCloseAfterRunSwitch(SwitchCompat closeAfterRunSwitch) {
        this.closeAfterRunSwitch = closeAfterRunSwitch;
    }

    public void setButtons(Button runButton, Button restoreButton) {
        this.runButton = runButton;
        this.restoreButton = restoreButton;
        this.runButton.setOnClickListener(new ClickListener(this));
        this.restoreButton.setOnClickListener(new StaticClickListener(this));
    }

    public void setSnippet(SnippetItem snippetItem) {
        this.snippet = snippetItem;
    }

    public void setRunCallback(SnippetPagerFragment.SelectionListener runCallback) {
        this.runCallback = runCallback;
    }

    public void setPresenter(HostSelectionCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        TabLayout tabs = requireActivity().findViewById(R.id.tabLayout);
        // While selecting, the tab strip takes the theme's selected and inactive colors, and the
        // presenter is told that the selection changed.
        tabs.setSelectedTabIndicatorColor(AppThemeUtils.resolveThemeAttrData(requireActivity(), R.attr.tabLayoutSelectedItemColor));
        tabs.setTabTextColors(AppThemeUtils.resolveThemeAttrData(requireActivity(), R.attr.tabLayoutInactiveTitleColor), AppThemeUtils.resolveThemeAttrData(requireActivity(), R.attr.tabLayoutSelectedItemColor));
        presenter.updateSelection();
        return super.onCreateActionMode(actionMode, menu);
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        super.onDestroyActionMode(actionMode);
        // Collapsing the search also reloads the list. After that the tabs go back to the theme
        // background with green accents.
        collapseSearch();

        TabLayout tabs = requireActivity().findViewById(R.id.tabLayout);
        tabs.setBackgroundColor(AppThemeUtils.resolveThemeAttrData(requireActivity(), R.attr.tab_layout_background));
        tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.palette_green));
        tabs.setTabTextColors(AppThemeUtils.resolveThemeAttrData(requireActivity(), R.attr.tabLayoutInactiveTitleColor), getResources().getColor(R.color.palette_green));

        // When a selection is cancelled with nothing saved, RefreshRunnable is posted after 200
        // ms. When ids are saved, the restore button is brought back if it is the next view.
        if (!selectionRestored) {
            View view = getView();
            if (view != null && savedHostIds.size() == 0) {
                view.postDelayed(new RefreshRunnable(this), 200);
            } else if (savedHostIds.size() > 0 && buttonSwitcher.getNextView() == restoreButton) {
                buttonSwitcher.showNext();
            }
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        List<Integer> hosts = adapter.getSelectedPositions();
        int count = hosts.size();
        // Example: three selected rows give the d_selected title with 3 and run_snippet_on_targets
        // with the snippet title and 3. Exactly one row uses run_snippet_on_target.
        actionMode.setTitle(getString(R.string.d_selected, hosts.size()));
        if (count == 1) {
            runButton.setText(String.format(getString(R.string.run_snippet_on_target), snippet.getTitle(), count));
        } else {
            runButton.setText(String.format(getString(R.string.run_snippet_on_targets), snippet.getTitle(), count));
        }

        AppThemeUtils.tintMenuIcons(menu);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        int marginRightLeft = (int) getResources().getDimension(R.dimen.recycler_padding_right_left);
        int marginBottom = (int) getResources().getDimension(R.dimen.recycler_padding_top);
        int marginTop = (int) getResources().getDimension(R.dimen.recycler_padding_top);
        recyclerView.setPadding(marginRightLeft, marginTop, marginRightLeft, marginBottom);
        adapter.startSelection();
        if (snippet != null) {
            // closeAfterRunSwitch must already be set whenever a snippet is present, or this line
            // throws.
            closeAfterRunSwitch.setChecked(snippet.isCloseAfterRun());
        }
        // This needs setButtons to have run already, since the switcher is the restore button's
        // parent.
        buttonSwitcher = ((ViewSwitcher) restoreButton.getParent());
        // With saved ids, FinishRunnable is posted to the list and the restore button shows their
        // count. Without them, the run button is brought forward.
        if (savedHostIds.size() > 0) {
            recyclerView.post(new FinishRunnable(this));
            // Example: two saved ids give the count 2 and the suffix "s", while one id gives an
            // empty suffix.
            String plural = savedHostIds.size() > 1 ? "s" : "";
            restoreButton.setText(getString(R.string.restore_previous_selection_count_host, savedHostIds.size(), plural));
        } else if (buttonSwitcher.getNextView() == runButton) {
            buttonSwitcher.showNext();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            recyclerView.post(new HostsRunnable(this));
            firstResume = false;
        }
    }

}
