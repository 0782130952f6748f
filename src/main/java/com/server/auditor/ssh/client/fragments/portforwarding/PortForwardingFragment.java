/*
 * Shows the saved port forwarding rules as a searchable list split into active and inactive
 * sections, with multi-select actions to edit, delete, start or stop rules. reloadRules reads the
 * rules together with the ids of running sessions into `rules`. filterByQuery narrows them by the
 * current search text, and buildAdapterItems flattens the result into `adapterItems`, the list
 * handed to PFRulesAdapter. Each rebuild is followed by notifyDataSetChanged. A PFRulesPresenter
 * starts and deletes rules and calls back onDataChanged, and new or edited rules go through a
 * wizard activity whose successful result triggers a full sync. EventBus events reach the fragment
 * only between onResume and onPause.
 */
package com.server.auditor.ssh.client.fragments.portforwarding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.fragments.AdaptiveGridController;
import com.server.auditor.ssh.client.fragments.BottomBarVisibilityEvent;
import com.server.auditor.ssh.client.fragments.EmptySearchHintView;
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout;
import com.server.auditor.ssh.client.fragments.history.HistoryActionModeHelper;
import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;
import com.server.auditor.ssh.client.fragments.hostngroups.SpacingItemDecoration;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.ConnectionType;
import com.server.auditor.ssh.client.models.viewitems.PFRuleViewItem;
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity;
import com.server.auditor.ssh.client.navigation.HotkeyHandler;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingTypeSelector;
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import com.server.auditor.ssh.client.utils.ConnectionChecker;
import com.server.auditor.ssh.client.utils.EventBusProvider;
import com.server.auditor.ssh.client.utils.SearchViewController;
import com.server.auditor.ssh.client.utils.ToolbarTinter;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;
import com.server.auditor.ssh.client.widget.SwipeRefreshLayoutKt;

import org.greenrobot.eventbus.Subscribe;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the listener for session connections, the multi-select action mode, row clicks from
 * PFRulesAdapter and presenter callbacks, so all of these end up changing the same `adapterItems`
 * and selection state.
 */
public class PortForwardingFragment extends Fragment implements ConnectionCallbacks,
        ActionMode.Callback, PFRulesAdapter.PFRuleActionListener, PFRulesPresenter.PresenterCallback {
    /**
     * Starts and deletes rules. A presenter passed to setItemListener before onCreate is kept;
     * otherwise onCreate builds a default one.
     */
    private PFRulesPresenter itemListener;
    protected PFRulesAdapter adapter;
    protected FloatingActionButton floatingActionButton;
    private MultiSwipeRefreshLayout swipeRefreshLayout;
    private Toolbar toolbar;
    private MenuItemImpl searchMenuItem;

    private String inactiveRulesTitle;
    private String activeRulesTitle;
    private RecyclerView recyclerView;

    private AdaptiveGridController recyclerViewHelper = new AdaptiveGridController();

    /**
     * Taken from the App singleton when the fragment object is constructed, before any lifecycle
     * callback runs.
     */
    private PFRulesDBAdapter pfRulesDbAdapter = App.getInstance().getPFRulesDBAdapter();
    /**
     * Registered in onCreate; the wizard launch and the edit launch both go through it, so neither
     * may run before onCreate.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * Rows shown by the adapter: section titles mixed with rule rows. Positions reported by the
     * adapter and its selection index into this list.
     */
    protected List<PFRulesAdapter.PFRuleListItem> adapterItems = new ArrayList<>();
    /**
     * Unfiltered rules from the last reloadRules; filterByQuery reads only this list, never the
     * database.
     */
    protected List<PFRuleViewItem> rules = new ArrayList<>();

    protected HistoryActionModeHelper actionModeHelper = new HistoryActionModeHelper();

    /**
     * Last search text, reapplied on every reloadRules; cleared when the search view collapses.
     */
    private String query = "";

    /**
     * True while the search view is expanded; reloadRules then skips invalidateOptionsMenu.
     */
    private boolean searchActive = false;
    private EmptySearchHintView emptyStateHelper = new EmptySearchHintView();

    /**
     * The result comes back through activityResultLauncher to onWizardResult. The analytics event
     * is sent after the launch call.
     */
    private void openPortForwardingWizard() {
        Intent intent = new Intent(
                requireActivity(),
                FragmentNavigationContainerActivity.class);
        intent.setAction("portForwardingWizardFeature");
        activityResultLauncher.launch(intent);
        AnalyticsTracker.getInstance().sendPortForwardingWizardStartedEvent();
    }

    /**
     * Loads the stored rule by its local id and copies every editable field into wizard data
     * marked as an edit of that rule. The stored rule type is converted to the wizard's type code
     * by parseRuleType.
     */
    private PortForwardingWizardData buildWizardDataForRule(long ruleId) {
        RuleDBModel rule = App.getInstance().getPFRulesDBAdapter().getItemByLocalId(ruleId);
        int wizardTypeByRuleType = PortForwardingTypeSelector.Companion.parseRuleType(rule.getType());
        PortForwardingWizardData wizardData = new PortForwardingWizardData();

        wizardData.setIdOfExistRule(ruleId);
        wizardData.setPortForwardingType(wizardTypeByRuleType);
        wizardData.setRuleLabel(rule.getLabel());
        wizardData.setLocalPortNumber(rule.getLocalPort());
        wizardData.setBindAddress(rule.getBoundAddress());
        wizardData.setIntermediateHostId(rule.getHostId());
        wizardData.setDestinationAddress(rule.getHost());
        wizardData.setDestinationPortNumber(rule.getRemotePort());
        wizardData.setOpenToEditExistRule(true);

        return  wizardData;
    }

    /**
     * Adding the transaction to the back stack lets Back return to this list instead of leaving
     * the screen.
     */
    private void showFragment(Fragment fragment) {
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * With a connection the wizard activity opens. Without one, the rule editor fragment opens
     * with a null model, which is the same editor openRule uses for an existing rule.
     */
    private void startNewRuleFlow() {
        ConnectionChecker connectionChecker = new ConnectionChecker();
        if (connectionChecker.isConnected()) {
            openPortForwardingWizard();
        } else {
            showFragment(PortForwardingRuleFragment.newInstance(null));
        }
    }

    /**
     * Appends to adapterItems without clearing it; replaceItems clears it first. Each title is
     * emitted once, just before the first rule of its kind, so grouping follows the input order.
     * Example: [inactive A, active B, inactive C] gives [Inactive title, A, Active title, B, C],
     * because C arrives after the inactive title was already used.
     */
    private void buildAdapterItems(List<PFRuleViewItem> items) {
        PFRulesAdapter.PFRuleListItem inactiveRulesSection = new PFRulesAdapter.PFRuleListItem(inactiveRulesTitle);
        PFRulesAdapter.PFRuleListItem activeRulesSection = new PFRulesAdapter.PFRuleListItem(activeRulesTitle);
        for (PFRuleViewItem ruleItem : items) {
            // Each section title is added once, before the first rule of that section
            if (ruleItem.isActive()) {
                if (activeRulesSection != null) {
                    adapterItems.add(activeRulesSection);
                    activeRulesSection = null;
                }
            } else if (inactiveRulesSection != null) {
                adapterItems.add(inactiveRulesSection);
                inactiveRulesSection = null;
            }
            adapterItems.add(new PFRulesAdapter.PFRuleListItem(ruleItem));
        }
    }

    /**
     * Stores the text first so a later reloadRules filters by it too, then refilters and redraws.
     */
    private void onQueryChanged(String newQuery) {
        query = newQuery;
        applyQuery(newQuery);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Lowercasing with Locale.ENGLISH keeps matching independent of the device language. The empty
     * state shows when no rows remain, and it gets the raw query for its search hint.
     */
    private void applyQuery(String query) {
        replaceItems(filterByQuery(query.toLowerCase(Locale.ENGLISH)));
        emptyStateHelper.updateVisibility(adapterItems.size() == 0, query);
    }

    /**
     * The contains check keeps a rule that matches several fields or several words from being
     * added twice. A null description never matches.
     */
    private void addIfDescriptionMatches(List<PFRuleViewItem> filteredList, String query, PFRuleViewItem ruleItem) {
        String fieldValue = ruleItem.getDescription();
        if (fieldValue != null && fieldValue.toLowerCase(Locale.ENGLISH).contains(query)) {
            if (!filteredList.contains(ruleItem)) {
                filteredList.add(ruleItem);
            }
        }
    }

    /**
     * Same rule as the description match, applied to the rule's host.
     */
    private void addIfHostMatches(List<PFRuleViewItem> filteredList, String query, PFRuleViewItem ruleItem) {
        String fieldValue = ruleItem.getHost();
        if (fieldValue != null && fieldValue.toLowerCase(Locale.ENGLISH).contains(query)) {
            if (!filteredList.contains(ruleItem)) {
                filteredList.add(ruleItem);
            }
        }
    }

    /**
     * Same rule as the description match, applied to the rule's label.
     */
    private void addIfLabelMatches(List<PFRuleViewItem> filteredList, String query, PFRuleViewItem ruleItem) {
        String fieldValue = ruleItem.getLabel();
        if (fieldValue != null && fieldValue.toLowerCase(Locale.ENGLISH).contains(query)) {
            if (!filteredList.contains(ruleItem)) {
                filteredList.add(ruleItem);
            }
        }
    }

    /**
     * The URI is matched through its string form, so scheme, host and port text can all match a
     * word.
     */
    private void addIfUriMatches(List<PFRuleViewItem> filteredList, String query, PFRuleViewItem ruleItem) {
        URI fieldValue = ruleItem.getUri();
        if (fieldValue != null && fieldValue.toString().toLowerCase(Locale.ENGLISH).contains(query)) {
            if (!filteredList.contains(ruleItem)) {
                filteredList.add(ruleItem);
            }
        }
    }

    /**
     * onCreateView inflates an empty-state layout only when this is non-zero.
     */
    private int emptyLayoutResId() {
        return R.layout.port_forwarding_empty_layout;
    }

    /**
     * Only RESULT_OK starts a sync; a cancelled wizard leaves the data as it was.
     */
    private void onWizardResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) App.getInstance().getSyncManager().startFullSync();
    }

    /**
     * While search is open, the FAB and the bottom bar are hidden and searchActive is set.
     * Collapsing reverses each of these steps.
     */
    private MenuItem.OnActionExpandListener createExpandListener() {
        return new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Theme type 0 tints the toolbar icons black; every other theme type tints them
                // white.
                if (AppSettings.getInstance().getThemeType() == 0) {
                    ToolbarTinter.tintToolbarViews(toolbar, getResources().getColor(R.color.palette_black));
                } else {
                    ToolbarTinter.tintToolbarViews(toolbar, getResources().getColor(R.color.palette_white));
                }
                floatingActionButton.hide(true);
                searchActive = true;
                EventBusProvider.get().post(new BottomBarVisibilityEvent(false));
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Restores the tint from the theme attribute instead of a fixed colour, because
                // the expand step had overridden it.
                int toolbarColor = AppThemeUtils.resolveThemeAttrData(getContext(), R.attr.toolbarElementColor);
                ToolbarTinter.tintToolbarViews(toolbar, toolbarColor);
                // A null query makes the empty state show the plain hint again rather than a
                // search hint.
                emptyStateHelper.updateVisibility(adapterItems.size() == 0, null);
                floatingActionButton.show(true);

                query = "";
                searchActive = false;
                EventBusProvider.get().post(new BottomBarVisibilityEvent(true));
                return true;
            }
        };
    }

    /**
     * Submit and every keystroke both refilter immediately, so the list follows the text as it is
     * typed.
     */
    private SearchView.OnQueryTextListener createQueryListener() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                onQueryChanged(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                onQueryChanged(s);
                return true;
            }
        };
    }

    /**
     * The section titles are read here, which happens before the first reloadRules in onResume, so
     * buildAdapterItems never sees them unset.
     */
    private void setupRecyclerView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        final int horizontalSpace = getResources().getDimensionPixelSize(R.dimen.horizontal_space_grid);
        final int verticalSpace = getResources().getDimensionPixelSize(R.dimen.vertical_space_grid);
        activeRulesTitle = getString(R.string.active_pf_rules);
        inactiveRulesTitle = getString(R.string.inactive_pf_rules);

        recyclerView.addItemDecoration(new SpacingItemDecoration(horizontalSpace, verticalSpace));
        adapter = new PFRulesAdapter(adapterItems, this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Static entry point so the result handler, built in onCreate with this fragment, can reach
     * the private onWizardResult.
     */
    public static void handleActivityResult(PortForwardingFragment fragmentInstance, ActivityResult result) {
        fragmentInstance.onWizardResult(result);
    }

    private void setRefreshingState(Boolean refreshing) {
        // A null value counts as not refreshing.
        swipeRefreshLayout.setRefreshing(refreshing != null && refreshing);
    }

    private void handleAddClick(View view) {
        startNewRuleFlow();
    }

    /**
     * Callers must notify the adapter afterwards, as onQueryChanged and reloadRules do.
     */
    public void replaceItems(List<PFRuleViewItem> viewItems) {
        adapterItems.clear();
        buildAdapterItems(viewItems);
    }

    public void setItemListener(PFRulesPresenter itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Acts only when the FAB exists and is hidden. It shows the FAB at the first host whose type
     * is not local. If the FAB is still not shown after that, the empty hint switches to the
     * no-hosts text.
     */
    protected void showNoHostsHint() {
        if (floatingActionButton != null && floatingActionButton.isHidden()) {
            List<Host> allHosts =  App.getInstance().getHostDBAdapter().getItemsForBaseAdapter();
            for (Host host : allHosts) {
                if (host.getType() != ConnectionType.local) {
                    floatingActionButton.show(false);
                    break;
                }
            }
            if (!floatingActionButton.isShown()) emptyStateHelper.setHintResId(R.string.empty_hint_pfrules_no_hosts);
        }
    }

    /**
     * Passes the ids of running sessions along with the query. The stored query is then reapplied,
     * so a reload keeps the current search. The options menu is invalidated so
     * onPrepareOptionsMenu can update the search item, but not while search is open.
     */
    public void reloadRules() {
        rules.clear();
        rules.addAll(pfRulesDbAdapter.getItemsForBaseAdapter(SessionManager.getInstance().getPFSessionsIds()));
        applyQuery(query);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (getActivity() != null && !searchActive) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * In action mode a click toggles the row, and the mode ends when nothing is left selected;
     * otherwise it is invalidated so onPrepareActionMode recomputes the menu. Outside action mode
     * only rule rows, view type 1, start their rule; clicks on title rows do nothing.
     */
    @Override
    public void onItemClick(int position, ItemClickListener listener) {
        if (actionModeHelper.isActionModeStarted()) {
            adapter.setAnimationDuration(300L);
            adapter.toggleSelection(position);
            listener.onSelect(adapter.isSelected(position), adapter.getAnimationDuration());
            if (adapter.getSelectedCount() == 0) {
                actionModeHelper.getActionMode().finish();
            } else {
                actionModeHelper.getActionMode().invalidate();
            }
        } else {
            PFRulesAdapter.PFRuleListItem rule = adapterItems.get(position);
            // type 1 marks an item holding a rule, not a section title
            if (itemListener != null && rule.getViewType() == 1) {
                itemListener.startRuleInBackground(rule.ruleItem, rule.ruleItem.getRule(), rule.ruleItem.getId());
            }
        }
    }

    /**
     * The first long press selects the row and starts action mode. Once the mode is running, a
     * long press acts like a plain click. The point argument is not read, so onItemLongPress can
     * pass null.
     */
    @Override
    public boolean onItemLongClick(int position, Point point, ItemClickListener listener) {
        adapter.setAnimationDuration(300L);

        if (!actionModeHelper.isActionModeStarted()) {
            adapter.toggleSelection(position);
            listener.onSelect(adapter.isSelected(position), adapter.getAnimationDuration());
            actionModeHelper.startActionMode((AppCompatActivity) getActivity(), PortForwardingFragment.this);
        } else {
            onItemClick(position, listener);
        }
        return true;
    }

    /**
     * rowIds runs parallel to the selected positions. Slots for title rows, and for shared rules
     * when shared items may not be deleted, keep -1. If any shared rule is blocked, only an alert
     * is shown and deleteItems is not called. Example: positions [0, 1, 3] holding a title, rule 7
     * and shared rule 9 with deletion allowed give [-1, 7, 9]. The list reloads in both cases.
     */
    public void deleteSelected() {
        List<Integer> checked = adapter.getSelectedPositions();
        if (checked.size() == 0) {
            return;
        }
        // Zero duration makes the rows redraw after the delete without the selection animation.
        adapter.setAnimationDuration(0L);
        long[] rowIds = new long[checked.size()];
        boolean containsSharedItem = false;
        for (int i = 0; i < checked.size(); i++) {
            rowIds[i] = -1L;
            int position = checked.get(i);
            if (adapterItems.get(position).getViewType() != 1) {
                continue;
            }
            boolean isShared = adapterItems.get(position).ruleItem.isShared();
            if (isShared && !AppSettings.getInstance().canDeleteSharedItems()) {
                containsSharedItem = true;
                continue;
            }
            rowIds[i] = adapterItems.get(position).ruleItem.getId();
        }

        if (containsSharedItem) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.delete_shared_item_alert_message)
                    .setPositiveButton(android.R.string.ok, null);
            builder.show();
        } else {
            itemListener.deleteItems(rowIds, true);
        }
        reloadRules();
    }

    /**
     * Requires exactly one selected row and that it holds a rule. The rule is reopened in the
     * wizard as an edit, and its result reaches onWizardResult like a new rule does.
     */
    public void editSelected() {
        List<Integer> checked = adapter.getSelectedPositions();
        if (checked == null || checked.size() != 1) {
            return;
        }
        PFRulesAdapter.PFRuleListItem rule = adapterItems.get(checked.get(0));
        if (rule.getViewType() != 1) {
            return;
        }

        PortForwardingWizardData wizardData = buildWizardDataForRule(rule.ruleItem.getId());
        Intent intent = new Intent(
                requireActivity(),
                FragmentNavigationContainerActivity.class);
        intent.setAction("portForwardingEditRule");
        intent.putExtra("wizardData", wizardData);
        activityResultLauncher.launch(intent);
    }

    /**
     * An empty query keeps every rule in stored order. Otherwise the query is split on whitespace,
     * and a rule is kept when any word occurs in its URI, description, host or label. Results are
     * ordered by the first word that matched: for "web db", a rule with host "web.local" comes
     * before an earlier rule labelled "db1". A leading space produces an empty first word, and
     * contains matches that in any non-null field.
     */
    protected List<PFRuleViewItem> filterByQuery(String query) {
        List<PFRuleViewItem> filteredList = new ArrayList<>(rules.size());
        if (query.isEmpty()) {
            filteredList.addAll(rules);
        } else {
            String[] words = query.split("\\s+");

            for (String word : words) {
                for (PFRuleViewItem ruleItem : rules) {
                    addIfUriMatches(filteredList, word, ruleItem);
                    addIfDescriptionMatches(filteredList, word, ruleItem);
                    addIfHostMatches(filteredList, word, ruleItem);
                    addIfLabelMatches(filteredList, word, ruleItem);
                }
            }
        }
        return filteredList;
    }

    @Override
    public int getTitleResId() {
        return R.string.port_forwarding;
    }

    public int getContextMenuRes() {
        return R.menu.pfrules_contextual_menu;
    }

    /**
     * The swipe gesture uses a single shared listener instance rather than one per fragment.
     */
    protected SwipeRefreshLayout.OnRefreshListener getRefreshListener() {
        return RefreshListener.INSTANCE;
    }

    /**
     * Starts a full sync through the app's sync manager.
     */
    static void refreshRules() {
        App.getInstance().getSyncManager().startFullSync();
    }

    /**
     * Connect starts only the first selected rule, while close disconnects the session of every
     * selected row. Any handled item ends action mode; unknown items return false and leave it
     * open.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit:
                editSelected();
                break;
            case R.id.delete:
                deleteSelected();
                break;
            case R.id.connect:
                List<Integer> checked = adapter.getSelectedPositions();
                PFRuleViewItem firstRuleItem = adapterItems.get(checked.get(0)).ruleItem;
                itemListener.startRuleInBackground(firstRuleItem, firstRuleItem.getRule(), firstRuleItem.getId());
                break;
            case R.id.close:
                for (int i : adapter.getSelectedPositions()) {
                    PFRuleViewItem ruleItem = adapterItems.get(i).ruleItem;
                    SessionManager.getInstance().disconnectPFSession(ruleItem.getId());
                }
                break;
            default:
                return false;
        }
        mode.finish();
        return true;
    }

    /**
     * The toolbar comes from the hosting activity because the fragment does not own it.
     * registerForActivityResult has to run here, during creation, as AndroidX requires
     * registration before the fragment is started.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultHandler(this));
        // Without a presenter handed in by the host, the list opens a rule in the rule editor.
        if (itemListener == null) itemListener = new PFRulesPresenter(requireContext(), this, pfRulesDbAdapter) {
            @Override
            public void openRule(long localId, RuleDBModel ruleDBModel) {
                showFragment(PortForwardingRuleFragment.newInstance(ruleDBModel));
            }
        };
    }

    @Override
    public void onDataChanged() {
        reloadRules();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The FAB is hidden only when the helper reports that the contextual menu was set up.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        AnalyticsTracker.getInstance().sendMultiSelectEvent(AnalyticsEvents.MultiSelectSource.PORT_FORWARDING);
        boolean result = actionModeHelper.onActionModeStarted(mode, menu, getContextMenuRes());
        if (result) {
            floatingActionButton.hide(true);
        }
        return result;
    }

    /**
     * The search item is wired to the expand and query listeners only when the menu defines it.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getActivity() != null) {
            inflater.inflate(R.menu.grid_menu, menu);
            searchMenuItem = (MenuItemImpl) menu.findItem(R.id.search);
            if (searchMenuItem != null) {
                SearchViewController controller = new SearchViewController(
                        getActivity(),
                        searchMenuItem
                );
                controller.setupSearchView();
                controller.setOnActionExpandListener(createExpandListener());
                controller.setOnQueryTextListener(createQueryListener());
            }
            AppThemeUtils.tintMenuIcons(menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The swipeable recycler layout is inflated into content_frame, and the empty-state layout
     * into its empty_view_container. setupRecyclerView runs before the grid helper attaches to the
     * recycler view. setupFab runs after the default empty hint is set, so its no-hosts hint can
     * replace it. The sync-progress observer is tied to the view lifecycle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.grid_view_layout, container, false);
        ViewGroup recyclerFrame = (FrameLayout) rootView.findViewById(R.id.content_frame);
        ViewGroup emptyViewContainer = (ViewGroup) inflater.inflate(
                R.layout.swipable_recycler_fragment, recyclerFrame);
        emptyViewContainer = (ViewGroup) emptyViewContainer.findViewById(R.id.empty_view_container);
        if (emptyLayoutResId() != 0 && emptyViewContainer != null) {
            View emptyView = inflater.inflate(emptyLayoutResId(), emptyViewContainer);
            emptyStateHelper.attach(emptyView);
            emptyStateHelper.setHintResId(R.string.empty_hint_pfrules);
            emptyStateHelper.setSearchHintView((TextView) rootView.findViewById(R.id.search_hint));
        }
        setupRecyclerView(rootView);
        setupFab();
        swipeRefreshLayout = (MultiSwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);

        SwipeRefreshLayoutKt.applyRefreshColors(swipeRefreshLayout);

        swipeRefreshLayout.setSwipeableChildren(R.id.recycler_view);
        swipeRefreshLayout.setOnRefreshListener(getRefreshListener());
        recyclerViewHelper.attach(getActivity(), recyclerView);
        AppSettings.getInstance().getSyncInProgressData().observe(getViewLifecycleOwner(), new ToggleObserver(this));
        return rootView;
    }

    /**
     * Brings the FAB back and clears any selection left over, for example when the mode is closed
     * with Back.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionModeHelper.onActionModeEnded();
        floatingActionButton.show(true);
        if (adapter.getSelectedCount() > 0) {
            adapter.resetSelection();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Detaches the grid helper before the view is torn down, since it was attached to this view's
     * RecyclerView.
     */
    @Override
    public void onDestroyView() {
        recyclerViewHelper.detach();
        super.onDestroyView();
    }

    /**
     * Fired by the new-item hotkey. It starts the same flow as the add button and posts an event
     * asking for the hotkey toast.
     */
    @Subscribe
    public void onNewItemEvent(HotkeyHandler.HotkeyHelpEvent event) {
        startNewRuleFlow();
        EventBusProvider.get().post(new SshNavigationDrawerActivity.HotkeysToastEvent(getString(R.string.hotkey_new_rule_toast)));
    }

    /**
     * Unregisters from the event bus, which pairs with the registration in onResume.
     */
    @Override
    public void onPause() {
        EventBusProvider.get().unregister(this);
        super.onPause();
    }

    /**
     * The title shows the selected count. With one selection, the final calls show edit and the
     * individual group, and show connect or close depending on whether the rule is active. With
     * several, edit is hidden, connect is hidden if any rule is active, and the group and close
     * appear only if all are active. For example, one active and one inactive rule hide all three.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        List<Integer> checkedIds = adapter.getSelectedPositions();
        actionMode.setTitle(getString(R.string.d_selected, checkedIds.size()));
        menu.setGroupVisible(R.id.menu_group_individual, checkedIds.size() == 1);
        if (checkedIds.size() == 1) {
            if (checkedIds.get(0) >= 0 && checkedIds.get(0) < adapter.getItemCount()) {
                boolean allActive = true;
                for (long id : checkedIds) {
                    allActive = allActive && adapterItems.get((int) id).ruleItem.isActive();
                }
                menu.setGroupVisible(R.id.menu_group_individual, allActive);
                menu.findItem(R.id.close).setVisible(allActive);
            }
            boolean containsActive = adapterItems.get(checkedIds.get(0)).ruleItem.isActive();
            menu.setGroupVisible(R.id.menu_group_individual, true);
            menu.findItem(R.id.connect).setVisible(!containsActive);
            menu.findItem(R.id.close).setVisible(containsActive);
            menu.findItem(R.id.edit).setVisible(true);
        } else {
            if (checkedIds.get(0) >= 0 && checkedIds.get(0) < adapter.getItemCount()) {
                boolean containsActive = false;
                boolean allActive = true;
                for (long id : checkedIds) {
                    if (allActive && adapterItems.get((int) id).ruleItem.isActive()) {
                        allActive = true;
                    } else {
                        allActive = false;
                    }
                    if (containsActive || adapterItems.get((int) id).ruleItem.isActive()) {
                        containsActive = true;
                    }
                }
                menu.setGroupVisible(R.id.menu_group_individual, allActive);
                menu.findItem(R.id.connect).setVisible(!containsActive);
                menu.findItem(R.id.close).setVisible(allActive);
            }
            menu.findItem(R.id.edit).setVisible(false);
        }
        AppThemeUtils.tintMenuIcons(menu);
        return true;
    }

    /**
     * The search item is shown only while the list has rows, including rows left after filtering.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (menu.findItem(R.id.search) != null)
            menu.findItem(R.id.search)
                    .setVisible(adapterItems.size() > 0);
    }

    /**
     * Registers before reloading, so session events posted from now on also trigger reloads.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBusProvider.get().register(this);
        reloadRules();
    }

    /**
     * Reloads when the session storage service connects, so the rules are read again with the
     * running-session ids available then.
     */
    @Subscribe
    public void onSessionStorageServiceConnected(
            SessionManager.OnSessionStorageServiceConnectedEvent event) {
        reloadRules();
    }

    /**
     * Pull-to-refresh is enabled only when sync is available. Before the view exists,
     * swipeRefreshLayout is null and nothing changes.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (swipeRefreshLayout != null) {
            if (AppSettings.getInstance().isSyncAvailable()) {
                swipeRefreshLayout.setEnabled(true);
            } else {
                swipeRefreshLayout.setEnabled(false);
            }
        }
    }

    /**
     * Acts only on a row whose rule is active and whose id is among the running session ids; the
     * id is cast to int to compare with that Integer list. The session is disconnected, and any
     * open action mode is ended with its selection reset without animation.
     */
    @Override
    public void onItemDelete(int position) {
        List<Integer> activeRuleIds = SessionManager.getInstance().getPFSessionsIds();
        if (adapterItems.size() > position) {
            if (adapterItems.get(position).ruleItem != null &&
                    adapterItems.get(position).ruleItem.isActive() &&
                    activeRuleIds.contains((int) adapterItems.get(position).ruleItem.getId())) {
                SessionManager.getInstance().getPFSessionById(adapterItems.get(position).ruleItem.getId());
                SessionManager.getInstance().disconnectPFSession(adapterItems.get(position).ruleItem.getId());
                if (actionModeHelper != null && actionModeHelper.isActionModeStarted()) {
                    adapter.setAnimationDuration(0L);
                    adapter.resetSelection();
                    actionModeHelper.finishActionMode();
                }
            }
        }
    }

    /**
     * Long presses reported without a touch point take the same path as long clicks.
     */
    @Override
    public boolean onItemLongPress(int position, ItemClickListener listener) {
        return onItemLongClick(position, null, listener);
    }

    /**
     * Public wrapper over setRefreshingState, so a null value also counts as not refreshing.
     */
    public void setRefreshing(Boolean refreshing) {
        setRefreshingState(refreshing);
    }

    /**
     * Public wrapper for the add action, which starts the same new-rule flow as the hotkey.
     */
    public void onAddClicked(View v) {
        handleAddClick(v);
    }

    /**
     * The FAB menu and the button belong to the activity, so the menu's buttons are cleared and
     * the menu is shown without animation. The activity's single FAB is then set up with the add
     * icon and a click listener. showNoHostsHint runs last because it depends on the button's
     * hidden state.
     */
    protected void setupFab() {
        FloatingActionMenu floatingActionMenu = (FloatingActionMenu) getActivity().findViewById(R.id.floating_action_menu);
        if (floatingActionMenu != null) {
            floatingActionMenu.removeAllMenuButtons();
            floatingActionMenu.showMenu(false);
        }
        floatingActionButton = (FloatingActionButton) getActivity().findViewById(R.id.floating_action_button);
        if (floatingActionButton != null) {
            floatingActionButton.setImageResource(R.drawable.fab_add);
            floatingActionButton.setOnClickListener(new ViewClickListener(this));
            floatingActionButton.setEnabled(true);
        }
        showNoHostsHint();
    }
}
