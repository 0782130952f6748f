/*
 * Lists the currently active terminal sessions from SessionManager in a RecyclerView that can
 * switch between list and grid layouts, with long-press multi-selection in a contextual action
 * mode. onCreate restores the saved view mode, onCreateView inflates the layout and builds the
 * adapter and spacing decoration, onResume reloads the sessions and registers for event-bus
 * updates, and onPause unregisters and empties the list again. The connections list is passed to
 * the adapter and refilled in place, so selected adapter positions index directly into it.
 * Opening, connecting, copying and closing sessions are handed to a TerminalActionHandler and a
 * ContainerController, both injected through setters.
 */
package com.server.auditor.ssh.client.fragments.closerun;

import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.events.connections.ConnectionsChangedEvent;
import com.server.auditor.ssh.client.fragments.AdaptiveGridController;
import com.server.auditor.ssh.client.fragments.EmptySearchHintView;
import com.server.auditor.ssh.client.fragments.containers.ContainerController;
import com.server.auditor.ssh.client.fragments.history.HistoryActionModeHelper;
import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;
import com.server.auditor.ssh.client.fragments.hostngroups.SpacingItemDecoration;
import com.server.auditor.ssh.client.fragments.quickconnect.QuickConnectHintHelper;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.connections.ConnectionType;
import com.server.auditor.ssh.client.navigation.HotkeyHandler;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.onboarding.OnboardingActivity;
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks;
import com.server.auditor.ssh.client.subscription.ViewMode;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import com.server.auditor.ssh.client.utils.EventBusProvider;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SnippetTileHolder extends Fragment implements ConnectionCallbacks, ActionMode.Callback, TerminalsAdapter.TerminalItemListener {
    /**
     * Handed to the adapter in createAdapter and only cleared and refilled afterwards, never
     * reassigned, so the adapter keeps pointing at the same list; selected positions from the
     * adapter are indexes into it.
     */
    protected List<TerminalsAdapter.ConnectionItem> connections = new ArrayList<>();
    protected RecyclerView recyclerView;
    protected TerminalsAdapter adapter;

    /**
     * Injected through setContainerController and may stay null; it opens the quick-connect and
     * serial-connection screens.
     */
    private ContainerController containerController;

    /**
     * Injected through setConnectionActionListener; receives the open, connect, copy, add-to-host
     * and close-sessions requests raised by this fragment.
     */
    private TerminalActionHandler connectionActionListener;
    /**
     * Kept as a field so onOptionsItemSelected can change the vertical spacing of the existing
     * decoration when the view mode flips, instead of adding a second decoration.
     */
    private SpacingItemDecoration spacingDecoration;
    /**
     * Stores the view mode under "LastViewMode" as an enum ordinal: read in onCreate, written in
     * onDestroyView.
     */
    private KeyValueRepository preferences;
    private AdaptiveGridController tutorialHelper = new AdaptiveGridController();
    private EmptySearchHintView emptyStateHelper = new EmptySearchHintView();

    /**
     * Starts as list mode but is replaced in onCreate by the stored ordinal.
     */
    private ViewMode viewMode = ViewMode.LIST_MODE;

    /**
     * Tracks whether the contextual action mode is running; taps, long presses and terminal
     * closing all branch on it.
     */
    protected HistoryActionModeHelper actionModeHelper = new HistoryActionModeHelper();


    private void disconnectAllTerminals() {
        SessionManager.getInstance().disconnectAllTerminalSessions();
    }

    /**
     * Returns the first active connection whose type is serial, or null when there is none, so
     * connectSerial can reuse a running serial session rather than open another.
     */
    private ActiveConnection findSerialConnection() {
        for (ActiveConnection connection : getActiveConnections()) {
            if (connection.getType().equals(ConnectionType.serial)) {
                return connection;
            }
        }
        return null;
    }

    /**
     * onCreateView inflates the empty-state layout only when this returns a nonzero resource.
     */
    private int getEmptyLayoutRes() {
        return R.layout.terminals_empty_layout;
    }

    private void setupQuickConnectHint(View contentView) {
        QuickConnectHintHelper.setup(
                contentView,
                (ViewGroup) contentView.findViewById(R.id.quick_connect_cli_layout)
        );
    }

    /**
     * Takes the outer fragment view, which contains the recycler and quick-connect rows, and must
     * run before tutorialHelper.attach because it assigns recyclerView.
     */
    private void setupRecyclerView(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        int horizontalSpace = getResources().getDimensionPixelSize(R.dimen.horizontal_space_grid);
        int verticalSpace = getResources().getDimensionPixelSize(R.dimen.vertical_space_grid);
        // Grid mode replaces only the vertical spacing; horizontal spacing is the same in both
        // modes, matching what onOptionsItemSelected applies on a toggle.
        if (viewMode == ViewMode.GRID_MODE) {
            verticalSpace = getResources().getDimensionPixelSize(R.dimen.terminal_preview_vertical_space_grid);
        }
        spacingDecoration = new SpacingItemDecoration(horizontalSpace, verticalSpace);
        recyclerView.addItemDecoration(spacingDecoration);
        setupQuickConnectHint(v);

        // The floating button and menu belong to the host activity, not this fragment's view, so
        // either lookup can return null and each is used only when found.
        FloatingActionButton fabButton = getActivity().findViewById(R.id.floating_action_button);
        if (null != fabButton) {
            fabButton.setImageResource(R.drawable.fab_add);
            fabButton.hide(false);
            fabButton.setEnabled(true);
        }

        FloatingActionMenu fabMenu = getActivity().findViewById(R.id.floating_action_menu);
        if (null != fabMenu) {
            // Old menu buttons from whichever screen used the menu before are removed, and the
            // menu is hidden for this screen.
            fabMenu.removeAllMenuButtons();
            fabMenu.hideMenuButton(false);
        }

        adapter = createAdapter();
        // Items are selectable only in grid mode; refreshConnections reapplies the same rule after
        // a toggle.
        adapter.setSelectable(viewMode == ViewMode.GRID_MODE);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);

        recyclerView.setAdapter(adapter);

        v.findViewById(R.id.quick_connect_layout).setOnClickListener(new TileClickListener(this, v));
    }

    /**
     * Ends any running action mode first, so the selection does not linger behind the
     * quick-connect screen that opens next.
     */
    private void dismissSelection(View parentView, View clickedView) {
        if (actionModeHelper.isActionModeStarted()) {
            actionModeHelper.finishActionMode();
        }

        // The quick-connect CLI layout found in the parent view is passed to the controller as the
        // view to open quick connect from.
        if (containerController != null) containerController.openQuickConnect(parentView.findViewById(R.id.quick_connect_cli_layout));
    }

    private void initEmptyHandler() {
    }

    /**
     * Example: with an active serial session of id 7 that session is opened with id 7; with none,
     * the controller is asked for a new serial connection, and nothing happens if the controller
     * is unset.
     */
    private void connectSerial() {
        ActiveConnection connection = findSerialConnection();

        if (connection != null) {
            connectionActionListener.openActiveSession(connection, connection.getId());
        } else {
            if (containerController != null) {
                containerController.openSerialConnection();
            }
        }
    }

    private void showSerialPromo() {
        // Invalidating the options menu makes onPrepareOptionsMenu run again, so the serial items
        // are re-evaluated before the onboarding screen starts.
        requireActivity().invalidateOptionsMenu();
        OnboardingActivity.start(requireActivity(), 118);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public logic
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onItemClick(int position, ItemClickListener itemClickListener) {
        // While the action mode runs, a tap toggles selection instead of opening the session.
        if (actionModeHelper.isActionModeStarted()) {
            // The duration is set before toggling so the item listener animates with the same
            // value it reads back from the adapter.
            adapter.setAnimationDuration(300);
            adapter.toggleSelection(position);
            itemClickListener.onSelect(adapter.isSelected(position), adapter.getAnimationDuration());
            // Close the action mode once nothing is selected.
            if (adapter.getSelectedCount() == 0) {
                actionModeHelper.getActionMode().finish();
            } else {
                // Refresh the contextual menu for the new selection.
                actionModeHelper.getActionMode().invalidate();
            }
        } else {
            // Positions can outlive the list, which onPause empties, so out-of-range taps are
            // ignored.
            if (connections.size() > position) {
                TerminalsAdapter.ConnectionItem connectionItem = connections.get(position);
                if (connectionActionListener != null) {
                    connectionActionListener.openActiveSession(connectionItem.connection,
                            connectionItem.connection.getId());
                }
            }
        }
    }

    /**
     * Only flips the in-memory mode and returns it; callers must refresh the list themselves, and
     * the value is persisted only in onDestroyView. Any other enum value falls back to list mode.
     */
    public ViewMode toggleViewMode() {
        switch (viewMode) {
            case LIST_MODE:
                viewMode = ViewMode.GRID_MODE;
                break;
            case GRID_MODE:
                viewMode = ViewMode.LIST_MODE;
                break;
            default:
                viewMode = ViewMode.LIST_MODE;
        }

        return viewMode;
    }

    public void deleteSelectedConnections() {
        // Positions are read before resetSelection, and each is mapped to its connection id,
        // skipping items without a connection.
        List<Integer> selectedIds = adapter.getSelectedPositions();
        adapter.resetSelection();
        List<Long> ids = new ArrayList<>();
        for (int id : selectedIds) {
            Connection connection = connections.get(id).connection;
            if (connection != null) {
                ids.add(connection.getId());
            }
        }

        // Example: selected positions 0 and 2 holding connections with ids 5 and 9 yield idArray
        // {5, 9}, which is then passed to closeSessions with true.
        long[] idArray = new long[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            idArray[i] = ids.get(i);
        }

        // The id list is unboxed into a long[] above because closeSessions takes a primitive
        // array.
        connectionActionListener.closeSessions(idArray, true);
    }

    @Override
    public boolean onItemLongClick(int position, Point point, ItemClickListener itemClickListener) {
        adapter.setAnimationDuration(300);
        if (!actionModeHelper.isActionModeStarted()) {
            adapter.toggleSelection(position);
            itemClickListener.onSelect(adapter.isSelected(position), adapter.getAnimationDuration());
            // The host activity must be an AppCompatActivity for this cast to succeed.
            actionModeHelper.startActionMode((AppCompatActivity) getActivity(), this);
        } else {
            onItemClick(position, itemClickListener);
        }
        return true;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Api
    ///////////////////////////////////////////////////////////////////////////

    protected List<ActiveConnection> getActiveConnections() {
        // Single source of sessions for loadConnections and findSerialConnection, so a subclass
        // can change both by overriding this one method.
        return SessionManager.getInstance().getActiveTerminalConnection();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Overrides and dependencies
    ///////////////////////////////////////////////////////////////////////////

    public int getContextualMenuRes() {
        // Inflated by actionModeHelper when the action mode is created.
        return R.menu.connections_contextual_menu;
    }

    /**
     * Hook for subclasses; the adapter gets the shared connections list and this fragment as its
     * item listener.
     */
    protected TerminalsAdapter createAdapter() {
        return new TerminalsAdapter(connections, this);
    }

    public void onEmptyViewClick(View parentView, View clickedView) {
        dismissSelection(parentView, clickedView);
    }

    @Override
    public int getTitleRes() {
        return R.string.connections_fragment;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Dependencies
    ///////////////////////////////////////////////////////////////////////////

    public void setConnectionActionListener(TerminalActionHandler connectionActionListener) {
        this.connectionActionListener = connectionActionListener;
    }

    public void setContainerController(ContainerController containerController) {
        this.containerController = containerController;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        List<Integer> ids = adapter.getSelectedPositions();
        if (ids.size() > 0) {
            int selectedConnection = ids.get(0);
            Connection connection = connections.get(selectedConnection).connection;

            if (connection != null) {
                switch (item.getItemId()) {
                    case R.id.connect:
                        connectionActionListener.connect(connection);
                        break;

                    case R.id.close_connection:
                        // SessionManager takes the session id as an int, so the long connection id
                        // is cast down.
                        SessionManager.getInstance().disconnectTerminalSession((int) connection.getId());
                        break;

                    case R.id.duplicate:
                        connectionActionListener.startCopySession(connection);
                        break;

                    case R.id.add_to_host:
                        connectionActionListener.addToHost(connection);
                        break;

                    case R.id.delete:
                        deleteSelectedConnections();
                        break;

                    default:
                        return false;
                }
            }
            // Finishing the mode triggers onDestroyActionMode, which clears whatever selection
            // remains.
            mode.finish();
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        this.preferences = AppSettings.getInstance().getKeyValueRepository();
        // The stored ordinal indexes straight into ViewMode.values(), with the default taken from
        // an integer resource, so it must be a valid index into the enum order that onDestroyView
        // writes.
        int viewModeIndex = this.preferences.getInt("LastViewMode", getResources().getInteger(R.integer.default_view_mode));
        this.viewMode = ViewMode.values()[viewModeIndex];
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        AnalyticsTracker.getInstance().trackActionModeOpened(AnalyticsEvents.ActionModeSource.TERMINALS);
        // The analytics event is sent before the helper inflates the contextual menu; the helper's
        // result decides whether the mode starts.
        return actionModeHelper.onActionModeStarted(mode, menu, getContextualMenuRes());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.terminals_menu, menu);
        MenuItem viewModeItem = menu.findItem(R.id.change_view);
        if (viewModeItem != null && viewMode != null) {
            // The icon shows the mode a tap switches to: list mode shows the module icon, grid
            // mode the list icon.
            if (viewMode.equals(ViewMode.LIST_MODE))
                viewModeItem.setIcon(R.drawable.ic_view_module);
            else
                viewModeItem.setIcon(R.drawable.ic_format_list_bulleted);
        }

        AppThemeUtils.tintMenuIcons(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.grid_view_layout, container, false);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.content_frame);
        // With a non-null root this inflate call attaches the content to the frame and returns the
        // frame itself, so the lookups that follow search the frame.
        View contentView = inflater.inflate(R.layout.terminals_recycler_layout, frameLayout);
        ViewGroup emptyStateView = (ViewGroup) contentView.findViewById(R.id.empty_view_container);
        // The empty-state helper gets its view and hint text only when the container exists in the
        // inflated content.
        if (getEmptyLayoutRes() != 0 && emptyStateView != null) {
            View view1 = inflater.inflate(getEmptyLayoutRes(), emptyStateView);
            emptyStateHelper.attach(view1);
            emptyStateHelper.setHintResId(R.string.empty_terminals_hint_text);
        }
        setupRecyclerView(view);
        initEmptyHandler();
        // Attached after setupRecyclerView so recyclerView is set; it is detached in
        // onDestroyView.
        tutorialHelper.attach(getActivity(), recyclerView);
        return view;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clears any remaining selection and notifies the adapter so highlighted items are redrawn
        // unselected.
        actionModeHelper.onActionModeEnded();
        if (adapter.getSelectedCount() > 0) {
            adapter.resetSelection();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        tutorialHelper.detach();
        super.onDestroyView();
        // Saves the ordinal that onCreate reads on the next creation.
        preferences.edit().putInt("LastViewMode", viewMode.ordinal()).apply();
    }

    @Subscribe
    public void onNewItemEvent(HotkeyHandler.HotkeyHelpEvent event) {
        // Opens quick connect with no anchor view, then posts a toast event for the hotkey.
        containerController.openQuickConnect(null);
        EventBusProvider.getBus().post(new SshNavigationDrawerActivity.HotkeysToastEvent(getString(R.string.hotkey_quickconnect_toast)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.change_view:

                // After the toggle the icon and vertical spacing are updated for the new mode, and
                // refreshConnections reapplies the selectable flag and redraws every item.
                switch (toggleViewMode()) {
                    case LIST_MODE:
                        item.setIcon(R.drawable.ic_view_module);
                        AppThemeUtils.tintMenuItemIcon(item);
                        spacingDecoration.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.vertical_space_grid));
                        break;
                    case GRID_MODE:
                        item.setIcon(R.drawable.ic_format_list_bulleted);
                        AppThemeUtils.tintMenuItemIcon(item);
                        spacingDecoration.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.terminal_preview_vertical_space_grid));
                        break;
                }

                refreshConnections();
                return true;
            case R.id.close_all_connections:
                disconnectAllTerminals();
                return true;

            case R.id.serial_connect:
                connectSerial();
                return true;

            case R.id.serial_connect_promo:
                showSerialPromo();
                return true;

            default:
                break;
        }

        // Unhandled items fall through to the default fragment handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Unregistering first stops bus events from refilling the list, which is emptied while
        // paused and reloaded by onResume.
        EventBusProvider.getBus().unregister(this);
        connections.clear();
        adapter.notifyDataSetChanged();
        super.onPause();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        List<Integer> ids = adapter.getSelectedPositions();
        // The title shows the number of selected items through a formatted string.
        mode.setTitle(getString(R.string.d_selected, ids.size()));

        // Individual actions appear only for a single selection. For a serial connection,
        // duplicate, add-to-host and connect are hidden; add-to-host ends up visible only for a
        // non-serial connection without a host id, because the second setVisible call decides.
        if (ids.size() == 1) {
            Connection connection = connections.get(ids.get(0)).connection;

            if (connection != null) {
                menu.setGroupVisible(R.id.menu_group_individual, true);
                // Close stays hidden unless the connection id matches one of the running terminal
                // session ids.
                menu.findItem(R.id.close_connection).setVisible(false);
                menu.findItem(R.id.add_to_host).setVisible(connection.getHostId() == null);
                menu.findItem(R.id.duplicate).setVisible(connection.getType() != ConnectionType.serial);
                menu.findItem(R.id.add_to_host).setVisible(connection.getHostId() == null && connection.getType() != ConnectionType.serial);
                menu.findItem(R.id.connect).setVisible(connection.getType() != ConnectionType.serial);

                for (Integer terminalsSessionId : SessionManager.getInstance().getTerminalSessionIds()) {
                    if (terminalsSessionId == connection.getId()) {
                        menu.findItem(R.id.close_connection).setVisible(true);
                    }
                }
            }
        } else {
            // Several selected items hide every individual action, leaving only the other groups
            // of the contextual menu.
            menu.setGroupVisible(R.id.menu_group_individual, false);
        }

        AppThemeUtils.tintMenuIcons(menu);
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.close_all_connections);
        if (item != null) {
            // Close-all is enabled only while at least one terminal session exists.
            item.setEnabled(SessionManager.getInstance().getTerminalSessionIds().size() > 0);
            AppThemeUtils.applyMenuItemState(item);
        }

        MenuItem connectSerialItem = menu.findItem(R.id.serial_connect);
        boolean serialModuleAdded = AppSettings.getInstance().isSerialModuleAdded();
        // Example: serial module added and USB host supported shows serial connect; module not
        // added but USB host supported shows the promo; without USB host support neither item
        // appears.
        boolean serialFeatureSupport = requireActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST);

        if (connectSerialItem != null) {
            connectSerialItem.setVisible(serialModuleAdded && serialFeatureSupport);
        }

        MenuItem serialConnectPromo = menu.findItem(R.id.serial_connect_promo);
        if (serialConnectPromo != null) {
            serialConnectPromo.setVisible(!serialModuleAdded && serialFeatureSupport);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded before registering, and the bus events that follow reload it again.
        refreshConnections();
        EventBusProvider.getBus().register(this);
    }

    @Subscribe
    public void onSessionStorageServiceConnected(SessionManager.OnSessionStorageServiceConnectedEvent event) {
        // Reloads once SessionManager reports its session storage service is connected.
        refreshConnections();
    }

    @Override
    public void onTerminalClosed(int position) {
        if (connections.size() > position) {
            TerminalsAdapter.ConnectionItem connectionItem = connections.get(position);
            if (actionModeHelper.isActionModeStarted()) {
                actionModeHelper.finishActionMode();
            }
            SessionManager.getInstance().disconnectTerminalSession((int) connectionItem.connection.getId());
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Helpers
    ///////////////////////////////////////////////////////////////////////////

    protected void loadConnections() {
        // Appends without clearing; refreshConnections clears the list first.
        for (ActiveConnection connection : getActiveConnections()) {
            connections.add(new TerminalsAdapter.ConnectionItem(connection));
        }
    }

    /**
     * The adapter can be null before onCreateView runs, yet the empty-state visibility is updated
     * either way, shown when no sessions remain.
     */
    public void refreshConnections() {
        connections.clear();
        loadConnections();
        if (adapter != null) {
            adapter.setSelectable(viewMode == ViewMode.GRID_MODE);
            adapter.notifyDataSetChanged();
        }
        emptyStateHelper.updateVisibility(connections.size() == 0, null);
    }

    @Subscribe
    public void updateCurrentConnections(ConnectionsChangedEvent event) {
        // Any connection-change event reloads the whole list.
        refreshConnections();
    }

    @Override
    public boolean onItemSelect(int position, ItemClickListener itemClickListener) {
        // Selecting an item behaves like a long press with no touch point.
        return onItemLongClick(position, null, itemClickListener);
    }
}
