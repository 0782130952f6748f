/*
 * Shows one screen listing snippet packages and snippets, with search, a Team/Personal filter,
 * multi-select actions and drag-and-drop between packages. SnippetLoader reads the database off
 * the main thread. Its rows go into allItems, and applySearch then rebuilds displayedItems from
 * them according to filterType, searchQuery and selectedPackageId, where -1 means the root list.
 * Taps open a snippet's run screen or drill into a package. Long presses start an action mode or
 * drag the current selection onto a package or onto the path header. Every edit goes through the
 * App API adapters and is followed by reloadLoader and a full sync, so the list is rebuilt from
 * fresh data rather than patched in place.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.valmenex.terminal.utils.log.ErrorLogger;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.SnippetsFlowArgs;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.fragments.AdaptiveGridController;
import com.server.auditor.ssh.client.fragments.BottomBarVisibilityEvent;
import com.server.auditor.ssh.client.fragments.EmptyViewHelper;
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout;
import com.server.auditor.ssh.client.fragments.history.HistoryActionModeHelper;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupPathItems;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupSaveState;
import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;
import com.server.auditor.ssh.client.fragments.hostngroups.SharingHelper;
import com.server.auditor.ssh.client.fragments.hostngroups.SpacingItemDecoration;
import com.server.auditor.ssh.client.fragments.identities.IdentitiesFragment;
import com.server.auditor.ssh.client.fragments.sharing.ShareSnippetsArgs;
import com.server.auditor.ssh.client.fragments.sharing.SharePackagesArgs;
import com.server.auditor.ssh.client.fragments.snippets.SnippetPackageAdapter.ItemListPair;
import com.server.auditor.ssh.client.fragments.snippets.SnippetPackageAdapter.SnippetListItem;
import com.server.auditor.ssh.client.interactors.SnippetCopier;
import com.server.auditor.ssh.client.models.PackageItem;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.path.DefaultPathViewTag;
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity;
import com.server.auditor.ssh.client.navigation.HotkeyHandler;
import com.server.auditor.ssh.client.navigation.SnippetPackagesActivity;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.sorting.packages.PackageDateComparator;
import com.server.auditor.ssh.client.sorting.packages.PackageNameComparator;
import com.server.auditor.ssh.client.ssh.terminal.panel.events.HistoryPanelEvent;
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks;
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import com.server.auditor.ssh.client.utils.ConnectionChecker;
import com.server.auditor.ssh.client.utils.EventBusProvider;
import com.server.auditor.ssh.client.utils.ItemFilterType;
import com.server.auditor.ssh.client.utils.SearchViewController;
import com.server.auditor.ssh.client.utils.ToolbarTinter;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;
import com.server.auditor.ssh.client.utils.datesort.SortPopup;
import com.server.auditor.ssh.client.utils.datesort.SortType;
import com.server.auditor.ssh.client.utils.dialogs.ConfirmDialogFactory;
import com.server.auditor.ssh.client.widget.SwipeRefreshLayoutKt;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The fragment is its own action mode callback, loader callback and copier callback. Many of its
 * public and static methods only forward to private ones, so that the separate listener classes
 * built here can reach that behaviour.
 */
public class SnippetListFragmentBase extends Fragment
        implements ConnectionCallbacks, ActionMode.Callback, ActionModeCallbackListener,
        LoaderManager.LoaderCallbacks<List<SnippetListItem>>, SnippetCopier.Callback {

    /**
     * Set in setupRecycler; the drag and selection code looks up view holders through it.
     */
    protected RecyclerView recyclerView;
    /**
     * Built on displayedItems, so every change to that list must be followed by a notify call
     * before the adapter draws again.
     */
    protected SnippetPackageAdapter adapter;
    /**
     * Tracks whether the contextual action mode is running and hands out that mode; selection taps
     * behave differently while it is active.
     */
    protected HistoryActionModeHelper selectionHelper = new HistoryActionModeHelper();
    protected EmptyViewHelper emptyViewHelper = new EmptyViewHelper();

    /**
     * -1 means the root list. Any other value is the local id of the package being viewed, and
     * filtering, search matching, the FAB set, new-snippet creation and back handling all read it.
     */
    protected long selectedPackageId = -1;

    /**
     * Read only by syncFilterChoice, which highlights this filter's row when the popup is first
     * built.
     */
    public static final ItemFilterType DEFAULT_FILTER = ItemFilterType.All;

    /**
     * Attached to the recycler in onCreateView and detached in onDestroyView, so its lifetime
     * matches the view's.
     */
    private final AdaptiveGridController scrollHelper = new AdaptiveGridController();
    /**
     * displayedItems is the list the adapter is built on. Adapter positions index into it, and
     * each rebuild ends with adapter.notifyDataSetChanged().
     */
    private final List<SnippetListItem> displayedItems = new ArrayList<>();
    /**
     * The unfiltered loader output, header rows included. It is replaced on each onLoadFinished
     * and cleared on reset; buildList and filterByPackage read from it, never from the adapter.
     */
    private final List<SnippetListItem> allItems = new ArrayList<>();

    private SnippetPackagePathPanel pathView;
    private ConstraintLayout filterLayout;
    private PopupWindow filterPopup;
    private SnippetCopier snippetCopier;
    private MultiSwipeRefreshLayout swipeRefresh;
    private ActivityResultLauncher<Intent> shareLauncher;

    /**
     * Stays true until the first load is delivered, so the empty view is not shown while the list
     * is merely still loading.
     */
    private boolean initialLoad = true;
    /**
     * The text last typed into the search view. It is reset to an empty string whenever the view
     * is destroyed or the search collapses, and applySearch passes it to the empty view.
     */
    private String searchQuery = "";
    private SortPopup sortHelper;
    private FloatingActionMenu floatingMenu;
    private Toolbar toolbar;
    private AppCompatTextView filterTypeView;
    /**
     * Only written by setSearchExpanded; nothing in this class reads it back to change behaviour.
     */
    private boolean searchExpanded;
    /**
     * True while the search action view is expanded. Load callbacks check it to avoid invalidating
     * the options menu, which would rebuild the search view while the user is typing.
     */
    private boolean searchActive = false;
    /**
     * When true, onResume does not trigger a reload.
     */
    private boolean sharedOnly = false;
    /**
     * Must be exactly "All", "Team" or "Personal". partitionByFilter switches on these strings,
     * and any other value yields two empty lists and so an empty screen.
     */
    private String filterType = "All";

    /**
     * Its isConnected result decides whether the new-package FAB button is added.
     */
    private final ConnectionChecker longPressHelper = new ConnectionChecker();
    /**
     * Both adapters are taken from the App singleton when the fragment object is constructed, not
     * when it is attached.
     */
    private final SnippetPackageDBAdapter packageDb = App.getInstance().getSnippetPackageDBAdapter();
    private final SnippetDBAdapter snippetDb = App.getInstance().getSnippetDBAdapter();
    /**
     * Handed in through setCallbacks or given a default in onCreate. editSelected uses it to open
     * a snippet for editing, and deleteSelected uses it to start a sync.
     */
    private AbstractSnippetSyncTask callbacks;

    /**
     * One listener instance is shared by the path container, the path panel and the adapter rows,
     * so every drag event arrives in onDrag.
     */
    private final View.OnDragListener dragListener = new SnippetDragListener(this);

    /**
     * Each popup row highlights itself, stores the new filter label and reloads the list; taps on
     * any other view only close the popup.
     */
    private final View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.all_items: {
                    highlightFilter(view.getId());
                    setFilterType("All");
                    break;
                }
                case R.id.personal_only: {
                    highlightFilter(view.getId());
                    setFilterType("Personal");
                    break;
                }
                case R.id.team_only: {
                    highlightFilter(view.getId());
                    setFilterType("Team");
                    break;
                }
                default:
                    break;
            }

            // Runs for every click, known id or not, so the popup closes after any choice.
            filterPopup.dismiss();
        }
    };

    /**
     * Static entry point for helper listener objects that hold this fragment and need its private
     * editor launch.
     */
    public static void startPackageEditor(final SnippetListFragmentBase snippetListFragmentBase) {
        snippetListFragmentBase.launchNewPackageEditor();
    }

    public static void openNewSnippetStatic(final SnippetListFragmentBase snippetListFragmentBase) {
        snippetListFragmentBase.openNewSnippet();
    }

    public static void onEditResultStatic(
            final SnippetListFragmentBase snippetListFragmentBase,
            final ActivityResult result) {
        snippetListFragmentBase.onEditResult(result);
    }

    /**
     * Dialog callback bridge; dialog and which are handed on unchanged, and the private handler
     * ignores them.
     */
    public void onConfirmShare(
            final long[] ids,
            final DialogInterface dialog,
            final int which) {
        confirmPackageShare(ids, dialog, which);
    }

    public void onFilterClick(final View view) {
        onHeaderClick(view);
    }

    public void onFabItemClick(
            final IdentitiesFragment.MenuButtonAction action,
            final View view) {
        onAddFabClick(action, view);
    }

    public boolean onDragEvent(final View view, final DragEvent event) {
        return onDrag(view, event);
    }

    /**
     * The position indexes displayedItems, so it must come from the adapter's current data set and
     * not from an earlier rebuild.
     */
    public PackageItem getPackageItem(final int position) {
        return displayedItems.get(position).packageItem;
    }

    public SnippetItem getSnippetItem(final int position) {
        return displayedItems.get(position).snippetItem;
    }

    /**
     * The rows report a tap, a tap on their check mark and a long press under the names below;
     * this list handles them as a selection, a single click and a long press.
     */
    @Override
    public void onItemClick(final int position, final ItemClickListener listener) {
        onItemSelected(position, listener);
    }

    @Override
    public void onSwivelClick(final int position, final ItemClickListener listener) {
        onSingleItemClick(position, listener);
    }

    @Override
    public boolean onItemLongClick(final int position, final Point point, final ItemClickListener listener) {
        return onItemLongPress(position, point, listener);
    }

    /**
     * Outside action mode, the tapped row becomes the first selected row and the action mode
     * starts. Inside it, the tap simply toggles selection through onItemSelected. It returns true
     * in both cases, so the tap counts as handled.
     */
    @Override
    public boolean onSingleItemClick(final int position, final ItemClickListener adapterListener) {
        if (selectionHelper.isActionModeStarted()) {
            onItemSelected(position, adapterListener);
        } else {
            // The selection is set before startActionMode, so the menu prepared for the new mode
            // already counts this row and shows a title of one selected.
            adapter.toggleSelection(position);
            adapterListener.onSelect(
                    adapter.isSelected(position),
                    adapter.getAnimationDuration()
            );
            selectionHelper.startActionMode((AppCompatActivity) requireActivity(), this);
        }

        return true;
    }

    /**
     * A long press on a row that is already selected starts a drag of the selection, but only for
     * snippet view holders. A long press on an unselected row behaves like a single click and
     * starts or extends selection.
     */
    @Override
    public boolean onItemLongPress(
            final int position,
            final Point touchPoint,
            final ItemClickListener adapterListener) {
        if (adapter.isSelected(position)) {
            final RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder instanceof SnippetPackageAdapter.SnippetViewHolder) {
                // Package rows are dropped from the selection before dragging, so only snippets
                // travel and handleDrop never tries to move a package into a package.
                deselectPackages();
                final List<Integer> ids = adapter.getSelectedPositions();
                // If the pressed row is not in the selection, the drag is reduced to that single
                // row; the list size sets the count drawn on the shadow.
                if (!ids.contains(viewHolder.getAdapterPosition())) {
                    ids.clear();
                    ids.add(viewHolder.getLayoutPosition());
                }
                // The clip only carries the row view's id as text; the drop handler works out what
                // moves from the adapter's selection, not from this payload.
                final ClipData data = ClipData.newPlainText(
                        "id",
                        Integer.toString(viewHolder.itemView.getId())
                );
                final GroupPathItems.DragShadow shadow = new GroupPathItems.DragShadow(
                        viewHolder.itemView, ids.size(), touchPoint
                );
                final View target = viewHolder.itemView;
                // The dragged view is passed as the local state and no drag flags are set, so the
                // drag stays inside this app's window.
                target.startDragAndDrop(data, shadow, target, 0);
            }
        } else {
            onSingleItemClick(position, adapterListener);
        }

        return true;
    }

    /**
     * With the loader's data gone, the list is rebuilt from an empty allItems so the adapter never
     * points at released rows.
     */
    @Override
    public void onLoaderReset(final Loader<List<SnippetListItem>> loader) {
        allItems.clear();
        if (adapter != null) {
            applySearch(searchQuery);
        }
        // Invalidating the menu makes onPrepareOptionsMenu recompute search visibility for the new
        // item count. It is skipped while a search is open.
        if (getActivity() != null && !searchActive) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onLoadFinished(
            final Loader<List<SnippetListItem>> loader,
            final List<SnippetListItem> data) {
        // The first delivered load ends the initial phase, so from now on an empty result may show
        // the empty view.
        initialLoad = false;
        allItems.clear();
        // The rows are copied into the fragment's own list, so later filtering never changes the
        // loader's cached list.
        allItems.addAll(data);
        if (adapter != null) {
            applySearch(searchQuery);
        }
        if (getActivity() != null && !searchActive) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * During action mode, a tap toggles selection with a 300 ms animation. The mode ends when the
     * count drops to zero and is otherwise invalidated to refresh its title and menu. Outside
     * action mode, the toolbar is re-tinted and a snippet row (type 0) opens its run screen, while
     * a package row (type 1) drills into that package; header rows only re-tint.
     */
    @Override
    public void onItemSelected(final int position, final ItemClickListener listener) {
        if (selectionHelper.isActionModeStarted()) {
            adapter.setAnimationDuration(300L);
            adapter.toggleSelection(position);
            listener.onSelect(
                    adapter.isSelected(position),
                    adapter.getAnimationDuration()
            );
            // Ending the mode here triggers onDestroyActionMode, which brings the FAB back; that
            // is how clearing the last check mark leaves selection mode.
            if (adapter.getSelectedCount() == 0) {
                selectionHelper.getActionMode().finish();
            } else {
                selectionHelper.getActionMode().invalidate();
            }
        } else {
            final SnippetListItem item = displayedItems.get(position);
            // Theme type 0 uses black toolbar elements and any other theme uses white; the same
            // choice appears when the search expands.
            if (AppSettings.getInstance().getThemeType() == 0) {
                ToolbarTinter.tintToolbarViews(toolbar, getResources().getColor(R.color.palette_black));
            } else {
                ToolbarTinter.tintToolbarViews(toolbar, getResources().getColor(R.color.palette_white));
            }
            if (item.getItemType() == 0) {
                openSnippet(item.snippetItem.getId());
            } else if (item.getItemType() == 1) {
                openPackage(item.packageItem.getId());
            }
        }
    }

    /**
     * Called by SnippetCopier with the snippet to duplicate. A new model is built from the title,
     * script and close-after-run flag, the shared flag and package are copied over, and the model
     * is posted through the API adapter. The host links are then copied to the new id, and the
     * list and sync are refreshed.
     */
    @Override
    public void onCopy(final SnippetItem source) {
        final SnippetDBModel copy = new SnippetDBModel(
                source.getTitle(),
                source.getScript(),
                source.isCloseAfterRun()
        );
        copy.setShared(source.isShared());
        copy.setPackageId(source.getPackageId());
        // The local id returned by postItem is what copyHostLinks attaches the host links to, so
        // the post must happen before the copy.
        final long newId = App.getInstance().getSnippetApiAdapter().postItem(copy);
        copyHostLinks(source.getId(), newId);
        reloadLoader();
        App.getInstance().getSyncServiceHelper().startFullSync();
    }

    /**
     * Any result from the editor screens starts a full sync; the result code and data are not
     * inspected.
     */
    private void onEditResult(ActivityResult result) {
        App.getInstance().getSyncServiceHelper().startFullSync();
    }

    public void onConfirmMove(
            final SnippetPackageDBModel targetPackage,
            final List<Long> snippetIds,
            final DialogInterface dialog,
            final int which) {
        onMoveConfirmed(targetPackage, snippetIds, dialog, which);
    }

    /**
     * Must be called before onCreate to take effect, because onCreate installs the default
     * launcher only when this is still null.
     */
    public void setCallbacks(final AbstractSnippetSyncTask syncTask) {
        this.callbacks = syncTask;
    }

    /**
     * Menu resource that selectionHelper inflates for the action mode; subclasses may return
     * another.
     */
    public int getContextMenuId() {
        return R.menu.snippets_contextual_menu;
    }

    @Override
    public int getTitleRes() {
        return R.string.snippets_title;
    }

    /**
     * Subclasses can return 0 so that onCreateView builds no empty view.
     */
    public int getEmptyLayoutId() {
        return R.layout.snippets_empty_layout;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The copier is given this fragment as its callback, so a duplicate ends in onCopy.
        snippetCopier = new SnippetCopier(App.getInstance().getSnippetDBAdapter(), this);
        // Without callbacks handed in by the host, a chosen snippet opens in the editor beside the list.
        if (callbacks == null) callbacks = new SnippetEditLauncher(getParentFragmentManager());
        // The toolbar belongs to the host activity and can be absent; only this tint call checks
        // it for null.
        toolbar = requireActivity().findViewById(R.id.toolbar);
        if (toolbar != null) {
            ToolbarTinter.tintToolbarViews(toolbar, AppThemeUtils.resolveThemeAttrData(getActivity(), R.attr.toolbarElementColor));
        }
        // The popup stores its choice under getSortKey; the loader reads the sort through the
        // static getSortType.
        sortHelper = new SortPopup(
                getActivity(),
                getSortKey(),
                new ExecutorCallback(this)
        );
        // Result launchers must be registered before the fragment is started, so the registration
        // is done here. The package editor launches use this launcher, and their results reach
        // SnippetEditResultListener.
        shareLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new SnippetEditResultListener(this)
        );
        AnalyticsTracker.getInstance().reportSnippetsScreenOpened();
    }

    /**
     * The FAB menu is hidden only when the helper accepts the new mode. The return value tells the
     * framework whether to show the mode at all.
     */
    @Override
    public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
        AnalyticsTracker.getInstance().reportSelectionModeStarted(AnalyticsEvents.Screen.SNIPPETS);
        final boolean ready = selectionHelper.onActionModeStarted(mode, menu, getContextMenuId());
        if (ready) {
            floatingMenu.hideMenuButton(true);
        }
        return ready;
    }

    /**
     * Clear, duplicate, edit and share end the mode at once. Delete leaves it open until the
     * confirm dialog finishes it, and select all keeps it open and refreshes its title. Unknown
     * ids return false so other handlers can take them.
     */
    @Override
    public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
        boolean finishMode = false;
        switch (item.getItemId()) {
            case R.id.clear_selection:
                finishMode = true;
                break;
            case R.id.delete:
                deleteSelection(mode);
                break;
            case R.id.duplicate:
                duplicateSelected();
                finishMode = true;
                break;
            case R.id.edit:
                editSelected();
                finishMode = true;
                break;
            case R.id.select_all:
                selectAll();
                // The overflow menu is closed and the mode invalidated, so onPrepareActionMode
                // recomputes the title and the visible actions for the larger selection.
                selectionHelper.getActionMode().getMenu().close();
                selectionHelper.getActionMode().invalidate();
                break;
            case R.id.share:
                shareSelected();
                finishMode = true;
                break;
            default:
                return false;
        }
        if (finishMode) {
            mode.finish();
        }
        return true;
    }

    /**
     * The menu is built only while attached to an activity. A new SearchViewController is created
     * each time the menu is created, and the filter menu is added only for users with a team.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        if (getActivity() != null) {
            inflater.inflate(R.menu.grid_menu, menu);
            // The search item is cast to the AppCompat implementation type that
            // SearchViewController expects.
            final MenuItemImpl menuItem = (MenuItemImpl) menu.findItem(R.id.search);
            if (menuItem != null) {
                final SearchViewController searchHelper =
                        new SearchViewController(getActivity(), menuItem);
                searchHelper.setupSearchView();
                searchHelper.setOnActionExpandListener(createExpandListener());
                searchHelper.setOnQueryTextListener(createQueryListener());
            }
            sortHelper.inflateMenu(menu, inflater);
            inflateFilterMenu(menu, inflater);
            AppThemeUtils.tintMenuIcons(menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Inflates the grid layout, puts the swipeable recycler into its content frame and sets up the
     * empty view, the recycler and the FAB. It then wires swipe-to-refresh and observes the sync
     * state for the lifetime of this view.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View content = inflater.inflate(R.layout.grid_view_layout, container, false);
        // Inflating with a parent and no attach flag attaches the layout to content_frame and
        // returns that parent, so lookups on wrapper search the whole frame.
        final View wrapper = inflater.inflate(
                R.layout.swipable_recycler_fragment,
                content.findViewById(R.id.content_frame)
        );
        final ViewGroup emptyContainer = wrapper.findViewById(R.id.empty_view_container);
        if (getEmptyLayoutId() != 0 && emptyContainer != null) {
            emptyViewHelper.bindViews(inflater.inflate(getEmptyLayoutId(), emptyContainer));
            emptyViewHelper.setSearchHintView(content.findViewById(R.id.search_hint));
            emptyViewHelper.setEmptyTextResId(R.string.empty_hint_snippets);
            // The empty view starts hidden; applySearch decides later whether to show it.
            emptyViewHelper.updateVisibility(false, false, null);
        }
        setupRecycler(content);
        setupFab();
        swipeRefresh = content.findViewById(R.id.swipeRefreshLayout);
        SwipeRefreshLayoutKt.applyRefreshColors(swipeRefresh);
        // Only the recycler's scroll position decides whether a downward swipe starts a refresh.
        swipeRefresh.setSwipeableChildren(R.id.recycler_view);
        swipeRefresh.setOnRefreshListener(createRefreshListener());
        scrollHelper.attach(getActivity(), recyclerView);
        // Observing with the view's lifecycle owner removes the observer when the view is
        // destroyed. Each change of the sync flag goes through onRefreshChanged to the spinner and
        // reload logic.
        AppSettings.getInstance().getSyncInProgressLiveData().observe(
                getViewLifecycleOwner(),
                new RefreshChangedObserver(this)
        );
        // Only stores the current flag; nothing reads it back.
        setSearchExpanded(searchExpanded);

        return content;
    }

    /**
     * The FAB is brought back, and selection is reset and the whole list redrawn only if something
     * is still selected. Paths that already cleared the selection skip the redraw.
     */
    @Override
    public void onDestroyActionMode(final ActionMode mode) {
        selectionHelper.onActionModeEnded();
        floatingMenu.showMenuButton(true);
        if (adapter.getSelectedCount() > 0) {
            adapter.resetSelection();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The search state is cleared because the menu and search view are built again with the next
     * view, and they start collapsed.
     */
    @Override
    public void onDestroyView() {
        searchActive = false;
        searchQuery = "";
        scrollHelper.detach();
        super.onDestroyView();
    }

    /**
     * Received only while the fragment is registered on the event bus, that is between onResume
     * and onPause. It opens the new-snippet screen and asks the activity to show the hotkey toast.
     */
    @Subscribe
    public void onNewItemEvent(final HotkeyHandler.HotkeyHelpEvent event) {
        openNewSnippet();
        EventBusProvider.getBus().post(
                new SshNavigationDrawerActivity.HotkeysToastEvent(getString(R.string.hotkey_new_snippet_toast))
        );
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Sort opens its popup. The filter item only consumes the tap, because its action view has
        // its own click listener that opens the filter popup.
        if (item.getItemId() == R.id.sort_type) {
            sortHelper.showPopup(getActivity());
            return true;
        }

        if (item.getItemId() == R.id.snippets_filter_type) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Unregistering in onPause matches the register call in onResume, so hotkey events reach
        // only a resumed fragment.
        EventBusProvider.getBus().unregister(this);
        super.onPause();
    }

    /**
     * Edit shows only when exactly one row is selected. Share needs a shareable selection, team
     * ownership and sharing being available. Duplicate starts hidden and is shown only for a
     * single snippet row that updateDuplicateVisibility allows.
     */
    @Override
    public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
        menu.findItem(R.id.edit).setVisible(adapter.getSelectedCount() == 1);
        final List<Integer> selection = adapter.getSelectedPositions();
        mode.setTitle(getString(R.string.d_selected, selection.size()));
        final boolean canShare = canShareSelection(selection);
        menu.findItem(R.id.share).setVisible(
                canShare
                        && AppSettings.getInstance().isTeamOwner()
                        && AppSettings.getInstance().isSharingAvailable()
        );
        AppThemeUtils.tintMenuIcons(menu);
        menu.findItem(R.id.duplicate).setVisible(false);
        // The position is checked against the adapter's count before indexing, since the selection
        // can outlive a rebuild of the list.
        if (selection.size() == 1
                && selection.get(0) >= 0
                && selection.get(0) < adapter.getItemCount()) {
            final SnippetListItem selected = displayedItems.get(selection.get(0));
            if (selected.snippetItem != null) {
                updateDuplicateVisibility(menu.findItem(R.id.duplicate), selected.snippetItem);
            }
        }

        return true;
    }

    /**
     * Search is hidden while displayedItems is empty, so a search field is not offered on a screen
     * that has nothing to search.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (menu.findItem(R.id.search) != null) {
            menu.findItem(R.id.search).setVisible(
                    displayedItems.size() > 0
            );
        }
    }

    public void onRefreshChanged(final Boolean refreshState) {
        onRefreshState(refreshState);
    }

    /**
     * The FAB menu is shown without animation, the bus registered and the list reloaded on every
     * resume, except in shared-only mode.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (floatingMenu != null) {
            floatingMenu.showMenuButton(false);
        }
        EventBusProvider.getBus().register(this);
        if (!isSharedOnly()) {
            reloadLoader();
        }
    }

    /**
     * Returns true at the root, so the caller handles back as usual. Inside a package it returns
     * to the root and returns false, which consumes the press; with selectedPackageId 12 the first
     * back shows the root and the next one leaves.
     */
    public boolean handleBack() {
        final boolean isRootView = selectedPackageId == -1;
        if (!isRootView) {
            resetToRoot();
        }

        return isRootView;
    }

    /**
     * Pull-to-refresh starts a sync, so it is enabled only for a logged-in user; the check runs on
     * every start.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(AppSettings.getInstance().isLoggedIn());
        }
    }

    public void onToolbarClick(final View view) {
        onFilterViewClick(view);
    }

    /**
     * Despite its name, this bridge goes to onLoaderDeleteClicked, which deletes the given
     * positions when the positive button was pressed.
     */
    public void onShareConfirmed(
            final List<Integer> itemPositions,
            final ActionMode actionMode,
            final DialogInterface dialog,
            final int which) {
        onLoaderDeleteClicked(itemPositions, actionMode, dialog, which);
    }

    public void onDeleteDialogClick(
            final List<Integer> itemPositions,
            final ActionMode actionMode,
            final DialogInterface dialog,
            final int which) {
        onDeleteConfirmed(itemPositions, actionMode, dialog, which);
    }

    /**
     * The path container also takes the drag listener, so snippets can be dropped on the
     * breadcrumb. The adapter shares displayedItems by reference, and rebuilding that list
     * followed by a notify call is how the screen updates.
     */
    private void setupRecycler(View rootView) {
        final LinearLayout pathContainer = rootView.findViewById(R.id.gird_path_layout_parent);
        pathContainer.setOnDragListener(dragListener);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        final int horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.horizontal_space_grid);
        final int verticalSpacing = getResources().getDimensionPixelSize(R.dimen.vertical_space_grid);
        // The path panel is built before the adapter, since drag handling in onDrag looks up its
        // header view holders.
        initPathView(rootView);

        recyclerView.addItemDecoration(new SpacingItemDecoration(horizontalSpacing, verticalSpacing));
        adapter = new SnippetPackageAdapter(displayedItems, this, dragListener);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Appends to displayedItems, so callers must clear it first. Without a query it adds a
     * packages section and then a snippets section, each behind its header and only when
     * non-empty. With a query it splits it on whitespace, keeps the matching rows and adds each
     * header just before the first match in its section, when showHeaders allows it.
     */
    private void buildList(String query) {
        final String hostsHeader = getString(R.string.shell_header);
        final String groupsHeader = getString(R.string.snippet_package_header);
        // partitionByFilter only keeps rows that carry a snippet or a package, so the loader's
        // header rows are dropped here and the headers are rebuilt below from string resources.
        final ItemListPair partition = partitionByFilter();
        final List<SnippetListItem> checkedHosts = partition.snippets;
        final List<SnippetListItem> checkedGroups = partition.packages;
        // An empty query keeps every filtered row, without checking the current package;
        // applySearch narrows that later when a package is open.
        if (TextUtils.isEmpty(query)) {
            if (!checkedGroups.isEmpty()) {
                displayedItems.add(new SnippetListItem(groupsHeader));
                displayedItems.addAll(checkedGroups);
            }

            if (!checkedHosts.isEmpty()) {
                displayedItems.add(new SnippetListItem(hostsHeader));
                displayedItems.addAll(checkedHosts);
            }
        } else {
            final String[] tokens = query.split("\\s+");
            boolean groupsHeaderAdded = false;
            for (final SnippetListItem item : checkedGroups) {
                // displayedItems is passed as allData, so a row that is already listed is rejected
                // instead of added twice.
                if (matchesPackage(item, displayedItems, tokens)) {
                    if (showHeaders() && !groupsHeaderAdded) {
                        groupsHeaderAdded = true;
                        displayedItems.add(new SnippetListItem(groupsHeader));
                    }
                    displayedItems.add(item);
                }
            }
            boolean hostsHeaderAdded = false;
            for (final SnippetListItem item : checkedHosts) {
                if (matchesSnippet(item, displayedItems, tokens)) {
                    if (showHeaders() && !hostsHeaderAdded) {
                        hostsHeaderAdded = true;
                        displayedItems.add(new SnippetListItem(hostsHeader));
                    }
                    displayedItems.add(item);
                }
            }
        }
    }

    /**
     * Subclasses return false to list search matches without section headers.
     */
    protected boolean showHeaders() {
        return true;
    }

    /**
     * Package rows only. A row matches when every token occurs in its label (lowercased with the
     * English locale), the root list is showing and the row is not listed yet; one failing token
     * rejects it. Inside a package no package row ever matches. For the label "Deploy Tools", the
     * tokens "dep" and "tool" match and "dep" and "git" do not.
     */
    protected boolean matchesPackage(
            final SnippetListItem item,
            final List<SnippetListItem> allData,
            final String[] tokens) {
        if (item.getItemType() != 1) {
            return false;
        }

        for (final String token : tokens) {
            if (item.packageItem.getLabel().toLowerCase(Locale.ENGLISH).contains(token)
                    && selectedPackageId == -1
                    && !allData.contains(item)) {
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Snippet rows only, and only tokens[0] is compared with the title. At the root the snippet
     * must match and not be listed yet; inside a package it must also not belong to another
     * package. With the query "git push" and the title "git status", the snippet matches because
     * "push" is never checked.
     */
    protected boolean matchesSnippet(
            final SnippetListItem item,
            final List<SnippetListItem> allData,
            final String[] tokens) {
        if (item.getItemType() != 0) {
            return false;
        }

        // Only the first search token is matched against snippet titles.
        if (tokens.length > 0) {
            final String token = tokens[0];
            final boolean filteredOut = titleDoesNotMatch(item.snippetItem, token);
            final boolean duplicate = allData.contains(item);
            final boolean wrongPackage = isInOtherPackage(item);
            // A snippet without a package passes isInOtherPackage, so inside a package the search
            // keeps unpackaged matches; filterByPackage then removes them.
            if (selectedPackageId == -1) {
                return !filteredOut && !duplicate;
            } else {
                return (!filteredOut) && (!wrongPackage) && (!duplicate);
            }
        }

        return true;
    }

    /**
     * A null title counts as a mismatch; the query is already lowercased by applySearch, and the
     * title is lowercased with the English locale before contains.
     */
    protected boolean titleDoesNotMatch(final SnippetItem item, final String query) {
        return item.getTitle() == null ||
                !item.getTitle().toLowerCase(Locale.ENGLISH).contains(query);
    }

    /**
     * False for rows without a snippet and for snippets without a package. Otherwise it is true
     * when the snippet's package differs from the open one; with selectedPackageId 5, a snippet in
     * package 7 gives true and one in package 5 gives false.
     */
    protected boolean isInOtherPackage(final SnippetListItem item) {
        final SnippetItem snippetItem = item.snippetItem;
        if (snippetItem == null) {
            return false;
        } else {
            final Long pkgId = snippetItem.getPackageId();
            if (pkgId == null) {
                return false;
            }

            // The Long package id is unboxed, so the comparison is by value against the long
            // field.
            return pkgId != selectedPackageId;
        }
    }

    /**
     * Rebuilds the root FAB set. The new-package button is added only while the ConnectionChecker
     * reports a connection, then the new-snippet button is added and the menu is closed.
     */
    protected void refreshFab() {
        if (floatingMenu != null) {
            floatingMenu.removeAllMenuButtons();
            floatingMenu.showMenu(false);
        }
        if (longPressHelper.isConnected()) {
            addPackageFab();
        }

        addSnippetFab();
        closeFabMenu();
    }

    /**
     * The id and arguments are ignored; each call creates a fresh SnippetLoader bound to the
     * activity.
     */
    @Override
    public Loader<List<SnippetListItem>> onCreateLoader(final int loaderId, final Bundle args) {
        return new SnippetLoader(getActivity());
    }

    /**
     * Reads the packages with their snippet counts and all snippets, puts a header before each
     * non-empty section and sorts each section by the stored sort type. It keeps the last result
     * so a restart can deliver it again without a new query.
     */
    public static class SnippetLoader extends AsyncTaskLoader<List<SnippetListItem>> {
        private final SnippetNameComparator snippetNameSorter = new SnippetNameComparator();
        private final SnippetDateComparator snippetDateSorter = new SnippetDateComparator();
        private final PackageNameComparator packageNameSorter = new PackageNameComparator();
        private final PackageDateComparator packageDateSorter = new PackageDateComparator();
        private List<SnippetListItem> loadedItems;

        protected SnippetLoader(final Context context) {
            super(context);
        }

        /**
         * Keeps the delivered list so onStartLoading() can deliver it again later.
         */
        @Override
        public void deliverResult(final List<SnippetListItem> data) {
            // Once the loader is reset, late results are dropped instead of stored.
            if (isReset()) {
                return;
            }

            loadedItems = data;
            // While stopped, the result is only cached; onStartLoading delivers it on the next
            // start.
            if (isStarted()) {
                super.deliverResult(data);
            }
        }

        @Override
        public List<SnippetListItem> loadInBackground() {
            // Packages come first and snippets second; buildList splits them again by type, so the
            // fragment does not depend on this order.
            loadedItems = new ArrayList<>();
            loadedItems.addAll(buildPackageRows());
            loadedItems.addAll(buildSnippetRows());
            return loadedItems;
        }

        /**
         * Subclasses return false to build rows without section headers.
         */
        protected boolean includeHeaders() {
            return true;
        }

        /**
         * Adds the package header only when at least one package exists. The packages are then
         * sorted by name when the sort type is ByName, and by date for any other type.
         */
        protected List<SnippetListItem> buildPackageRows() {
            final List<SnippetListItem> rows = new ArrayList<>();
            final List<PackageItem> packages = loadPackageItems();
            if (!packages.isEmpty()) {
                if (includeHeaders()) {
                    final String header = getContext().getString(R.string.snippet_package_header);
                    rows.add(new SnippetListItem(header));
                }
                // Only ByName selects the name comparator; every other SortType value falls
                // through to sorting by date.
                if (getSortType().equals(SortType.ByName)) {
                    Collections.sort(packages, packageNameSorter);
                } else {
                    Collections.sort(packages, packageDateSorter);
                }

                for (final PackageItem pkg : packages) {
                    rows.add(new SnippetListItem(pkg));
                }
            }

            return rows;
        }

        /**
         * Same shape as buildPackageRows, built from every snippet item the adapter returns,
         * whatever its package.
         */
        protected List<SnippetListItem> buildSnippetRows() {
            final List<SnippetListItem> rows = new ArrayList<>();
            final List<SnippetItem> snippets = App.getInstance().getSnippetDBAdapter().getAllSnippetItems();
            if (!snippets.isEmpty()) {
                if (includeHeaders()) {
                    final String header = getContext().getString(R.string.shell_header);
                    rows.add(new SnippetListItem(header));
                }
                if (getSortType().equals(SortType.ByName)) {
                    Collections.sort(snippets, snippetNameSorter);
                } else {
                    Collections.sort(snippets, snippetDateSorter);
                }

                for (final SnippetItem snippet : snippets) {
                    rows.add(new SnippetListItem(snippet));
                }
            }

            return rows;
        }

        /**
         * Sets each package's snippet count by scanning every non-deleted snippet for each
         * package, so the work grows with packages times snippets. With packages 1 and 2 and
         * snippets in packages 1, 1 and none, the counts are 2 and 0.
         */
        protected List<PackageItem> loadPackageItems() {
            final List<PackageItem> result = App.getInstance().getSnippetPackageDBAdapter().getAllPackageItems();
            final List<SnippetDBModel> snippets = App.getInstance().getSnippetDBAdapter().getItemListWhichNotDeleted();
            for (final PackageItem pkg : result) {
                final long pid = pkg.getId();
                int count = 0;
                for (final SnippetDBModel model : snippets) {
                    final Long packageId = model.getPackageId();
                    // The null check comes before the Long is unboxed for the comparison, so
                    // snippets without a package are simply skipped.
                    if (packageId != null && packageId == pid) {
                        count++;
                    }
                }
                pkg.setSnippetsCount(count);
            }

            return result;
        }

        /**
         * Cancels any running load and drops the cached rows, so the next start always queries the
         * database again.
         */
        @Override
        protected void onReset() {
            onStopLoading();
            if (loadedItems != null) {
                loadedItems = null;
            }
        }

        /**
         * Cached rows are delivered at once so the list appears without waiting. A new background
         * load starts when the content changed or nothing is cached.
         */
        @Override
        protected void onStartLoading() {
            if (loadedItems != null) {
                deliverResult(loadedItems);
            }

            if (takeContentChanged() || loadedItems == null) {
                forceLoad();
            }
        }

        @Override
        protected void onStopLoading() {
            cancelLoad();
        }
    }

    /**
     * Rebuilds displayedItems from allItems for the given query. It returns early when the
     * fragment is detached, since getString and the views need a host. After the rebuild it
     * updates the empty view, redraws the adapter and posts a HistoryPanelEvent with false.
     */
    public void applySearch(final String query) {
        if (!isAdded()) {
            return;
        }

        displayedItems.clear();
        // The query is lowercased with the English locale so that matching does not depend on the
        // device language; the match code lowercases labels and titles the same way.
        final String lowerCaseQuery = query.toLowerCase(Locale.ENGLISH);
        buildList(lowerCaseQuery);
        // Inside a package, filterByPackage replaces the list. It narrows the search results when
        // there is a query, and starts again from allItems when there is none.
        if (selectedPackageId != -1) {
            setCurrentPackage(selectedPackageId);
            filterByPackage(selectedPackageId, !query.isEmpty());
        } else {
            // At the root, snippets that belong to a package are removed unless a search is
            // running, and the snippets header goes if none remain.
            filterOutHeaders(!query.isEmpty());
        }
        final boolean isTeamSnippets = "Team".equals(filterType);
        updateEmptyHint(isTeamSnippets);
        // The empty view is shown only after the first load has finished and no rows are left; the
        // team flag and the query choose its wording.
        emptyViewHelper.updateVisibility(
                adapter.getItemCount() == 0 && !initialLoad,
                isTeamSnippets,
                query
        );
        adapter.notifyDataSetChanged();
        EventBusProvider.getBus()
                .post(new HistoryPanelEvent(false));
    }

    /**
     * Keeps only snippet rows whose package id equals packageId, dropping headers, package rows
     * and unpackaged snippets. It starts from the search results when hasQuery is true and from
     * allItems otherwise. For package 3, rows with package ids 3, 4 and none leave only the first.
     */
    protected void filterByPackage(final long packageId, final boolean hasQuery) {
        final List<SnippetListItem> backup = new ArrayList<>();
        if (hasQuery) {
            backup.addAll(displayedItems);
        } else {
            backup.addAll(allItems);
        }
        displayedItems.clear();
        for (final SnippetListItem item : backup) {
            if (item.snippetItem == null) {
                continue;
            }

            final Long pkgId = item.snippetItem.getPackageId();
            if (pkgId == null || pkgId != packageId) {
                continue;
            }

            displayedItems.add(item);
        }
        final boolean isTeamSnippets = "Team".equals(filterType);
        updateEmptyHint(isTeamSnippets);
        // Passes the searchQuery field, not a parameter, so callers outside a search must keep
        // that field up to date.
        emptyViewHelper.updateVisibility(
                adapter.getItemCount() == 0 && !initialLoad,
                isTeamSnippets,
                searchQuery
        );
        adapter.notifyDataSetChanged();
    }

    /**
     * Without a query, snippets that belong to a package are dropped from the root list, while
     * headers and package rows are kept. With a query, every row is kept. In both cases it notes
     * whether any snippet row survives, and the snippets header is removed when none does; a root
     * with only packaged snippets shows the packages section alone.
     */
    private void filterOutHeaders(final boolean removeHeader) {
        final List<SnippetListItem> backup = new ArrayList<>(displayedItems);
        displayedItems.clear();
        boolean foundNonPackagedSnippet = false;
        for (final SnippetListItem item : backup) {
            final SnippetItem snippetItem = item.snippetItem;
            if (removeHeader) {
                if (snippetItem != null) {
                    foundNonPackagedSnippet = true;
                }
                displayedItems.add(item);
            } else if (snippetItem != null) {
                final Long pkgId = snippetItem.getPackageId();
                if (pkgId == null) {
                    foundNonPackagedSnippet = true;
                    displayedItems.add(item);
                }
            } else {
                displayedItems.add(item);
            }
        }
        removeHeaderIfEmpty(foundNonPackagedSnippet);
    }

    /**
     * Looks up the first row whose header text equals the snippets header string and removes it,
     * but only when no snippet row remained; the packages header is never touched.
     */
    private void removeHeaderIfEmpty(final boolean hasNonPackagedSnippet) {
        int headerIndex = -1;
        if (!hasNonPackagedSnippet) {
            String shellHeader = getString(R.string.shell_header);
            for (int i = 0; i < displayedItems.size(); i++) {
                if (shellHeader.equals(displayedItems.get(i).header)) {
                    headerIndex = i;
                    break;
                }
            }
        }

        if (headerIndex != -1) {
            displayedItems.remove(headerIndex);
        }
    }

    /**
     * Fetches the loader with the fixed id, or creates it, and forces a new background query even
     * when a cached result exists. The rows come back later through onLoadFinished, which rebuilds
     * the list.
     */
    protected void reloadLoader() {
        createLoader().forceLoad();
    }

    /**
     * initLoader returns the existing loader for id 3 when there is one, so repeated reloads reuse
     * the same loader and its callbacks.
     */
    private Loader<List<SnippetListItem>> createLoader() {
        return LoaderManager.getInstance(this)
                .initLoader(3, null, this);
    }

    protected boolean isSharedOnly() {
        return sharedOnly;
    }

    public void setSharedOnly(final boolean shared) {
        sharedOnly = shared;
    }

    /**
     * Preference key handed to SortPopup. getSortType reads the literal key itself, so overriding
     * this changes where the popup saves the sort but not what the loader sorts by.
     */
    protected String getSortKey() {
        return "snippets_sort_type";
    }

    /**
     * The click listener is set even when the FAB menu is missing; the button is only added to the
     * menu when the menu was found.
     */
    private void addFabButton(
            final FloatingActionButton button,
            final IdentitiesFragment.MenuButtonAction action) {
        button.setOnClickListener(new SnippetFabItemClickListener(this, action));
        if (floatingMenu != null) {
            floatingMenu.addMenuButton(button);
        }
    }

    /**
     * Anchors the popup at the top-end corner of the toolbar, 200 px in from that edge.
     * filterPopup exists only after ensureFilterPopup ran, which happens only for users with a
     * team.
     */
    public void showFilterPopup(final Activity activity) {
        filterPopup.showAtLocation((View) activity.findViewById(R.id.toolbar), Gravity.TOP | Gravity.END, 200, 0);
    }

    private void onFilterViewClick(final View view) {
        showFilterPopup(requireActivity());
    }

    /**
     * Highlights the row for DEFAULT_FILTER, which is All, and not the current filterType. Going
     * through name and valueOf yields the same enum constant.
     */
    private void syncFilterChoice() {
        ItemFilterType filterType = ItemFilterType.valueOf(DEFAULT_FILTER.name());
        final int id;
        switch (filterType) {
            case All:
                id = R.id.all_items;
                break;
            case TeamOnly:
                id = R.id.team_only;
                break;
            case PersonalOnly:
                id = R.id.personal_only;
                break;
            default:
                id = 0;
        }

        highlightFilter(id);
    }

    /**
     * The chosen row gets the theme's checked background and the other two get the unchecked one.
     * Unknown ids change nothing, and nothing happens unless the popup layout and all three of its
     * rows exist.
     */
    private void highlightFilter(final int itemId) {
        if (filterLayout == null || !filterViewsPresent()) {
            return;
        }

        final int checkedBackgroundColor = AppThemeUtils.resolveThemeAttrData(
                filterLayout.getContext(),
                R.attr.checkedMenuItemBackground
        );
        final int uncheckedBackgroundColor = AppThemeUtils.resolveThemeAttrData(
                filterLayout.getContext(),
                R.attr.uncheckedMenuItemBackground
        );

        switch (itemId) {
            case R.id.personal_only: {
                filterLayout.findViewById(itemId).setBackgroundColor(checkedBackgroundColor);
                filterLayout.findViewById(R.id.all_items).setBackgroundColor(uncheckedBackgroundColor);
                filterLayout.findViewById(R.id.team_only).setBackgroundColor(uncheckedBackgroundColor);
                break;
            }
            case R.id.team_only: {
                filterLayout.findViewById(itemId).setBackgroundColor(checkedBackgroundColor);
                filterLayout.findViewById(R.id.all_items).setBackgroundColor(uncheckedBackgroundColor);
                filterLayout.findViewById(R.id.personal_only).setBackgroundColor(uncheckedBackgroundColor);
                break;
            }
            case R.id.all_items: {
                filterLayout.findViewById(itemId).setBackgroundColor(checkedBackgroundColor);
                filterLayout.findViewById(R.id.team_only).setBackgroundColor(uncheckedBackgroundColor);
                filterLayout.findViewById(R.id.personal_only).setBackgroundColor(uncheckedBackgroundColor);
                break;
            }
            default:
                break;
        }
    }

    private boolean filterViewsPresent() {
        return filterLayout.findViewById(R.id.all_items) != null &&
                filterLayout.findViewById(R.id.team_only) != null &&
                filterLayout.findViewById(R.id.personal_only) != null;
    }

    /**
     * Duplicate stays visible unless the snippet is shared and the user cannot edit shared items.
     */
    private void updateDuplicateVisibility(final MenuItem item, final SnippetItem snippet) {
        item.setVisible(true);
        if (!snippet.isShared() || canEditShared()) {
        } else {
            item.setVisible(false);
        }
    }

    /**
     * Editing shared items needs a logged-in user who is the team owner.
     */
    private boolean canEditShared() {
        return AppSettings.getInstance().isLoggedIn()
                && isTeamUser();
    }

    /**
     * Acts only when exactly one row is selected. A snippet row goes to callbacks.syncItem with
     * its id, which by default opens the editor; a package row opens the package editor screen.
     * Other row types do nothing.
     */
    private void editSelected() {
        final List<Integer> selection = adapter.getSelectedPositions();
        if (selection == null || selection.size() != 1) {
            return;
        }

        final SnippetListItem item = displayedItems.get(selection.get(0));
        if (item.getItemType() == 0) {
            callbacks.syncItem(item.snippetItem.getId());
        } else if (item.getItemType() == 1) {
            openPackageEditor(item.packageItem.getId());
        }
    }

    /**
     * The package id travels in SnippetsFlowArgs extras together with the edit action. The
     * activity is started through shareLauncher, so its result reaches the listener registered in
     * onCreate.
     */
    private void openPackageEditor(final long packageId) {
        final Intent intent = new Intent(requireContext(), SnippetPackagesActivity.class);
        final SnippetsFlowArgs.Builder builder = new SnippetsFlowArgs.Builder();
        builder.setSnippetPackageToEditId(packageId);
        final Bundle bundle = builder.build().toBundle();
        intent.setAction("actionEditPackage");
        intent.putExtras(bundle);
        shareLauncher.launch(intent);
    }

    /**
     * Same screen and action as editing, but with no package id in the extras, so the screen
     * starts with no package chosen.
     */
    private void launchNewPackageEditor() {
        final Intent intent = new Intent(requireContext(), SnippetPackagesActivity.class);
        intent.setAction("actionEditPackage");
        shareLauncher.launch(intent);
        AnalyticsTracker.getInstance().reportNewPackageOpened();
    }

    /**
     * The current selectedPackageId is passed to the new-snippet screen, which is -1 at the root.
     * Replacing content_frame with a back stack entry lets back return to this list.
     */
    private void openNewSnippet() {
        AnalyticsTracker.getInstance().reportNewSnippetOpened();
        final CreateSnippet fragment = CreateSnippet.newInstance(null, selectedPackageId, false);
        getParentFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null).commit();
    }

    /**
     * Only users with a team get the filter control. Its action view shows the current filter
     * label and opens the popup when tapped.
     */
    private void inflateFilterMenu(final Menu menu, final MenuInflater inflater) {
        if (AppSettings.getInstance().hasTeam()) {
            inflater.inflate(R.menu.snippets_filter_menu, menu);
            final MenuItem item = menu.findItem(R.id.snippets_filter_type);
            ensureFilterPopup(getActivity());
            if (item != null) {
                // The action view is cast to AppCompatTextView; setFilterType later relies on this
                // field being set.
                filterTypeView = (AppCompatTextView) item.getActionView();
                filterTypeView.setText(filterType);
                filterTypeView.setPadding(
                        0, 0,
                        getResources().getDimensionPixelSize(R.dimen.snippet_filter_right_padding),
                        0
                );
                filterTypeView.setOnClickListener(new SnippetToolbarClickListener(this));
            }
        }
    }

    /**
     * Builds the filter popup once per fragment and skips the work without an activity. The layout
     * is wrapped in a LinearLayout sized to its content, and tapping outside dismisses the popup.
     */
    private void ensureFilterPopup(Activity activity) {
        if (activity == null) return;
        if (filterPopup != null && filterLayout != null) return;
        filterLayout = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.
                popup_menu_snippets_filter_layout, null);
        bindFilterOptions();
        LinearLayout containerForPopup = new LinearLayout(activity);
        containerForPopup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        filterPopup = new PopupWindow(containerForPopup, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        filterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        filterPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        containerForPopup.addView(filterLayout);
        syncFilterChoice();
        filterPopup.setOutsideTouchable(true);
        filterPopup.setAnimationStyle(R.style.SortPopupAnimation);
    }

    /**
     * All three rows share filterClickListener. Their text is black for theme type 0 and white for
     * every other theme.
     */
    private void bindFilterOptions() {
        filterLayout.findViewById(R.id.all_items).setOnClickListener(filterClickListener);
        filterLayout.findViewById(R.id.team_only).setOnClickListener(filterClickListener);
        filterLayout.findViewById(R.id.personal_only).setOnClickListener(filterClickListener);
        if (AppSettings.getInstance().getThemeType() == 0) {
            ((TextView) filterLayout.findViewById(R.id.all_items)).setTextColor(Color.BLACK);
            ((TextView) filterLayout.findViewById(R.id.team_only)).setTextColor(Color.BLACK);
            ((TextView) filterLayout.findViewById(R.id.personal_only)).setTextColor(Color.BLACK);
        } else {
            ((TextView) filterLayout.findViewById(R.id.all_items)).setTextColor(Color.WHITE);
            ((TextView) filterLayout.findViewById(R.id.team_only)).setTextColor(Color.WHITE);
            ((TextView) filterLayout.findViewById(R.id.personal_only)).setTextColor(Color.WHITE);
        }
    }

    /**
     * filterTypeView must already exist, which holds once the filter menu is inflated. The reload
     * rebuilds the list under the new filter when onLoadFinished runs.
     */
    private void setFilterType(String type) {
        filterTypeView.setText(type);
        filterType = type;
        reloadLoader();
    }

    /**
     * False at the root. Otherwise it reads the shared flag of the open package from the database.
     */
    private boolean isCurrentPackageShared() {
        if (selectedPackageId == -1) {
            return false;
        }

        final SnippetPackageDBModel pkg = App.getInstance().getSnippetPackageDBAdapter()
                .getItemByLocalId(selectedPackageId);
        return pkg.isShared();
    }

    /**
     * Looks the snippet up by local id and does nothing when it is gone. Otherwise it marks the
     * item for execution and opens the host-selection pager.
     */
    protected void openSnippet(final long snippetId) {
        final SnippetDBModel model =
                App.getInstance().getSnippetDBAdapter().getItemByLocalId(snippetId);
        if (model != null) {
            final SnippetItem item = new SnippetItem(model);
            item.setExecute(true);
            openSnippetExecution(item);
        }
    }

    /**
     * Drilling in hides the filter control, records the package, updates the breadcrumb and
     * filters to its snippets. In a shared package the snippet button appears only for users who
     * may edit shared items; otherwise the FAB menu is hidden.
     */
    private void openPackage(final long packageId) {
        if (filterTypeView != null) {
            filterTypeView.setVisibility(View.GONE);
        }
        selectedPackageId = packageId;
        setCurrentPackage(packageId);
        filterByPackage(packageId, false);
        if (isCurrentPackageShared()) {
            if (canEditShared()) {
                showPackageFab();
            } else {
                hideFabMenu();
            }
        } else {
            showPackageFab();
        }
    }

    /**
     * Inside a package only the new-snippet button is offered; openNewSnippet passes
     * selectedPackageId so the new snippet lands in this package.
     */
    protected void showPackageFab() {
        if (floatingMenu != null) {
            floatingMenu.removeAllMenuButtons();
        }

        addSnippetFab();
    }

    /**
     * Hides the FAB menu only while it is closed.
     */
    protected void hideFabMenu() {
        if (floatingMenu != null
                && !floatingMenu.isOpened()) {
            floatingMenu.hideMenu(false);
        }
    }

    /**
     * Builds the FAB set when the view is created. The new-package button is added only at the
     * root with a connection, and the snippet button in every case. The activity's single FAB is
     * then given the add icon, hidden without animation and enabled, so only the menu is visible.
     */
    protected void setupFab() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        floatingMenu = activity.findViewById(R.id.floating_action_menu);
        if (floatingMenu != null) {
            floatingMenu.removeAllMenuButtons();
            floatingMenu.showMenu(false);
        }

        if (selectedPackageId == -1) {
            if (longPressHelper.isConnected()) {
                addPackageFab();
            }
        }

        addSnippetFab();
        closeFabMenu();
        final FloatingActionButton button = activity.findViewById(
                R.id.floating_action_button
        );
        if (button != null) {
            button.setImageResource(R.drawable.fab_add);
            button.hide(false);
            button.setEnabled(true);
        }
    }

    protected void addPackageFab() {
        // The button is inflated with the menu as parent but not attached, so it gets the right
        // layout params before addFabButton adds it.
        final FloatingActionButton item = (FloatingActionButton) LayoutInflater.from(getActivity())
                .inflate(
                        R.layout.snippets_new_package_menu_button,
                        floatingMenu, false
                );
        addFabButton(item, new SnippetPackageEditorAction(this));
    }

    protected void addSnippetFab() {
        final FloatingActionButton item = (FloatingActionButton) LayoutInflater.from(getActivity())
                .inflate(
                        R.layout.snippets_new_snippet_menu_button,
                        floatingMenu, false
                );
        addFabButton(item, new SnippetActionListener(this));
    }

    /**
     * toggle(false) closes the menu without animation, and only when it is open.
     */
    protected void closeFabMenu() {
        if (floatingMenu != null && floatingMenu.isOpened()) {
            floatingMenu.toggle(false);
        }
    }

    protected void rebuildSnippetFab() {
        if (floatingMenu != null) {
            floatingMenu.removeAllMenuButtons();
        }
        addSnippetFab();
        closeFabMenu();
    }

    /**
     * Returns to the root. The reload is asynchronous, so selectedPackageId is already -1 when
     * onLoadFinished rebuilds the list. The root FAB set and the filter control come back.
     */
    private void resetToRoot() {
        pathView.setCurrentPackageId(-1L);
        reloadLoader();
        selectedPackageId = -1;
        refreshFab();
        if (filterTypeView != null) {
            filterTypeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the root crumb, whose tag carries -1, leads anywhere; taps on any other crumb are
     * ignored.
     */
    private void onHeaderClick(final View view) {
        if (((DefaultPathViewTag) view.getTag()).idInDatabase == -1L) {
            resetToRoot();
        }
    }

    protected void setCurrentPackage(final long packageId) {
        if (pathView != null) {
            pathView.setCurrentPackageId(packageId);
        }
    }

    /**
     * Routes drag events by what is under the finger: a recycler view holder when the target lies
     * inside the list, or a breadcrumb header when the path panel knows the target. Returning true
     * for ACTION_DRAG_STARTED is what keeps this view receiving the later events of the drag.
     */
    private boolean onDrag(View target, DragEvent event) {
        final int action = event.getAction();
        final RecyclerView.ViewHolder viewHolder = recyclerView.findContainingViewHolder(target);
        final ScaleHeaderAnimator scaler = pathView.findViewHolder(target);
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                return onDragLocation(target, event);
            case DragEvent.ACTION_DRAG_ENTERED:
                return onDragEntered(viewHolder, scaler);
            case DragEvent.ACTION_DRAG_EXITED:
                return onDragExited(viewHolder, scaler);
            case DragEvent.ACTION_DROP:
                return handleDrop(target, viewHolder, scaler);
            case DragEvent.ACTION_DRAG_ENDED:
                onDragEnded(viewHolder);
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * The event's y is relative to the target view, so the view's own top is added to get a
     * position within its parent before auto-scrolling.
     */
    private boolean onDragLocation(View target, DragEvent request) {
        final float y = target.getY() + request.getY();
        autoScroll(y);
        return true;
    }

    /**
     * Entering a package row shrinks it and entering a breadcrumb selects it, to show where a drop
     * would land; entering any other view refuses it.
     */
    private boolean onDragEntered(
            final RecyclerView.ViewHolder viewHolder,
            final ScaleHeaderAnimator scaler) {
        if (viewHolder instanceof SnippetPackageAdapter.PackageViewHolder) {
            adapter.shrinkPackage((SnippetPackageAdapter.PackageViewHolder) viewHolder);
        } else if (scaler != null) {
            pathView.selectViewHolder(scaler);
        } else {
            return false;
        }

        return true;
    }

    private boolean onDragExited(
            final RecyclerView.ViewHolder viewHolder,
            final ScaleHeaderAnimator scaler) {
        if (viewHolder instanceof SnippetPackageAdapter.PackageViewHolder) {
            adapter.expandPackage((SnippetPackageAdapter.PackageViewHolder) viewHolder);
        } else if (scaler != null) {
            pathView.deselectViewHolder(scaler);
        } else {
            return false;
        }

        return true;
    }

    /**
     * The snippet ids are read from the adapter's selection before it is cleared. A drop on a
     * package row moves them into that package. A drop on a breadcrumb inside a package moves them
     * out, while at the root the drop is accepted without any change.
     */
    private boolean handleDrop(
            final View target,
            final RecyclerView.ViewHolder viewHolder,
            final ScaleHeaderAnimator scaler) {
        final List<Long> snippetIds = selectedIds(adapter.getSelectedPositions());
        if (viewHolder instanceof SnippetPackageAdapter.PackageViewHolder) {
            // The target's adapter position is read before the selection is cleared, and
            // openPackageForItem uses it to find the package row.
            final int targetIndex = recyclerView.getChildAdapterPosition(target);
            clearSelection();
            openPackageForItem(snippetIds, targetIndex);
        } else if (scaler != null) {
            // Dropping onto the path header moves the snippets out of the current package.
            if (selectedPackageId != -1) {
                clearSelection();
                removeFromPackage(snippetIds);
                if (scaler != null) {
                    pathView.deselectViewHolder(scaler);
                }
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Restores a shrunken package row when the drag finishes; the return value is not passed on by
     * onDrag.
     */
    private boolean onDragEnded(final RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof SnippetPackageAdapter.PackageViewHolder) {
            adapter.expandPackage((SnippetPackageAdapter.PackageViewHolder) viewHolder);
        }

        return true;
    }

    /**
     * Scrolls 100 px up when the finger is in the top 15% of the list and 100 px down in the
     * bottom 15%. For a height of 1000, y below 150 scrolls up and y above 850 scrolls down.
     */
    private void autoScroll(float y) {
        if (recyclerView.getLayoutManager() == null) {
            return;
        }

        final float height = recyclerView.getLayoutManager().getHeight();
        if (y < 0.15f * height) {
            recyclerView.smoothScrollBy(0, -100);
        } else if (y > 0.85f * height) {
            recyclerView.smoothScrollBy(0, 100);
        }
    }

    /**
     * Returns the package id of the first selected snippet that has one, or -1. A package id of 0
     * counts as no package here.
     */
    private long findFirstPackageId(final List<Integer> selected) {
        for (int i = 0; i < selected.size(); i++) {
            final int index = selected.get(i);
            final SnippetListItem item = displayedItems.get(index);
            if (item.getItemType() != 0) {
                continue;
            }

            if (item.snippetItem.getPackageId() != null
                    && item.snippetItem.getPackageId() != 0) {
                return item.snippetItem.getPackageId();
            }
        }

        return -1;
    }

    /**
     * Same test as findFirstPackageId, returning only whether such a snippet exists.
     */
    private boolean hasPackagedItems(final List<Integer> selected) {
        for (int i = 0; i < selected.size(); i++) {
            final int index = selected.get(i);
            final SnippetListItem item = displayedItems.get(index);
            if (item.getItemType() == 0
                    && item.snippetItem.getPackageId() != null
                    && item.snippetItem.getPackageId() != 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * The panel shares the drag listener and starts at the root crumb, with -1 meaning no package.
     */
    private void initPathView(View rootView) {
        pathView = new SnippetPackagePathPanel(
                getActivity(),
                rootView.findViewById(R.id.gird_path_layout_parent),
                new SnippetFilterClickListener(this),
                dragListener, App.getInstance().getSnippetPackageDBAdapter()
        );
        pathView.setCurrentPackageId(-1L);
    }

    /**
     * Holds the title and body text for the single-item delete dialog.
     */
    private static class DeleteMessage {

        private String title = "";
        private String message = "";

        DeleteMessage(final String bigTitle, final String description) {
            title = bigTitle;
            message = description;
        }
    }

    /**
     * An empty selection does nothing and the action mode stays open.
     */
    private void deleteSelection(final ActionMode mode) {
        final List<Integer> checked = adapter.getSelectedPositions();
        if (checked.isEmpty()) {
            return;
        }

        confirmDeleteSelection(checked, mode);
    }

    /**
     * No dialog is shown for an activity that is gone or finishing. One row gets a dialog naming
     * the item, and several rows get the generic dialog.
     */
    private void confirmDeleteSelection(final List<Integer> checked, final ActionMode mode) {
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (checked.isEmpty()) {
            return;
        }
        if (checked.size() == 1) {
            confirmDeleteSingle(mode, checked);
        } else {
            confirmDeleteMultiple(mode, checked);
        }
    }

    /**
     * A header row has no message, so no dialog appears and the mode stays open. The listener is
     * given the positions and the mode so the confirmed delete can act on them and end the mode.
     */
    private void confirmDeleteSingle(final ActionMode mode, final List<Integer> checked) {
        final int position = checked.get(0);
        final DeleteMessage message = buildDeleteMessage(displayedItems.get(position));
        if (message != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            final SnippetShareConfirmListener listener = new SnippetShareConfirmListener(this, checked, mode);
            builder.setTitle(message.title)
                    .setMessage(message.message)
                    .setCancelable(true)
                    .setPositiveButton(R.string.delete, listener)
                    .setNegativeButton(R.string.cancel, listener)
                    .create().show();
        }
    }

    /**
     * The package branch is checked first, and each branch fills the shared title format with the
     * label or the snippet title. Rows with neither item give null.
     */
    private DeleteMessage buildDeleteMessage(final SnippetListItem item) {
        if (item.packageItem != null) {
            final String formatted = getString(
                    R.string.snippets_delete_title,
                    item.packageItem.getLabel()
            );
            return new DeleteMessage(formatted, getString(R.string.package_delete_message));
        } else if (item.snippetItem != null) {
            final String formatted = getString(
                    R.string.snippets_delete_title,
                    item.snippetItem.getTitle()
            );
            return new DeleteMessage(formatted, getString(R.string.snippet_delete_message));
        } else {
            return null;
        }
    }

    private void confirmDeleteMultiple(final ActionMode mode, final List<Integer> checked) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        final ConfirmDialogFactory dialogFactory = new ConfirmDialogFactory(builder);

        final MultikeyClickListener clickListener = new MultikeyClickListener(this, checked, mode);
        final AlertDialog dialog = dialogFactory.buildDeleteSnippetsDialog()
                .setPositiveButton(R.string.delete, clickListener)
                .setNegativeButton(R.string.cancel, clickListener)
                .create();

        dialog.show();
    }

    /**
     * Deletes each selected row by its position in displayedItems, so the list must not be rebuilt
     * between selection and confirmation. A snippet is deleted only if it is not shared or the
     * user is the team owner. A package first has each of its snippets deleted under that rule and
     * is then deleted under the same rule. If anything was held back, an alert is shown instead of
     * starting a sync; the list reloads either way.
     */
    private void deleteSelected(final List<Integer> checked) {
        // Animations are turned off so the rebuilt list does not animate the removed rows.
        adapter.setAnimationDuration(0L);
        int deletedCount = 0;
        boolean sharedFound = false;
        for (int i = 0; i < checked.size(); i++) {
            final int position = checked.get(i);
            if (displayedItems.get(position).getItemType() == 0) {
                final SnippetDBModel model = App.getInstance().getSnippetDBAdapter().getItemByLocalId(
                        displayedItems.get(position).snippetItem.getId()
                );
                if (!model.isShared() || AppSettings.getInstance().isTeamOwner()) {
                    deleteSnippetCascade(model);
                    deletedCount++;
                } else {
                    sharedFound = true;
                }
            } else if (displayedItems.get(position).getItemType() == 1) {
                final long pkgId = displayedItems.get(position).packageItem.getId();
                final List<SnippetDBModel> all = App.getInstance().getSnippetDBAdapter().getSnippetModelsByPackageId(pkgId);
                for (final SnippetDBModel model : all) {
                    if (!model.isShared() || AppSettings.getInstance().isTeamOwner()) {
                        deleteSnippetCascade(model);
                        deletedCount++;
                    } else {
                        sharedFound = true;
                    }
                }
                final SnippetPackageDBModel pkg = App.getInstance().getSnippetPackageDBAdapter().getItemByLocalId(pkgId);
                if (!pkg.isShared() || AppSettings.getInstance().isTeamOwner()) {
                    App.getInstance().getSnippetPackageApiAdapter().deleteItem(pkg);
                    AnalyticsTracker.getInstance().reportPackageDeleted(pkg);
                } else {
                    sharedFound = true;
                }
            }
        }
        reportCount(deletedCount);
        // Skipped items stop the sync callback and show the shared-item alert instead; the
        // deletions already made stay queued locally.
        if (sharedFound) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.delete_shared_item_alert_message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } else {
            callbacks.startSync();
        }
        reloadLoader();
    }

    /**
     * Runs the button's action and then closes the FAB menu with animation.
     */
    private void onAddFabClick(
            final IdentitiesFragment.MenuButtonAction action,
            final View anchor) {
        action.onAction();
        if (floatingMenu != null) {
            floatingMenu.close(true);
        }
    }

    /**
     * When every selected row is a package, the unshared ones go to the package-sharing screen.
     * When any selected snippet sits in a package, a dialog offers to share the first such package
     * instead. Otherwise the unshared selected snippets go to the snippet-sharing screen.
     */
    private void shareSelected() {
        final List<Integer> checked = adapter.getSelectedPositions();
        if (checked.isEmpty()) {
            return;
        }

        final boolean sharesTeams = allPackages(checked);
        if (sharesTeams) {
            final List<PackageItem> targets = new ArrayList<>();
            for (int i = 0; i < checked.size(); i++) {
                final int index = checked.get(i);
                final PackageItem item =
                        displayedItems.get(index).packageItem;
                if (item != null && !item.isShared()) {
                    targets.add(item);
                }
            }

            // Already shared packages were skipped above, so the array can be shorter than the
            // selection, or empty when all were shared.
            final long[] ids = new long[targets.size()];
            for (int i = 0; i < targets.size(); i++) {
                ids[i] = targets.get(i).getId();
            }
            sharePackages(ids);
        } else if (hasPackagedItems(checked)) {
            final long firstPkgId = findFirstPackageId(checked);
            if (firstPkgId != -1) {
                final long[] packageIds = new long[]{firstPkgId};
                showSharePackageDialog(packageIds);
            }
        } else {
            AnalyticsTracker.getInstance().reportSnippetSharingStarted();
            adapter.setAnimationDuration(0L);
            long[] snippetIds = new long[checked.size()];
            int idCount = 0;
            for (int i = 0; i < checked.size(); i++) {
                final int index = checked.get(i);
                final SnippetListItem item = displayedItems.get(index);
                if (item.getItemType() == 0 && !item.snippetItem.isShared()) {
                    snippetIds[idCount++] = item.snippetItem.getId();
                }
            }
            // The id array was sized for the whole selection and is cut to the count filled; three
            // selected snippets with one already shared leave two ids.
            snippetIds = Arrays.copyOf(snippetIds, idCount);

            final Intent intent = new Intent(requireContext(), FragmentNavigationContainerActivity.class);
            intent.setAction("snippetSharingFeature");
            final ShareSnippetsArgs args = (new ShareSnippetsArgs.Builder(snippetIds)).build();
            intent.putExtras(args.toBundle());
            requireActivity().startActivity(intent);
        }
    }

    /**
     * Only the positive button leads on, through a listener that holds the package ids; cancel
     * just closes the dialog.
     */
    private void showSharePackageDialog(final long[] ids) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.share_package_title);
        builder.setMessage(R.string.share_package_share_message);
        builder.setPositiveButton(
                R.string.share_package_button,
                new SnippetShareDialogListener(this, ids)
        );
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    /**
     * Opens the sharing flow in the navigation container activity with the package ids as
     * arguments.
     */
    private void sharePackages(final long[] ids) {
        final Intent intent = new Intent(requireContext(), FragmentNavigationContainerActivity.class);
        intent.setAction("packageSharingFeature");
        final SharePackagesArgs args = (new SharePackagesArgs.Builder(ids)).build();
        intent.putExtras(args.toBundle());
        requireActivity().startActivity(intent);
    }

    /**
     * True when every selected row is a package row. An empty list also gives true (0 equals 0),
     * but shareSelected returns before calling this on an empty selection.
     */
    private boolean allPackages(final List<Integer> selected) {
        int totalPkgs = selected.size();
        int selectedPkgs = 0;
        for (final int pos : selected) {
            if (displayedItems.get(pos).getItemType() == 1) {
                selectedPkgs += 1;
            }
        }
        return selectedPkgs == totalPkgs;
    }

    /**
     * Selects every row not already selected, skipping rows of type -1. A single full redraw
     * follows instead of per-row updates.
     */
    private void selectAll() {
        final List<Integer> selection = adapter.getSelectedPositions();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            final SnippetListItem item = displayedItems.get(i);
            if (selection.contains(i) || item.getItemType() == -1) {
                continue;
            }

            adapter.toggleSelection(i);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Duplicates the first selected row through SnippetCopier, which reports back to onCopy. The
     * menu offers duplicate only when that row is a snippet.
     */
    private void duplicateSelected() {
        final List<Integer> checked = adapter.getSelectedPositions();
        if (hasItemsAfterFirstSelected(checked)) {
            final SnippetListItem item =
                    displayedItems.get(checked.get(0));
            final SnippetItem single = new SnippetItem(item.snippetItem);
            single.setPackageId(item.snippetItem.getPackageId());
            single.setShared(item.snippetItem.isShared());
            snippetCopier.duplicate(single);
        }
    }

    /**
     * True whenever the first selected position lies inside displayedItems; with 5 rows, index 4
     * gives 5 - 4 = 1 and passes.
     */
    private boolean hasItemsAfterFirstSelected(List<Integer> selection) {
        return displayedItems.size() - selection.get(0) >= 1;
    }

    /**
     * True only when the target package is private and at least one moving snippet is shared; a
     * shared target gives false at once.
     */
    private boolean hasSharedItems(
            final List<Long> ids,
            final SnippetPackageDBModel target) {
        if (target.isShared()) {
            return false;
        } else {
            for (final Long id : ids) {
                final SnippetDBModel item = snippetDb.getItemByLocalId(id);
                if (item.isShared()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True only when the target package is shared and at least one moving snippet is private; a
     * private target gives false at once.
     */
    private boolean hasPrivateItems(
            final List<Long> ids,
            final SnippetPackageDBModel target) {
        if (!target.isShared()) {
            return false;
        } else {
            for (final Long id : ids) {
                final SnippetDBModel item = snippetDb.getItemByLocalId(id);
                if (!item.isShared()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Team owners who are logged in may always move snippets. Anyone else is refused for a shared
     * target or when any moving snippet is shared. A null target, as used when removing from a
     * package, skips the target check.
     */
    private boolean canEditSelection(
            final List<Long> ids,
            final SnippetPackageDBModel target) {
        if (canEditShared()) {
            return true;
        } else {
            final boolean isTeam = target != null && target.isShared();
            if (isTeam) {
                return false;
            }
            for (final Long id : ids) {
                final SnippetDBModel item = snippetDb.getItemByLocalId(id);
                if (item.isShared()) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * The value -1 is DialogInterface.BUTTON_POSITIVE, so only the delete button deletes and ends
     * the action mode; either button closes the dialog.
     */
    private void onDeleteConfirmed(
            final List<Integer> checked,
            final ActionMode mode,
            final DialogInterface dialog,
            final int which) {
        if (which == -1) {
            deleteSelected(checked);
            mode.finish();
        }
        dialog.cancel();
        dialog.dismiss();
    }

    private void onLoaderDeleteClicked(
            final List<Integer> checked,
            final ActionMode mode,
            final DialogInterface dialog,
            final int which) {
        if (which == -1) {
            deleteSelected(checked);
            mode.finish();
        }
        dialog.cancel();
        dialog.dismiss();
    }

    private void onMoveConfirmed(
            final SnippetPackageDBModel targetPackage,
            final List<Long> snippetIds,
            final DialogInterface dialog,
            final int which) {
        moveSnippetsToPackage(
                targetPackage,
                snippetIds
        );
    }

    /**
     * Unselects package rows one by one and refreshes each row and the action mode, so only
     * snippets remain selected.
     */
    private void deselectPackages() {
        final List<Integer> selected = adapter.getSelectedPositions();
        for (int i = 0; i < selected.size(); i++) {
            final int position = selected.get(i);
            final SnippetListItem item = displayedItems.get(position);
            if (item.getItemType() == 1) {
                adapter.toggleSelection(position);
                adapter.notifyItemChanged(position);
                selectionHelper.getActionMode().invalidate();
            }
        }
    }

    /**
     * The selection is reset before the mode finishes, so onDestroyActionMode finds nothing
     * selected and skips its full redraw.
     */
    private void clearSelection() {
        adapter.resetSelection();
        selectionHelper.finishActionMode();
    }

    /**
     * Only snippet rows give ids; package and header rows in the selection are skipped.
     */
    private List<Long> selectedIds(List<Integer> positions) {
        final List<Long> ids = new ArrayList<>();
        for (final int position : positions) {
            final SnippetListItem item = displayedItems.get(position);
            if (item.getItemType() == 0) {
                ids.add(item.snippetItem.getId());
            }
        }

        return ids;
    }

    /**
     * Team users are treated as team owners here, so canEditShared and canEditSelection follow
     * ownership only.
     */
    private boolean isTeamUser() {
        return AppSettings.getInstance().isTeamOwner();
    }

    /**
     * The position must point at a package row in displayedItems; the package is then loaded from
     * the database by its local id.
     */
    private void openPackageForItem(final List<Long> snippetIds, final int position) {
        final long pkgId = displayedItems.get(position).packageItem.getId();
        final SnippetPackageDBModel target = packageDb.getItemByLocalId(pkgId);
        dispatchPackageUpdate(snippetIds, target);
    }

    /**
     * Refuses with an owner-only alert when canEditSelection fails. After that, shared snippets
     * moving into a private package open the share dialog. Private snippets moving into a shared
     * package are added and marked shared. Any other case is a plain move.
     */
    private void dispatchPackageUpdate(
            final List<Long> snippetIds,
            final SnippetPackageDBModel target) {
        if (!canEditSelection(snippetIds, target)) {
            new AlertDialog.Builder(requireContext())
                    .setMessage(R.string.alert_edit_only_owner)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }
        final boolean hasSharedItems = hasSharedItems(snippetIds, target);
        final boolean hasPrivateItems = hasPrivateItems(snippetIds, target);
        if (hasSharedItems) {
            showShareSnippetDialog(target, snippetIds);
        } else if (hasPrivateItems) {
            addSnippetsToSharedPackage(target, snippetIds);
        } else {
            moveSnippetsToPrivatePackage(target, snippetIds);
        }
    }

    private void showShareSnippetDialog(
            final SnippetPackageDBModel dbModel,
            final List<Long> ids) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.share_package_title);
        builder.setMessage(R.string.share_package_share_message);
        builder.setPositiveButton(R.string.share_package_button, new PackageDialogClickListener(this, dbModel, ids));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    private void confirmPackageShare(
            final long[] ids,
            final DialogInterface dialog,
            final int which) {
        sharePackages(ids);
    }

    /**
     * Each snippet found takes the package's database id and is marked shared, so it follows the
     * package's sharing. Missing ids are skipped, and reload and sync run once after the loop.
     */
    private void addSnippetsToSharedPackage(
            final SnippetPackageDBModel dbModel,
            final List<Long> ids) {
        for (final Long id : ids) {
            final SnippetDBModel snippet = App.getInstance().getSnippetDBAdapter().getItemByLocalId(id);
            if (snippet != null) {
                snippet.setPackageId(dbModel.getIdInDatabase());
                snippet.setShared(true);
                App.getInstance().getSnippetApiAdapter().putItem(snippet);
            }
        }

        reloadLoader();
        App.getInstance().getSyncServiceHelper().startFullSync();
    }

    private void moveSnippetsToPrivatePackage(
            final SnippetPackageDBModel dbModel,
            final List<Long> ids) {
        for (final Long id : ids) {
            final SnippetDBModel snippet = App.getInstance().getSnippetDBAdapter().getItemByLocalId(id);
            if (snippet != null) {
                snippet.setPackageId(dbModel.getIdInDatabase());
                App.getInstance().getSnippetApiAdapter().putItem(snippet);
            }
        }
        reloadLoader();
        App.getInstance().getSyncServiceHelper().startFullSync();
    }

    /**
     * Moves the snippets and then applies the package's sharing state through SharingHelper,
     * before reloading and syncing.
     */
    private void moveSnippetsToPackage(
            final SnippetPackageDBModel dbModel,
            final List<Long> ids) {
        for (final Long id : ids) {
            final SnippetDBModel snippet = App.getInstance().getSnippetDBAdapter().getItemByLocalId(id);
            if (snippet != null) {
                snippet.setPackageId(dbModel.getIdInDatabase());
                App.getInstance().getSnippetApiAdapter().putItem(snippet);
            }
        }
        final SharingHelper helper = new SharingHelper();
        final GroupSaveState callbacks = new GroupSaveState();
        helper.applySharing(dbModel, callbacks, helper.getSaveListener());
        reloadLoader();
        App.getInstance().getSyncServiceHelper().startFullSync();
    }

    /**
     * Uses a null target so that only the snippets' own shared flags are checked. Clearing the
     * package id puts each snippet back in the root list.
     */
    private void removeFromPackage(final List<Long> snippetIds) {
        if (!canEditSelection(snippetIds, null)) {
            new AlertDialog.Builder(requireContext())
                    .setMessage(R.string.alert_edit_only_owner)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }
        for (final Long id : snippetIds) {
            final SnippetDBModel snippet = App.getInstance().getSnippetDBAdapter().getItemByLocalId(id);
            if (snippet != null) {
                snippet.setPackageId(null);
                App.getInstance().getSnippetApiAdapter().putItem(snippet);
            }
        }
        reloadLoader();
        App.getInstance().getSyncServiceHelper().startFullSync();
    }

    /**
     * The host ids are collected first and then new links are posted for the new snippet, so the
     * links being read are not changed while they are scanned.
     */
    private void copyHostLinks(final long oldId, final long newId) {
        final DbAdapterAbstract linkDb = App.getInstance().getSnippetHostDBAdapter();
        final ApiAdapterAbstract linkApi = App.getInstance().getSnippetHostApiAdapter();
        final List<SnippetHostDBModel> all = linkDb.getItemListWhichNotDeleted();
        final ArrayList<Long> hosts = new ArrayList<>();
        for (final SnippetHostDBModel link : all) {
            if (link.getSnippetId() == oldId) {
                hosts.add(link.getHostId());
            }
        }
        for (final Long hostId : hosts) {
            final SnippetHostDBModel link = new SnippetHostDBModel(newId, hostId);
            linkApi.postItem(link);
        }
    }

    private void setSearchExpanded(final boolean expanded) {
        searchExpanded = expanded;
    }

    /**
     * Restores the toolbar tint, clears the search state, shows the bottom bar again and reloads
     * the full list.
     */
    protected void resetSearch() {
        ToolbarTinter.tintToolbarViews(
                toolbar,
                AppThemeUtils.resolveThemeAttrData(
                        getActivity(),
                        R.attr.toolbarElementColor
                )
        );
        setSearchExpanded(false);
        searchActive = false;
        searchQuery = "";
        EventBusProvider.getBus().post(new BottomBarVisibilityEvent(true));
        reloadLoader();
    }

    private MenuItem.OnActionExpandListener createExpandListener() {
        return new MenuItem.OnActionExpandListener() {
            // Collapsing resets the tint and search state and shows the bottom bar. It does not
            // rebuild the list itself; returning true lets the collapse go ahead.
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                ToolbarTinter.tintToolbarViews(
                        toolbar,
                        AppThemeUtils.resolveThemeAttrData(
                                getContext(),
                                R.attr.toolbarElementColor
                        )
                );
                setSearchExpanded(false);
                searchActive = false;
                searchQuery = "";
                EventBusProvider.getBus()
                        .post(new BottomBarVisibilityEvent(true));
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                if (AppSettings.getInstance().getThemeType() == 0) {
                    ToolbarTinter.tintToolbarViews(toolbar, getResources().getColor(R.color.palette_black));
                } else {
                    ToolbarTinter.tintToolbarViews(toolbar, getResources().getColor(R.color.palette_white));
                }
                EventBusProvider.getBus()
                        .post(new BottomBarVisibilityEvent(false));
                searchActive = true;
                return true;
            }
        };
    }

    /**
     * Team filters get owner or member wording; every other filter uses the default snippet hint.
     */
    private void updateEmptyHint(final boolean isTeamSnippets) {
        if (isTeamSnippets) {
            if (AppSettings.getInstance().isTeamOwner()) {
                emptyViewHelper.setEmptyTextResId(R.string.empty_hint_snippets_team);
            } else {
                emptyViewHelper.setEmptyTextResId(R.string.empty_hint_snippets_team_member);
            }
        } else {
            emptyViewHelper.setEmptyTextResId(R.string.empty_hint_snippets);
        }
    }

    /**
     * Both submit and every text change store the query and rebuild the list at once, so results
     * follow each keystroke.
     */
    private SearchView.OnQueryTextListener createQueryListener() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchQuery = query;
                applySearch(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchQuery = newText;
                applySearch(newText);
                return true;
            }
        };
    }

    /**
     * Clears this snippet from every SSH config that uses it as the startup snippet and deletes
     * its host links, and only then deletes the snippet, so no record points to a deleted snippet.
     */
    private void deleteSnippetCascade(final SnippetDBModel snippet) {
        final List<SnippetHostDBModel> hostLinks = App.getInstance().getSnippetHostDBAdapter().getItemListWhichNotDeleted();
        final List<SshRemoteConfigDBModel> configs =
                App.getInstance().getSshConfigDBAdapter().getItemListWhichNotDeleted();
        final long snippetId = snippet.getIdInDatabase();
        for (final SshRemoteConfigDBModel config : configs) {
            if (config.getStartupSnippetId() != null
                    && config.getStartupSnippetId().equals(snippetId)) {
                config.setStartupSnippetId(null);
                App.getInstance().getSshConfigApiAdapter().putItem(config);
            }
        }
        for (final SnippetHostDBModel link : hostLinks) {
            if (link.getSnippetId() == snippetId) {
                App.getInstance().getSnippetHostApiAdapter().deleteItem(link);
            }
        }

        App.getInstance().getSnippetApiAdapter().deleteItem(snippet);
    }

    /**
     * The remaining snippet count is reported with the number deleted. Any exception is logged so
     * that reporting can never interrupt the delete flow.
     */
    private void reportCount(final int deletedCount) {
        try {
            final int count = App.getInstance().getSnippetDBAdapter()
                    .getItemListWhichNotDeleted()
                    .size();
            AnalyticsTracker.getInstance().reportSnippetsDeleted(count, deletedCount);
        } catch (Exception e) {
            ErrorLogger.instance.logException(e);
        }
    }

    /**
     * False for an empty selection or one that mixes snippets and packages. Otherwise it is true
     * when at least one selected item is not yet shared. The counters named shared actually count
     * unshared items; two snippets with one unshared give true, and all-shared packages give
     * false.
     */
    private boolean canShareSelection(List<Integer> selection) {
        if (selection.isEmpty()) {
            return false;
        }
        int snippetCount = 0;
        int packageCount = 0;
        int sharedPackage = 0;
        int sharedSnippet = 0;
        for (int i = 0; i < selection.size(); i++) {
            int index = selection.get(i);
            if (displayedItems.get(index).getItemType() == 0) {
                snippetCount += 1;
                if (!displayedItems.get(index).snippetItem.isShared()) {
                    sharedSnippet += 1;
                }
            }
            if (displayedItems.get(index).getItemType() == 1) {
                packageCount += 1;
                if (!displayedItems.get(index).packageItem.isShared()) {
                    sharedPackage += 1;
                }
            }
        }
        if (snippetCount > 0 && packageCount > 0) {
            return false;
        }
        if (sharedPackage == 0 && sharedSnippet > 0 || sharedPackage > 0 && sharedSnippet == 0) {
            return true;
        }

        return false;
    }

    /**
     * Splits allItems into package and snippet rows under the current filter: All keeps every row,
     * Team keeps shared rows and Personal keeps private ones. Rows with neither item fall into
     * neither list.
     */
    private ItemListPair partitionByFilter() {
        final List<SnippetListItem> filteredSnippets = new ArrayList<>();
        final List<SnippetListItem> filteredForPackages = new ArrayList<>();
        switch (filterType) {
            case "All":
                for (final SnippetListItem item : allItems) {
                    if (item.snippetItem != null) {
                        filteredSnippets.add(item);
                    } else if (item.packageItem != null) {
                        filteredForPackages.add(item);
                    }
                }
                break;
            case "Team":
                for (final SnippetListItem item : allItems) {

                    if (item.snippetItem != null && item.snippetItem.isShared()) {
                        filteredSnippets.add(item);
                    } else if (item.packageItem != null && item.packageItem.isShared()) {
                        filteredForPackages.add(item);
                    }
                }
                break;
            case "Personal":
                for (final SnippetListItem item : allItems) {

                    if (item.snippetItem != null && !item.snippetItem.isShared()) {
                        filteredSnippets.add(item);
                    } else if (item.packageItem != null && !item.packageItem.isShared()) {
                        filteredForPackages.add(item);
                    }
                }
                break;
        }
        return new ItemListPair(filteredForPackages, filteredSnippets);
    }

    /**
     * A null state counts as not refreshing. Each time the sync reports finished, the list is
     * reloaded to show the synced data.
     */
    private void onRefreshState(Boolean refreshState) {
        swipeRefresh.setRefreshing(refreshState != null && refreshState);
        if (refreshState == null || !refreshState) {
            reloadLoader();
        }
    }

    /**
     * Returns a shared listener instance; subclasses can override this to change what a
     * pull-to-refresh does.
     */
    protected SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return RefreshListener.INSTANCE;
    }

    /**
     * Pops the host-selection pager off the back stack by its entry name and then starts the
     * processing activity with the snippet and the extension flag. The host or session id lists
     * are added only when not null.
     */
    private void startSnippetExecution(
            final SnippetItem snippetItem,
            final boolean needExtension,
            final ArrayList<Integer> hosts,
            final ArrayList<Integer> sessions) {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.getSupportFragmentManager()
                    .popBackStack("snippet execution", androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);

            final Intent executionIntent = new Intent(activity, SnippetProcessingActivity.class);
            executionIntent.putExtra("snippet_processing_snippet_item", snippetItem);
            executionIntent.putExtra("snippet_processing_add_extension", needExtension);
            if (hosts != null) {
                executionIntent.putExtra("snippet_processing_host_ids_list", hosts);
            }
            if (sessions != null) {
                executionIntent.putExtra("snippet_processing_session_ids_list", sessions);
            }

            executionIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(executionIntent);
            getActivity().overridePendingTransition(R.anim.alpha_down_in, R.anim.alpha_down_out);
        }
    }

    /**
     * Shows the host-selection pager under the back stack name that startSnippetExecution pops.
     * Its listener starts the run with either session ids or host ids.
     */
    protected void openSnippetExecution(SnippetItem selectedItem) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        final SnippetPagerFragment fragment = new SnippetPagerFragment();
        fragment.setSnippet(selectedItem);
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.alpha_down_in, R.anim.alpha_down_out)
                .setReorderingAllowed(true)
                .replace(R.id.content_frame, fragment)
                .addToBackStack("snippet execution")
                .commit();
        fragment.setSelectionListener(new SnippetPagerFragment.SelectionListener() {
            @Override
            public void onHostsChosen(ArrayList<Integer> sessionIds) {
                // The listener is cleared before launching, so a second callback from the pager
                // cannot start the same run twice.
                fragment.setSelectionListener(null);
                startSnippetExecution(selectedItem, false, null, sessionIds);
            }

            @Override
            public void onSelectionToggled(
                    boolean needExtension,
                    ArrayList<Integer> hostIds) {
                fragment.setSelectionListener(null);
                startSnippetExecution(
                        selectedItem,
                        needExtension,
                        hostIds,
                        null
                );
            }
        });
    }

    /**
     * Reads the literal key that SortPopup stores by default. The stored text must name a SortType
     * constant, or valueOf throws IllegalArgumentException.
     */
    private static SortType getSortType() {
        return SortType.valueOf(
                AppSettings.getInstance().getPreferences()
                        .getString(
                                "snippets_sort_type",
                                SortPopup.DEFAULT_SORT.name()
                        )
        );
    }

    /**
     * A pull-to-refresh starts a full sync; the list reloads when the sync flag turns off in
     * onRefreshState.
     */
    static void onSwipeRefresh() {
        App.getInstance().getSyncServiceHelper().startFullSync();
    }
}
