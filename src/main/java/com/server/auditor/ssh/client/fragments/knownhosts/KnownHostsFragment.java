/*
 * Lists known host entries with their matching saved-host aliases, and lets the user search,
 * select, delete or turn entries into saved hosts. reloadData pulls both known hosts and saved
 * hosts from the databases. filterHosts applies the current query and rebuilds resultItems, whose
 * positions the list adapter and all selection code index. The first tap or long press starts a
 * contextual action mode. Later taps toggle selection until none remain, and the mode's actions
 * hand results to the listener. Search state (query, searchActive) decides toolbar tint, bottom
 * bar visibility and whether the options menu is refreshed. Sync refreshing state arrives through
 * RefreshObserver.
 */
package com.server.auditor.ssh.client.fragments.knownhosts;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter;
import com.server.auditor.ssh.client.fragments.AdaptiveGridController;
import com.server.auditor.ssh.client.fragments.BottomBarVisibilityEvent;
import com.server.auditor.ssh.client.fragments.EmptySearchHintView;
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout;
import com.server.auditor.ssh.client.fragments.history.HistoryActionModeHelper;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;
import com.server.auditor.ssh.client.fragments.hostngroups.SpacingItemDecoration;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.KnownHost;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import com.server.auditor.ssh.client.utils.EventBusProvider;
import com.server.auditor.ssh.client.utils.KnownHostsUtils;
import com.server.auditor.ssh.client.utils.SearchViewController;
import com.server.auditor.ssh.client.utils.ToolbarTinter;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;
import com.server.auditor.ssh.client.widget.SwipeRefreshLayoutKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.ArraysKt;

public class KnownHostsFragment extends Fragment implements ConnectionCallbacks, ActionMode.Callback,
        ActionModeCallbackListener {

    private CreateSnippetResultListenerA adapter;
    /**
     * Rows currently displayed. Every adapter position and selected position refers to this list,
     * so it must be rebuilt before the adapter is notified.
     */
    private List<CreateSnippetResultListenerA.HostItem> resultItems = new ArrayList<>();
    /**
     * Full unfiltered lists from the databases. hosts is used only to look up aliases for each
     * row.
     */
    private List<KnownHost> knownHosts = new ArrayList<>();
    private List<Host> hosts = new ArrayList<>();
    private MultiSwipeRefreshLayout swipeRefreshLayout;
    private EmptySearchHintView emptyStateHelper = new EmptySearchHintView();
    private AdaptiveGridController selectionManager = new AdaptiveGridController();
    private RecyclerView recyclerView;
    /**
     * Both database adapters are taken from the App instance when the fragment object is created.
     */
    private KnownHostsDBAdapter knownHostsDb = App.getInstance().getKnownHostsDBAdapter();
    private HostsDBAdapter hostsDb = App.getInstance().getHostDBAdapter();
    private Toolbar toolbar;
    private HistoryActionModeHelper contextualModeHelper = new HistoryActionModeHelper();
    /**
     * Holds the last search text. reloadData reapplies it, and resetSearch clears it.
     */
    private String query = "";
    private boolean searchActive = false;
    /**
     * Receives selection, delete and add-to-hosts results. Only the tap path checks it for null.
     */
    private CreateSnippetClickListenerF listener;

    /**
     * Restores the normal toolbar colour, re-evaluates the empty state with no search filter,
     * clears the search state and shows the bottom bar again. resultItems is not refiltered here.
     */
    private void resetSearch() {
        ToolbarTinter.tintToolbarViews(toolbar, AppThemeUtils.resolveThemeAttrData(getContext(), R.attr.toolbarElementColor));

        emptyStateHelper.updateVisibility(resultItems.size() == 0, null);
        searchActive = false;
        query = "";
        EventBusProvider.getBus().post(new BottomBarVisibilityEvent(true));
    }

    /**
     * Builds a row whose alias text joins the aliases of every saved host with the same address.
     * With matching aliases "web", "" and "db", the result is "web, db". The first match is
     * appended as is. Later ones are added only when not empty, each after ", ".
     */
    private CreateSnippetResultListenerA.HostItem toRow(KnownHost item) {
        StringBuilder aliases = new StringBuilder();
        String currentElement = KnownHostsUtils.addressOf(item.getHost());

        for(Host host : hosts){
            if(currentElement.equals(host.getHost())){
                if (aliases.length() == 0) {
                    aliases.append(host.getAlias());
                } else if (!TextUtils.isEmpty(host.getAlias())) {
                    aliases.append(", ").append(host.getAlias());
                }
            }
        }
        return new CreateSnippetResultListenerA.HostItem(item, aliases.toString());
    }

    /**
     * The query is stored before filtering so a later reloadData keeps the same filter. The
     * adapter is told the query and redrawn only once it exists.
     */
    private void onQueryChanged(String newText){
        query = newText;
        filterHosts(newText);
        if(adapter != null){
            adapter.setSearchQuery(query);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty filter keeps every known host. Otherwise an entry is kept when its host contains
     * any one of the words, compared case-insensitively. Entries are added in word order, and the
     * contains check keeps each entry only once.
     */
    private void filterHosts(String filter){
        List<KnownHost> filteredList = new ArrayList<>(knownHosts.size());
        if(TextUtils.isEmpty(filter)){
            filteredList.addAll(knownHosts);
        }else {
            // For example, "web 10.0" keeps hosts containing "web" or containing "10.0": it is a
            // match on any word, not on all words.
            String[] words = filter.split("\\s+");

            for (String word : words) {
                for (KnownHost item : knownHosts) {
                    String host = item.getHost();
                    if (host != null
                            && host.toLowerCase(Locale.ENGLISH).contains(word.toLowerCase(Locale.ENGLISH))
                            && !filteredList.contains(item)) {
                        filteredList.add(item);
                    }
                }
            }
        }

        resultItems.clear();

        for(KnownHost h : filteredList){
            resultItems.add(toRow(h));
        }

        // The filter text goes to the empty view so it can show a search-specific hint when
        // nothing matches.
        emptyStateHelper.updateVisibility(resultItems.size() == 0, filter);
    }

    /**
     * Expanding search tints the toolbar, marks search as active and hides the bottom bar.
     * Collapsing it undoes all of this through resetSearch.
     */
    private MenuItem.OnActionExpandListener searchExpandListener() {
        return new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                resetSearch();
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {

                int iconColor = R.color.palette_white;
                int colorTheme = AppSettings.getInstance().getThemeType();

                // Theme type 0 gets black icons, and any other theme type gets white.
                if (colorTheme == 0) {
                    iconColor = R.color.palette_black;
                }

                ToolbarTinter.tintToolbarViews(toolbar, getResources().getColor(iconColor));
                searchActive = true;
                EventBusProvider.getBus().post(new BottomBarVisibilityEvent(false));
                return true;
            }
        };
    }

    private SearchView.OnQueryTextListener queryTextListener() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                onQueryChanged(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                onQueryChanged(query);
                return true;
            }
        };
    }

    private void setRefreshingState(Boolean refreshing) {
        // A null LiveData value counts as not refreshing.
        boolean isRefreshing = refreshing != null && refreshing;
        swipeRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public boolean onSingleItemClick(int position, ItemClickListener itemClickListener) {
        return onItemLongPress(position, null, itemClickListener);
    }

    @Override
    public void onItemSelected(int position, ItemClickListener itemClickListener) {
        // Inside action mode a tap toggles the row's selection instead of opening it.
        if (contextualModeHelper.isActionModeStarted()) {
            adapter.setAnimationDuration(300);
            adapter.toggleSelection(position);
            itemClickListener.onSelect(adapter.isSelected(position), adapter.getAnimationDuration());

            // Deselecting the last row ends the mode. Otherwise invalidate re-runs
            // onPrepareActionMode to update the count title and the add-to-host item.
            if (adapter.getSelectedCount() == 0) {
                contextualModeHelper.getActionMode().finish();
                if(searchActive){
                    ToolbarTinter.tintToolbarViews(toolbar, androidx.core.content.ContextCompat.getColor(getActivity(), R.color.secondary_text));
                }
            } else {
                contextualModeHelper.getActionMode().invalidate();
            }
        } else {
            // Outside action mode the search is reset first. The row is then read from resultItems
            // at this position and its known host is passed to the listener, if one is set.
            if(searchActive){
                resetSearch();
            }

            CreateSnippetResultListenerA.HostItem item = resultItems.get(position);
            CreateSnippetClickListenerF itemSelectedCallback = listener;
            if (itemSelectedCallback != null) {
                itemSelectedCallback.onKnownHostSelected(item.host);
            }
        }
    }

    @Override
    public boolean onItemLongPress(int position, Point viewLocation, ItemClickListener itemClickListener) {
        //override item selection animation duration
        adapter.setAnimationDuration(300);
        //start action mode
        if (!contextualModeHelper.isActionModeStarted()) {
            adapter.toggleSelection(position);
            itemClickListener.onSelect(adapter.isSelected(position), adapter.getAnimationDuration());
            contextualModeHelper.startActionMode(((AppCompatActivity)getActivity()), this);
        } else {
            onItemSelected(position, itemClickListener);
        }
        return true;
    }

    /**
     * The selected positions are mapped to known host ids through resultItems, and the ids go to
     * the listener as a primitive long array. Selection is cleared, and the list redraws whether
     * or not anything was selected.
     */
    public void deleteSelected(){
        List<Long> selected = new ArrayList<>();
        List<Integer> positions = adapter.getSelectedPositions();
        adapter.resetSelection();
        if (positions != null) {
            for(int s : positions){
                selected.add(resultItems.get(s).host.getId());
            }
            Long[] ids = new Long[selected.size()];
            selected.toArray(ids);
            listener.onDeleteKnownHosts(ArraysKt.toLongArray(ids));
        }
        adapter.notifyDataSetChanged();
    }

    protected int emptyLayoutRes() {
        return R.layout.known_hosts_empty_layout;
    }

    public int contextMenuRes() {
        return R.menu.known_hosts_contextual_menu;
    }

    /**
     * Pull to refresh starts a full sync through the shared listener.
     */
    protected SwipeRefreshLayout.OnRefreshListener refreshListener() {
        return FullSyncRefreshListener.INSTANCE;
    }

    @Override
    public int getTitleRes() {
        return R.string.known_hosts_identities;
    }

    /**
     * Adds grid spacing and padding, hides and clears the activity's floating button and menu,
     * then attaches an adapter backed by resultItems. Because the adapter shares that list,
     * filterHosts changes show after a notify call.
     */
    protected void setupRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        int horizontalSpaceDecor = getResources().getDimensionPixelSize(R.dimen.horizontal_space_grid);
        int verticalSpaceDecor = getResources().getDimensionPixelSize(R.dimen.vertical_space_grid);

        recyclerView.addItemDecoration(new SpacingItemDecoration(horizontalSpaceDecor, verticalSpaceDecor));

        final int sideSpacing = (int) getResources().getDimension(R.dimen.recycler_padding_right_left);
        final int bottomSpacing = (int) getResources().getDimension(R.dimen.recycler_padding_bottom);
        final int topSpacing = (int) getResources().getDimension(R.dimen.recycler_padding_top);

        recyclerView.setPadding(sideSpacing, topSpacing, sideSpacing, bottomSpacing);

        FloatingActionButton fab = (FloatingActionButton) getActivity().findViewById(R.id.floating_action_button);
        if (fab != null) {
            fab.setImageResource(R.drawable.fab_add);
            fab.hide(false);
            fab.setEnabled(true);
        }

        FloatingActionMenu fabMenu = (FloatingActionMenu) getActivity().findViewById(R.id.floating_action_menu);
        if (fabMenu != null) {
            fabMenu.removeAllMenuButtons();
            fabMenu.hideMenuButton(false);
        }

        adapter = new CreateSnippetResultListenerA(resultItems, this);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add_to_host:
                // add_to_host is shown only when exactly one row is selected (see
                // onPrepareActionMode), so the first selected position is that row.
                int position = adapter.getSelectedPositions().get(0);
                String name = resultItems.get(position).host.getHost();
                // Splits the stored host into address and port. "[example.com]:2222" gives
                // {"example.com", "2222"}. "host.com:22" has one colon and splits into
                // {"host.com", "22"}. An address with more than one colon, such as "fe80::1", is
                // kept whole. A name without a colon stays a single element.
                String[] elements = name.startsWith("[") && name.indexOf(']') > 0
                        ? new String[]{name.substring(1, name.indexOf(']')), name.substring(name.indexOf(']') + 1).replace(":", "")}
                        : name.indexOf(':') != name.lastIndexOf(':') ? new String[]{name} : name.split(":");
                elements[0] = elements[0].replace("[", "").replace("]", "");
                Host host;
                // A port is attached through SshProperties only when a non-empty second part
                // exists. Otherwise the host is created from the address alone.
                if(elements.length > 1){
                    if(!TextUtils.isEmpty(elements[1])) {
                        int port = Integer.parseInt(elements[1]);
                        SshProperties properties = new SshProperties(port, null, null, null, null, null, null);
                        host = new Host(elements[0], null, properties);
                    } else {
                        host = new Host(elements[0], null);
                    }
                }else{
                    host = new Host(elements[0], null);
                }
                // The new host is given id -1 before it is handed to the listener.
                host.setId(-1L);
                listener.onAddToHosts(host);
                break;
            case R.id.delete:
                deleteSelected();
                break;
            default:
                return false;
        }
        // Finishing the mode triggers onDestroyActionMode, which clears any remaining selection.
        mode.finish();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The toolbar belongs to the activity. It is looked up here and later recoloured during
        // search and action mode.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        AnalyticsTracker.getInstance().reportContextMenuOpened(AnalyticsEvents.SectionType.KNOWN_HOSTS);
        // The open is reported to analytics before the helper inflates the contextual menu.
        return contextualModeHelper.onActionModeStarted(mode, menu, contextMenuRes());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Without an activity, no menu is inflated and no search is wired, and only the super call
        // runs.
        if (getActivity() != null) {
            inflater.inflate(R.menu.grid_menu, menu);

            MenuItemImpl searchItem = (MenuItemImpl) menu.findItem(R.id.search);

            if (searchItem != null) {
                SearchViewController controller = new SearchViewController(getActivity(), searchItem);
                controller.setupSearchView();
                // Wires expand or collapse and text changes to this fragment's search handling.
                controller.setOnActionExpandListener(searchExpandListener());
                controller.setOnQueryTextListener(queryTextListener());
            }

            AppThemeUtils.tintMenuIcons(menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the grid shell and inflates the recycler layout into its content frame. It sets
        // up the empty view, the list and pull to refresh, then starts observing sync refreshing.
        View view = inflater.inflate(R.layout.grid_view_layout, container, false);

        ViewGroup contentContainer = (FrameLayout) view.findViewById(R.id.content_frame);
        View child = inflater.inflate(R.layout.known_hosts_recycler_fragment, contentContainer);

        ViewGroup emptyViewContainer = (ViewGroup) child.findViewById(R.id.empty_view_container);
        // The empty layout is attached only when a layout resource is given and the container
        // exists.
        if (emptyLayoutRes() != 0 && emptyViewContainer != null) {
            View emptyLayout = inflater.inflate(emptyLayoutRes(), emptyViewContainer);
            emptyStateHelper.attach(emptyLayout);
            emptyStateHelper.setHintResId(R.string.empty_hint_known_hosts);
            emptyStateHelper.setSearchHintView((TextView) view.findViewById(R.id.search_hint));
        }

        setupRecyclerView(view);

        swipeRefreshLayout = (MultiSwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        SwipeRefreshLayoutKt.applyRefreshColors(swipeRefreshLayout);
        // Only the recycler view counts as a swipeable child for pull to refresh.
        swipeRefreshLayout.setSwipeableChildren(R.id.recycler_view);
        swipeRefreshLayout.setOnRefreshListener(refreshListener());

        selectionManager.attach(getActivity(), recyclerView);

        // The observer is bound to the view lifecycle, so refresh updates stop when the view is
        // destroyed.
        AppSettings.getInstance().getSyncRefreshingLiveData().observe(getViewLifecycleOwner(), new RefreshObserver(this));

        return view;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        contextualModeHelper.onActionModeEnded();
        if(searchActive){
            ToolbarTinter.tintToolbarViews(toolbar, androidx.core.content.ContextCompat.getColor(getActivity(), R.color.secondary_text));
        }
        if (adapter.getSelectedCount() > 0) {
            adapter.resetSelection();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Detached before super so the controller releases the recycler view while it still
        // exists.
        selectionManager.detach();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        List<Integer> selected = adapter.getSelectedPositions();
        if(selected.size() == 1 && !resultItems.get(selected.get(0)).host.getIsInHosts()){
            menu.findItem(R.id.add_to_host).setVisible(true);
        }else{
            menu.findItem(R.id.add_to_host).setVisible(false);
        }
        //update action mode title
        mode.setTitle(getString(R.string.d_selected, selected.size()));
        AppThemeUtils.tintMenuIcons(menu);
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem item = menu.findItem(R.id.search);
        if (item != null) {
            // Search is offered only when there are rows. reloadData invalidates the menu so this
            // is re-evaluated.
            item.setVisible(resultItems.size() > 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pull to refresh is enabled only when sync is available. The data is reloaded on every
        // resume.
        if (!AppSettings.getInstance().isSyncAvailable()) {
            swipeRefreshLayout.setEnabled(false);
        } else {
            swipeRefreshLayout.setEnabled(true);
        }

        reloadData();
    }

    public void setRefreshing(Boolean refreshing) {
        setRefreshingState(refreshing);
    }

    public void setListener(CreateSnippetClickListenerF listener) {
        this.listener = listener;
    }

    /**
     * Reloads both lists and reapplies the current query. hosts must be filled before filterHosts,
     * since toRow reads it for aliases. Any selection is cleared and the adapter's search query is
     * reset to empty. The options menu is refreshed only when an activity exists and search is not
     * active.
     */
    public void reloadData(){
        knownHosts.clear();
        knownHosts.addAll(knownHostsDb.getKnownHostsItems());
        hosts.clear();
        hosts.addAll(hostsDb.getItemsForBaseAdapter());
        filterHosts(query);
        if(adapter != null){
            adapter.resetSelection();
            adapter.setSearchQuery("");
            adapter.notifyDataSetChanged();
        }
        if (getActivity() != null && !searchActive) {
            getActivity().invalidateOptionsMenu();
        }
    }
}
