/*
 * Shows the keychain as one scrolling list of multi-keys, identities and stored SSH keys, each
 * group under its own header. On resume the three groups are reloaded from the database adapters.
 * filterItems then narrows them by the current search text, sorts them by the saved sort
 * preference and flattens them into the shared items list that backs the adapter. Taps either hand
 * the chosen entry to a selection callback (picker use), open an editor, or drive a contextual
 * action mode that can delete, edit, export or bulk-select rows. A floating menu offers the create
 * and import actions. Event-bus events are received only between onResume and onPause.
 */
package com.server.auditor.ssh.client.fragments.identities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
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

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.valmenex.terminal.utils.log.ErrorLogger;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.fragments.AdaptiveGridController;
import com.server.auditor.ssh.client.fragments.BottomBarVisibilityEvent;
import com.server.auditor.ssh.client.fragments.EmptySearchHintView;
import com.server.auditor.ssh.client.fragments.biometrickeys.EditBiometricSshKeyFragment;
import com.server.auditor.ssh.client.fragments.biometrickeys.KeyDeleteController;
import com.server.auditor.ssh.client.fragments.biometrickeys.KeySelectionListener;
import com.server.auditor.ssh.client.fragments.biometrickeys.NewBiometricKeyFragment;
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout;
import com.server.auditor.ssh.client.fragments.history.HistoryActionModeHelper;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;
import com.server.auditor.ssh.client.fragments.hostngroups.SpacingItemDecoration;
import com.server.auditor.ssh.client.fragments.picker.BaseSelectorFragment;
import com.server.auditor.ssh.client.keymanager.KeyImportHelper;
import com.server.auditor.ssh.client.keymanager.SshKeyGenActivity;
import com.server.auditor.ssh.client.keymanager.SshKeyItem;
import com.server.auditor.ssh.client.keymanager.SshKeyManagerChangeActivity;
import com.server.auditor.ssh.client.keymanager.SshMultiKeyItem;
import com.server.auditor.ssh.client.keymanager.export.KeyExportHelper;
import com.server.auditor.ssh.client.keymanager.export.SshKeyFileExporter;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.navigation.HotkeyHandler;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import com.server.auditor.ssh.client.utils.EventBusProvider;
import com.server.auditor.ssh.client.utils.SearchViewController;
import com.server.auditor.ssh.client.utils.SnackbarUtils;
import com.server.auditor.ssh.client.utils.ToolbarTinter;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;
import com.server.auditor.ssh.client.utils.datesort.SortPopup;
import com.server.auditor.ssh.client.utils.datesort.SortType;
import com.server.auditor.ssh.client.widget.SwipeRefreshLayoutKt;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlinx.coroutines.Dispatchers;

/**
 * The fragment serves as the adapter's click listener, as the action-mode callback for
 * multi-selection, and as the receiver of stats requests from the rows.
 */
public class IdentitiesFragment extends Fragment implements ConnectionCallbacks, ActionMode.Callback, ActionModeCallbackListener, IdentityStatsListener {

    /**
     * Created in setupRecyclerView, which onCreateView calls, so it stays null until the view
     * exists.
     */
    protected RecyclerView recyclerView;
    private AdaptiveGridController recyclerHelper = new AdaptiveGridController();
    protected IdentityListAdapter adapter;
    protected FloatingActionMenu floatingMenu;
    /**
     * Flattened rows shown by the adapter: header rows plus identity, key and multi-key rows. It
     * is cleared and rebuilt on every filter pass, and selection positions index into it.
     */
    protected List<IdentityListAdapter.ListItem> items = new ArrayList<>();
    /**
     * Unfiltered identities from the last loadIdentities call. Filtering builds new lists from it
     * and leaves it in database order.
     */
    protected List<Identity> identities = new ArrayList<>();
    protected List<SshKeyItem> storageKeys = new ArrayList<>();
    protected List<SshMultiKeyItem> multiKeys = new ArrayList<>();
    protected HistoryActionModeHelper actionModeHelper = new HistoryActionModeHelper();
    private EmptySearchHintView emptyViewHelper = new EmptySearchHintView();
    private Toolbar toolbar;
    private MenuItemImpl searchMenuItem;
    private MultiSwipeRefreshLayout swipeRefreshLayout;
    private SshKeyFileExporter keyExporter;
    /**
     * Database model of the first selected key. onActionItemClicked resets and sets it, and the
     * export paths and importKeyFromResult read it later.
     */
    private SshKeyDBModel selectedKey;
    private ActivityResultLauncher<Intent> exportLauncher;
    private SortPopup sortHelper;
    private IdentityActions actionListener;
    private KeySelectionListener openListener;
    private KeyDeleteController keyDeleter;
    private String identityHeaderTitle;
    private String keysHeaderTitle;
    private String multiKeysHeaderTitle;
    /**
     * Kept so that refreshData re-applies the active search after reloading data.
     */
    private String searchQuery = "";
    /**
     * True while the search view is expanded. refreshData checks it before invalidating the
     * options menu.
     */
    private boolean searchActive = false;

    /**
     * Builds the search item's expand/collapse listener. Expanding retints the toolbar, calls
     * showFabMenu and hides the bottom bar. Collapsing reverses each of these and clears the
     * stored query.
     */
    private MenuItem.OnActionExpandListener createSearchExpandListener() {

        return new MenuItem.OnActionExpandListener() {
            public boolean onMenuItemActionCollapse(MenuItem item) {

                ToolbarTinter.tintToolbarViews(toolbar, AppThemeUtils.resolveThemeAttrData(getContext(), R.attr.toolbarElementColor));

                // A null query is passed because search has ended, so the empty view is updated
                // for the no-search case.
                emptyViewHelper.updateVisibility(items.size() == 0, null);
                hideFabMenu();
                // Only the stored query is reset here; the list is filtered again by the next
                // onQueryChanged or refreshData.
                searchQuery = "";
                searchActive = false;

                EventBusProvider.getInstance().post(new BottomBarVisibilityEvent(true));

                return true;
            }

            public boolean onMenuItemActionExpand(MenuItem item) {

                // Theme type 0 gets black toolbar elements during search; every other theme type
                // gets white.
                if (AppSettings.getInstance().getThemeType() == 0)
                    ToolbarTinter.tintToolbarViews(toolbar, getResources().getColor(R.color.palette_black));
                else
                    ToolbarTinter.tintToolbarViews(toolbar, getResources().getColor(R.color.palette_white));

                showFabMenu();
                searchActive = true;

                EventBusProvider.getInstance().post(new BottomBarVisibilityEvent(false));

                return true;
            }
        };
    }

    /**
     * Both typing and submitting send the text through onQueryChanged, so results update live and
     * submit adds no extra behaviour.
     */
    private SearchView.OnQueryTextListener createSearchQueryListener() {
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

    /**
     * Caches the header titles and attaches the adapter. It must run before the first filterItems
     * call builds header rows, which is why onCreateView calls it before onResume's refresh.
     */
    private void setupRecyclerView(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // getDimensionPixelSize returns the spacing in pixels, rounded from the dimension
        // resource.
        int horizontalSpaceInDp = getResources().getDimensionPixelSize(R.dimen.horizontal_space_grid);
        int verticalSpaceInDp = getResources().getDimensionPixelSize(R.dimen.vertical_space_grid);

        identityHeaderTitle = getString(R.string.identity_header_title);
        keysHeaderTitle = getString(R.string.shh_keys_header_title);
        multiKeysHeaderTitle = getString(R.string.shh_multi_keys_header_title);
        recyclerView.addItemDecoration(new SpacingItemDecoration(horizontalSpaceInDp, verticalSpaceInDp));

        // The adapter receives the same items list that filterItems rebuilds. Each rebuild is
        // followed by notifyDataSetChanged.
        adapter = new IdentityListAdapter(items, this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rebuilds the floating menu found in the host activity. It first removes buttons that an
     * earlier setup left in that shared view, then adds the buttons in a fixed order. The
     * biometric button is added only when the stored preference flag is true, and the menu ends up
     * collapsed.
     */
    protected void setupFloatingMenu() {

        floatingMenu = (FloatingActionMenu) getActivity().findViewById(R.id.floating_action_menu);
        if (floatingMenu != null) {
            floatingMenu.removeAllMenuButtons();
            floatingMenu.showMenu(false);
        }

        // The activity's single FAB is hidden without animation, so only the menu is offered on
        // this screen.
        FloatingActionButton floatingActionButton = (FloatingActionButton) getActivity().findViewById(R.id.floating_action_button);
        if (floatingActionButton != null) {
            floatingActionButton.setImageResource(R.drawable.fab_add);
            floatingActionButton.hide(false);
            floatingActionButton.setEnabled(true);
        }

        addIdentityButton();
        addPasteKeyButton();
        addGenerateKeyButton();

        boolean isBiometricStorageAvailable = AppSettings.getInstance().getPreferences()
                .getBoolean("is_hardware_key_storage_available", false);

        if (isBiometricStorageAvailable) {
            addBiometricKeyButton();
        }

        addImportKeyButton();
        closeFabMenu();
    }

    /**
     * Routes the button's clicks through an ActionClickListener that carries the given action.
     * When the activity has no floating menu, the listener is still set but the button is never
     * shown.
     */
    private void addFabMenuButton(FloatingActionButton button, MenuButtonAction action) {

        button.setOnClickListener(new ActionClickListener(this, action));
        if (floatingMenu != null) {
            floatingMenu.addMenuButton(button);
        }
    }

    /**
     * Each add*Button method inflates its own layout and pairs it with the callback object
     * constructed in that method. The click target is whatever that callback's onAction runs.
     */
    protected void addIdentityButton() {
        FloatingActionButton fabItem = (FloatingActionButton) LayoutInflater.from(getActivity()).inflate(R.layout.identities_new_identity_menu_button, floatingMenu, false);
        addFabMenuButton(fabItem, new ImportActionCallback(this));
    }

    protected void addPasteKeyButton() {
        FloatingActionButton floatingActionButton = (FloatingActionButton) LayoutInflater.from(getActivity()).inflate(R.layout.identities_paste_key_menu_button, floatingMenu, false);
        addFabMenuButton(floatingActionButton, new NewIdentityActionCallback(this));
    }

    protected void addGenerateKeyButton() {
        FloatingActionButton fabItem = (FloatingActionButton) LayoutInflater.from(getActivity()).inflate(R.layout.identities_generate_key_menu_button, floatingMenu, false);
        addFabMenuButton(fabItem, new SyncActionCallback(this));
    }

    protected void addImportKeyButton() {
        FloatingActionButton fabItem = (FloatingActionButton) LayoutInflater.from(getActivity()).inflate(R.layout.identities_import_key_menu_button, floatingMenu, false);
        addFabMenuButton(fabItem, new RefreshActionCallback(this));
    }

    protected void addBiometricKeyButton() {
        FloatingActionButton fabItem = (FloatingActionButton) LayoutInflater.from(getActivity()).inflate(R.layout.identities_new_biometric_key_menu_button, floatingMenu, false);
        addFabMenuButton(fabItem, new ExportActionCallback(this));
    }

    public void onAddIdentityClicked() {
        openKeyGenerator();
    }

    public void onNewKeyClicked() {
        openNewKeyManager();
    }

    public void onImportKeyClicked() {
        openKeyImport();
    }

    public void onMenuButtonClicked(MenuButtonAction action, View view) {
        runMenuButtonAction(action, view);
    }

    /**
     * Runs the action first and then closes the menu with animation. The view argument is not
     * used.
     */
    private void runMenuButtonAction(MenuButtonAction action, @SuppressWarnings("UnusedParameters") View view) {
        action.onAction();
        if (floatingMenu != null) {
            floatingMenu.close(true);
        }
    }

    private void openKeyGenerator() {
        AnalyticsTracker.getInstance().reportGenerateKeyOpened();
        startActivity(new Intent(getActivity(), SshKeyGenActivity.class));
    }

    private void openKeyImport() {
        AnalyticsTracker.getInstance().reportImportKeyOpened();
        KeyImportHelper importHelper = new KeyImportHelper(getActivity(), this);
        importHelper.start();
    }

    /**
     * Opens the key editor with action "new" and waits for a result under request code 1105.
     */
    private void openNewKeyManager() {
        AnalyticsTracker.getInstance().reportPasteKeyOpened();
        Intent intent = new Intent(getActivity(), SshKeyManagerChangeActivity.class);
        intent.setAction("new");
        startActivityForResult(intent, 1105);
    }

    public void onRefreshingChanged(Boolean isRefreshing) {
        setRefreshing(isRefreshing);
    }

    /**
     * A null Boolean counts as false, so a LiveData value that was never set cannot cause an
     * unboxing failure.
     */
    private void setRefreshing(Boolean isRefreshing) {
        swipeRefreshLayout.setRefreshing((isRefreshing != null) && isRefreshing);
    }

    public interface MenuButtonAction {
        void onAction();
    }

    /**
     * These show* helpers replace the content frame and add the transaction to the back stack, so
     * Back returns to this list. Because the transaction is on the back stack, commit returns its
     * back-stack entry id.
     */
    private int showNewIdentityFragment() {

        AnalyticsTracker.getInstance().reportNewBiometricKeyOpened();

        return getFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new NewBiometricKeyFragment())
                .addToBackStack(null).commit();
    }

    private int showNewKeyFragment() {

        return getFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new IdentityEditFragment())
                .addToBackStack(null).commit();
    }

    /**
     * The key model travels as a parcelable argument under "ssh_key_extra" for the detail fragment
     * to read.
     */
    private int showKeyDetailFragment(SshKeyDBModel keyDBModel) {

        Fragment fragment = new EditBiometricSshKeyFragment();
        Bundle arg = new Bundle();
        arg.putParcelable("ssh_key_extra", keyDBModel);
        fragment.setArguments(arg);

        return getFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null).commit();
    }

    /**
     * Used only while action mode is running. Toggling the last selected row off ends the mode.
     * Any other change invalidates it so onPrepareActionMode recomputes the title and menu.
     */
    private void handleSelectionItemClick(IdentityListAdapter.ListItem item, int position, ItemClickListener listener) {
        // Multi key items (type 2) cannot be selected
        if (item.getItemType() != 2) {
            // Selection clicks animate over 300 ms. deleteSelectedItems sets 0 instead so that
            // removed rows do not animate.
            adapter.setAnimationDuration(300L);
            adapter.toggleSelection(position);
            listener.onSelect(adapter.isSelected(position), adapter.getAnimationDuration());
            if (adapter.getSelectedCount() == 0) {
                actionModeHelper.getActionMode().finish();
            } else {
                actionModeHelper.getActionMode().invalidate();
            }
        }
    }

    private void showExportFailedToast() {
        SnackbarUtils.Companion.createRedSnackbar(requireActivity(), requireView(), R.string.toast_export_failed, -1)
                .show();
    }

    private void showExportSuccessToast() {
        SnackbarUtils.Companion.createAccentSnackbar(requireActivity(), requireView(), R.string.toast_export_sucsses, -1)
                .show();
    }

    /**
     * Handles the document-picker result started by exportToFile. The export needs an OK result, a
     * key chosen by onActionItemClicked, and a target Uri. If any of these is missing the method
     * returns silently. Otherwise the exporter writes the key to the Uri and reports the outcome
     * in a snackbar.
     */
    private void importKeyFromResult(ActivityResult result) {

        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }

        SshKeyDBModel keyDBModel = selectedKey;
        if (keyDBModel == null) return;

        Intent intent = result.getData();
        if (intent == null) {
            return;
        }

        Uri pathToSave = intent.getData();
        if (pathToSave != null) {
            keyExporter.exportToFile(keyDBModel, pathToSave, new SshKeyFileExporter.ExportCallback() {
                @Override
                public void onSuccess() {
                    showExportSuccessToast();
                }

                @Override
                public void onError() {
                    showExportFailedToast();
                }
            });
        }
    }

    /**
     * When set, the list works as a picker: taps return entries to this callback, and long presses
     * are not consumed.
     */
    private BaseSelectorFragment.ItemSelectedCallback<Object> selectionCallback;

    /**
     * Marker event with no data. Posting it on the bus makes a resumed instance call refreshData.
     */
    public static class IdentityUpdateEvent {

    }

    /**
     * Supplies the string resource used as this screen's title.
     */
    @Override
    public int getTitleRes() {
        return R.string.ssh_identities;
    }

    public void setSelectionCallback(BaseSelectorFragment.ItemSelectedCallback<Object> selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    public void setActionListener(IdentityActions actionListener) {
        this.actionListener = actionListener;
    }

    public void setOpenListener(KeySelectionListener openListener) {
        this.openListener = openListener;
    }

    public void setKeyDeleter(KeyDeleteController keyDeleter) {
        this.keyDeleter = keyDeleter;
    }

    /**
     * The rows report a tap, a tap on their check mark and a long press under the names below;
     * this list handles them as a selection, a single click and a long press.
     */
    @Override
    public void onItemClick(int position, ItemClickListener listener) {
        onItemSelected(position, listener);
    }

    /**
     * This path goes through onSingleItemClick, which calls onItemLongPress with a null point, so
     * it behaves exactly like a long press.
     */
    @Override
    public void onSwivelClick(int position, ItemClickListener listener) {
        onSingleItemClick(position, listener);
    }

    @Override
    public boolean onItemLongClick(int position, Point point, ItemClickListener listener) {
        return onItemLongPress(position, point, listener);
    }

    @Override
    public boolean onSingleItemClick(int position, ItemClickListener listener) {
        return onItemLongPress(position, null, listener);
    }

    /**
     * The first long press selects the row and starts action mode. Once the mode is running, a
     * long press acts like a normal tap and toggles selection through onItemSelected. In picker
     * mode it returns false and does nothing.
     */
    @Override
    public boolean onItemLongPress(int position, Point point, ItemClickListener listener) {
        if (selectionCallback != null) return false;

        adapter.setAnimationDuration(300L);
        if (!actionModeHelper.isActionModeStarted()) {
            adapter.toggleSelection(position);
            listener.onSelect(adapter.isSelected(position), adapter.getAnimationDuration());
            actionModeHelper.startActionMode((AppCompatActivity) getActivity(), this);
        } else {
            onItemSelected(position, listener);
        }

        return true;
    }

    /**
     * Collapses search first, then takes the first path that applies. In picker mode, type 0 rows
     * return their identity and types 1 and 3 return their key. In action mode the row's selection
     * is toggled. Otherwise the row opens its editor, which requires both listeners to be set.
     * Rows of any other type do nothing.
     */
    @Override
    public void onItemSelected(int position, ItemClickListener listener) {
        // searchMenuItem is assigned in onCreateOptionsMenu, so a tap before the options menu
        // exists would hit a null reference.
        searchMenuItem.collapseActionView();
        if (selectionCallback != null) {
            IdentityListAdapter.ListItem item = items.get(position);
            if (item.getItemType() == 0) {
                selectionCallback.onItemSelected(item.identity);
            }
            if (item.getItemType() == 1) {
                selectionCallback.onItemSelected(item.sshKey);
            }
            if (item.getItemType() == 3) {
                selectionCallback.onItemSelected(item.sshKey);
            }
            return;
        }
        IdentityListAdapter.ListItem item = items.get(position);
        if (actionModeHelper.isActionModeStarted()) {
            handleSelectionItemClick(item, position, listener);
        } else if (actionListener != null && openListener != null) {
            // Type 0 goes to the identity editor, type 1 to the key editor activity, type 3 to the
            // key detail fragment, and type 2 to the open listener.
            if (item.getItemType() == 0) {
                actionListener.editIdentity(item.identity.getId());
            } else if (item.getItemType() == 1) {
                editKey(item.sshKey.getId());
            } else if (item.getItemType() == 3) {
                openKeyDetails(item.sshKey.getId());
            } else if (item.getItemType() == 2) {
                openListener.onKeySelected(item.multiKey);
            }
        }
    }

    /**
     * Reports the start to analytics and lets the helper inflate getMenuRes. showFabMenu runs only
     * when the helper accepts the mode.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        AnalyticsTracker.getInstance().reportActionModeStarted(AnalyticsEvents.ScreenType.KEYCHAIN);
        boolean showCreate = actionModeHelper.onActionModeStarted(mode, menu, getMenuRes());
        if (showCreate) {
            showFabMenu();
        }
        return showCreate;
    }

    /**
     * Recomputes the action menu for every selection change. With exactly one row selected, edit
     * is shown and the three export items appear only for key rows (types 1 and 3). With more than
     * one row selected, or none, edit and export are hidden. Edit and delete are disabled when any
     * selected row is shared and shared editing is not allowed.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

        List<Integer> selected = adapter.getSelectedPositions();

        mode.setTitle(getString(R.string.d_selected, selected.size()));

        menu.setGroupVisible(R.id.menu_group_individual, true);

        menu.findItem(R.id.export_to_host).setVisible(true);
        menu.findItem(R.id.export_to_file).setVisible(true);
        menu.findItem(R.id.export_via_email).setVisible(true);

        if (selected.size() == 1) {
            // Guards against a stale position after the adapter's contents shrank, for example
            // when a refresh happens during selection.
            if (selected.get(0) >= 0 && selected.get(0) < adapter.getItemCount()) {
                IdentityListAdapter.ListItem item = items.get(selected.get(0));

                boolean isSshKeyItem = item.getItemType() == 1
                        || item.getItemType() == 3;
                menu.findItem(R.id.edit).setVisible(true);
                menu.findItem(R.id.export_to_host).setVisible(isSshKeyItem);
                menu.findItem(R.id.export_to_file).setVisible(isSshKeyItem);
                menu.findItem(R.id.export_via_email).setVisible(isSshKeyItem);

                if (isItemShared(item) && !AppSettings.getInstance().canEditSharedItems()) {
                    setMenuItemsEnabled(menu, false);
                }
                else {
                    setMenuItemsEnabled(menu, true);
                }
            }
        } else {
            menu.findItem(R.id.edit).setVisible(false);
            menu.findItem(R.id.export_to_host).setVisible(false);
            menu.findItem(R.id.export_to_file).setVisible(false);
            menu.findItem(R.id.export_via_email).setVisible(false);

            if (hasSharedSelected(selected) && !AppSettings.getInstance().canEditSharedItems()) {
                setMenuItemsEnabled(menu, false);
            }
            else {
                setMenuItemsEnabled(menu, true);
            }
        }

        if (selected.size() > 0) {
            menu.findItem(R.id.clear_selections).setVisible(true);
        }
        else {
            menu.findItem(R.id.clear_selections).setVisible(false);
        }

        menu.findItem(R.id.select_identities).setVisible(true);
        menu.findItem(R.id.select_ssh_keys).setVisible(true);

        AppThemeUtils.tintMenuIcons(menu);

        return true;
    }

    /**
     * Only edit and delete are affected. Either item may be missing from the menu, hence the null
     * checks.
     */
    void setMenuItemsEnabled(Menu menu, boolean menuEnabled) {

        MenuItem edit = menu.findItem(R.id.edit);
        MenuItem delete = menu.findItem(R.id.delete);

        if (edit != null) edit.setEnabled(menuEnabled);
        if (delete != null) delete.setEnabled(menuEnabled);
    }

    boolean hasSharedSelected(List<Integer> selected) {
        for (int i = 0; i < selected.size(); i++) {
            if (isItemShared(items.get(selected.get(i)))) return true;
        }

        return false;
    }

    /**
     * Only identity rows (type 0) and type 1 key rows are checked. Every other type, type 3
     * included, counts as not shared.
     */
    boolean isItemShared(IdentityListAdapter.ListItem item) {

        switch (item.getItemType()) {
            case 0:
                return item.identity.isShared();
            case 1:
                return item.sshKey.isShared();
            default:
                return false;

        }
    }

    /**
     * Reads the first selected position before dispatching, so the method relies on at least one
     * row being selected. For key rows it loads the database model into selectedKey for the export
     * actions. Delete, edit and the exports end the mode afterwards. Clearing ends it directly,
     * and the bulk-select actions keep it open.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        List<Integer> selected = adapter.getSelectedPositions();

        SshKeyItem keyItem = null;
        selectedKey = null;

        int itemType = items.get(selected.get(0)).getItemType();
        if (itemType == 1 || itemType == 3) {

            keyItem = items.get(selected.get(0)).sshKey;

            selectedKey = App.getInstance().getSshKeyDBAdapter().getItemByLocalId(keyItem.getId());
        }

        switch (item.getItemId()) {
            case R.id.clear_selections:
                actionModeHelper.getActionMode().finish();
                return true;
            case R.id.delete:
                deleteSelectedItems();
                break;
            case R.id.edit:
                editSelectedItem();
                break;
            case R.id.export_to_host:
                if (keyItem != null) {
                    exportToHost(keyItem);
                }
                break;
            case R.id.export_to_file:
                exportToFile();
                break;
            case R.id.export_via_email:
                exportViaEmail();
                break;
            case R.id.select_identities:
                selectItemsOfType(0);
                return true;
            case R.id.select_ssh_keys:
                // Selecting SSH keys covers both key row types, 1 and 3.
                selectItemsOfType(1);
                selectItemsOfType(3);
                return true;
            default:
                return false;
        }
        mode.finish();
        return true;
    }

    /**
     * A successful result for request code 12 is forwarded to the key editor with action "import".
     * The returned intent is reused, so its data and extras go along.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 12) {
            data.setClass(getActivity(), SshKeyManagerChangeActivity.class);
            data.setAction("import");
            startActivity(data);
        }

    }

    private void exportToHost(SshKeyItem item) {
        KeyExportHelper.exportKeyToHost(getActivity(), selectedKey, item.getId());
    }

    /**
     * Asks the system document picker for a save location, offering the key's label plus ".pub" as
     * the file name. The chosen Uri comes back through exportLauncher, and importKeyFromResult
     * handles it.
     */
    private void exportToFile() {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setTypeAndNormalize("*/*");
        intent.putExtra(Intent.EXTRA_TITLE, selectedKey.getLabel() + ".pub");
        exportLauncher.launch(intent);
    }

    private void exportViaEmail() {
        KeyExportHelper.exportKeyViaEmail(getActivity(), selectedKey);
    }

    /**
     * Selects every row of the given type and never deselects rows that are already selected.
     * Afterwards it closes the overflow menu and invalidates the mode so the title shows the new
     * count.
     */
    private void selectItemsOfType(int itemType) {
        if (!actionModeHelper.isActionModeStarted()) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemType() == itemType && !adapter.isSelected(i)) {
                adapter.toggleSelection(i);
            }
        }

        adapter.notifyDataSetChanged();
        actionModeHelper.getActionMode().getMenu().close();
        actionModeHelper.getActionMode().invalidate();
    }

    /**
     * Counts rows by which field they carry: rows with an identity, key rows with key data, and
     * key rows without key data. Rows that have neither field add nothing. The certificate count
     * comes from the database, not from the list.
     */
    private void reportSelectionStats(AnalyticsEvents.StorageType storageType, AnalyticsEvents.ItemType itemType) {

        int certificatesCount = App.getInstance().getSshCertificateDBAdapter().getItemsCountWhichNotDeleted();
        int sshKeysCount = 0;
        int identitiesCount = 0;
        int biometricSshKeysCount = 0;

        for (IdentityListAdapter.ListItem item : items) {
            if (item.identity != null) {
                identitiesCount++;
            } else if (item.sshKey != null && item.sshKey.getKeyData() != null) {
                sshKeysCount++;
            } else if (item.sshKey != null) {
                biometricSshKeysCount++;
            }
        }

        AnalyticsTracker.getInstance().reportKeychainStats(sshKeysCount, identitiesCount, biometricSshKeysCount, storageType, itemType, certificatesCount);
    }

    @Override
    public void onSelectionStatsChanged(AnalyticsEvents.StorageType storageType, AnalyticsEvents.ItemType itemType) {
        reportSelectionStats(storageType, itemType);
    }

    /**
     * Splits the selection into two parallel arrays as long as the selection, with -1 marking
     * slots of the other kind. For example, if position 1 holds identity 42 and position 4 holds a
     * key, the arrays become [42,-1] and [-1,4]. actionListener must be set before this runs.
     */
    public void deleteSelectedItems() {
        List<Integer> selected = adapter.getSelectedPositions();
        if (selected.isEmpty()) return;

        adapter.setAnimationDuration(0L);

        long[] identityIds = new long[selected.size()];
        long[] keyLocalIds = new long[selected.size()];
        for (int pos = 0; pos < selected.size(); pos++) {
            identityIds[pos] = -1;
            keyLocalIds[pos] = -1;
            int position = selected.get(pos);
            if (items.get(position).getItemType() == 0) {
                identityIds[pos] = items.get(position).identity.getId();
            } else if (items.get(position).getItemType() == 1
                    || items.get(position).getItemType() == 3) {
                // This stores the row position, not a key id, because deleteItems reads the key
                // back with items.get. Both steps must finish before refreshData rebuilds items,
                // which would change the positions.
                keyLocalIds[pos] = position;
            }
        }

        deleteItems(keyLocalIds);
        actionListener.deleteItemsWithDialog(getActivity(), identityIds, this);
        refreshData();
    }

    /**
     * Shared keys raise an alert instead of being deleted unless shared editing is allowed. The
     * other keys are queued on the delete controller and committed as one batch at the end. With
     * no controller set, nothing is deleted and nothing is committed.
     */
    private void deleteItems(long[] ids) {
        if (keyDeleter == null) return;

        if (ids != null) {
            for (long id : ids) {
                if (id != -1) {
                    SshKeyItem storageItem = items.get((int) id).sshKey;
                    if (storageItem.isShared() && !AppSettings.getInstance().canEditSharedItems()) {
                        new AlertDialog.Builder(getActivity())
                                .setMessage(R.string.delete_shared_item_alert_message)
                                .setPositiveButton(android.R.string.ok, null)
                                .show();
                    } else {
                        keyDeleter.deleteKey(storageItem, false, this);
                    }
                }
            }
            keyDeleter.getDeleteBatch().commit();
        }
    }

    /**
     * Only acts when exactly one row is selected. Multi-key rows are ignored, and identity ids are
     * narrowed to int for editIdentity.
     */
    public void editSelectedItem() {
        List<Integer> selected = adapter.getSelectedPositions();
        if (selected != null) {
            if (selected.size() != 1) return;
            IdentityListAdapter.ListItem item = items.get(selected.get(0));
            if (item.getItemType() == 0) {
                actionListener.editIdentity((int) item.identity.getId());
            } else if (item.getItemType() == 1) {
                editKey(item.sshKey.getId());
            } else if (item.getItemType() == 3) {
                openKeyDetails(item.sshKey.getId());
            }
        }
    }

    /**
     * These static methods only forward to the private methods of the given fragment.
     * showSearchFragment opens the new-key editor fragment.
     */
    public static int showSearchFragment(IdentitiesFragment identitiesFragment) {
        return identitiesFragment.showNewKeyFragment();
    }

    public static int showNewIdentityFragmentStatic(IdentitiesFragment identitiesFragment) {
        return identitiesFragment.showNewIdentityFragment();
    }

    public static void handleActivityResult(IdentitiesFragment identitiesFragment, ActivityResult result) {
        identitiesFragment.importKeyFromResult(result);
    }

    /**
     * The search item gets its controller and listeners here. searchMenuItem must exist before any
     * row tap, because onItemSelected collapses it. The sort popup adds its own menu entries.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        if (getActivity() != null) {

            inflater.inflate(R.menu.grid_menu, menu);

            searchMenuItem = (MenuItemImpl) menu.findItem(R.id.search);
            if (searchMenuItem != null) {
                SearchViewController controller = new SearchViewController(
                        getActivity(),
                        searchMenuItem);
                controller.setupSearchView();
                controller.setOnActionExpandListener(createSearchExpandListener());
                controller.setOnQueryTextListener(createSearchQueryListener());
            }

            sortHelper.inflateMenu(menu, inflater);

            AppThemeUtils.tintMenuIcons(menu);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Hides search and sort while the list is empty. Because items holds the filtered list, this
     * reflects the last filter pass.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        boolean isEnabled = (items.size() > 0);
        if(menu.findItem(R.id.search) != null) {
            menu.findItem(R.id.search).setVisible(isEnabled);
        }
        if(menu.findItem(R.id.sort_type) != null) {
            menu.findItem(R.id.sort_type).setVisible(isEnabled);
        }
    }

    /**
     * Clears any leftover selection and rebinds every row, so check marks disappear when the mode
     * closes by any route.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionModeHelper.onActionModeEnded();
        hideFabMenu();
        if (adapter.getSelectedCount() > 0) {
            adapter.resetSelection();
            adapter.notifyDataSetChanged();
        }
    }

    public int getMenuRes() {
        return R.menu.identities_menu;
    }

    /**
     * Inflates the swipeable recycler layout into the grid layout's content frame. An empty view
     * is attached only when a layout resource is given and the container exists. Recycler setup
     * comes before the floating menu.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.grid_view_layout, container, false);
        FrameLayout contentFrameLayout = (FrameLayout) rootView.findViewById(R.id.content_frame);

        View fragmentView = inflater.inflate(R.layout.swipable_recycler_fragment, contentFrameLayout);

        ViewGroup emptyContainer = (ViewGroup) fragmentView.findViewById(R.id.empty_view_container);

        if (getEmptyLayoutRes() != 0 && emptyContainer != null) {
            View emptyView = inflater.inflate(getEmptyLayoutRes(), emptyContainer);
            emptyViewHelper.attach(emptyView);
            emptyViewHelper.setHintResId(getEmptyHintRes());

            TextView emptyHintView = (TextView) rootView.findViewById(R.id.search_hint);
            emptyViewHelper.setSearchHintView(emptyHintView);
        }

        setupRecyclerView(rootView);
        setupFloatingMenu();

        swipeRefreshLayout = (MultiSwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        SwipeRefreshLayoutKt.applyRefreshColors(swipeRefreshLayout);
        // Restricts the pull-to-refresh gesture to the recycler view.
        swipeRefreshLayout.setSwipeableChildren(R.id.recycler_view);

        SwipeRefreshLayout.OnRefreshListener refreshListener = createRefreshListener();

        swipeRefreshLayout.setOnRefreshListener(refreshListener);

        recyclerHelper.attach(getActivity(), recyclerView);

        // Observing with the view lifecycle owner ends the observation when the view is destroyed,
        // so no observers pile up across view recreations.
        AppSettings
                .getInstance()
                .getSyncInProgressLiveData()
                .observe(getViewLifecycleOwner(),
                        new VisibilityObserver(this));

        return rootView;
    }

    /**
     * Calls hideMenuButton on the floating menu, removing its main button while search or action
     * mode is active. hideFabMenu restores it with showMenuButton.
     */
    protected void showFabMenu() {

        floatingMenu.hideMenuButton(true);
    }

    protected void hideFabMenu() {

        floatingMenu.showMenuButton(true);
    }

    /**
     * Clears items, sorts the given lists in place according to the saved preference, and appends
     * them. filterItems passes freshly built lists, so the loaded data keeps its database order.
     * Sort types other than date and name keep the filtered order.
     */
    public void applySortAndFilter(List<Identity> identities, List<SshKeyItem> keys, List<SshMultiKeyItem> multiKeys) {

        items.clear();

        SortType sortType = getSortType();
        switch (sortType) {
            case ByDate:
                // Newest first
                Collections.sort(identities, IdentityComparator.INSTANCE);
                Collections.sort(keys, KeyComparator.INSTANCE);
                break;
            case ByName:
                Collections.sort(identities, IdentityNameComparator.INSTANCE);
                Collections.sort(keys, KeyNameComparator.INSTANCE);
                break;
            default:
                break;
        }

        addAllItems(identities, keys, multiKeys);
    }

    /**
     * Orders by descending id. For ids 3 and 7 the result is 7 compared with 3, which is positive,
     * so 7 comes first.
     */
    static int compareIdentities(Identity first, Identity second) {
        if (first != null && second != null) {
            return Long.valueOf(second.getId()).compareTo(Long.valueOf(first.getId()));
        }
        return 0;
    }

    static int compareKeys(SshKeyItem first, SshKeyItem second) {
        if (first != null && second != null) {
            return Integer.valueOf(second.getId()).compareTo(Integer.valueOf(first.getId()));
        }
        return 0;
    }

    /**
     * Compares case-insensitively and treats a null title as "", so untitled identities sort
     * before any titled one.
     */
    static int compareIdentityNames(Identity first, Identity second) {
        if (first != null && second != null) {
            return (first.getTitle() == null ? "" : first.getTitle())
                    .compareToIgnoreCase(second.getTitle() == null ? "" : second.getTitle());
        }
        return 0;
    }

    static int compareKeyNames(SshKeyItem first, SshKeyItem second) {
        if (first != null && second != null) {
            return (first.getLabel() == null ? "" : first.getLabel())
                    .compareToIgnoreCase(second.getLabel() == null ? "" : second.getLabel());
        }
        return 0;
    }

    /**
     * Parses the stored name with valueOf, which throws IllegalArgumentException if the stored
     * name matches no SortType constant.
     */
    private SortType getSortType() {

        String sortTypeName = AppSettings.getInstance().getPreferences()
                .getString("identity_sort_type", SortPopup.DEFAULT_SORT.name());
        return SortType.valueOf(sortTypeName);
    }

    protected String getSortPreferenceKey() {
        return "identity_sort_type";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.sort_type:
                sortHelper.showPopup(getActivity());
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Returns the shared listener instance.
     */
    protected SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return RefreshLayoutListener.INSTANCE;
    }

    /**
     * A pull-to-refresh starts a full sync. The list itself is redrawn later, when refreshData
     * runs again.
     */
    static void onSwipeRefresh() {
        App.getInstance().getSyncServiceHelper().startFullSync();
    }

    @Override
    public void onDestroyView() {
        recyclerHelper.detach();
        super.onDestroyView();
    }

    /**
     * registerForActivityResult must be called here, because the Activity Result API requires
     * registration before the fragment reaches STARTED. The toolbar is taken from the host
     * activity's views. The exporter does its file work on the IO dispatcher.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        sortHelper = new SortPopup(getActivity(), getSortPreferenceKey(), new FragmentRefreshCallback(this));

        exportLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultHandler(this));

        keyExporter = new SshKeyFileExporter(Dispatchers.getIO(),
                TermiusApplication.getTermiusAppContext().getContentResolver(),
                ErrorLogger.instance);
    }

    /**
     * Reloads before subscribing to the bus, so events are handled only against fresh data.
     * onPause removes the subscription.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();

        EventBusProvider.getInstance().register(this);
    }

    /**
     * Reloads all three groups from the database, filters them again with the stored query, and
     * redraws. The options menu is invalidated only outside search, so the expanded search item is
     * not rebuilt while the user types.
     */
    public void refreshData() {
        loadIdentities();
        loadStorageKeys();
        loadMultiKeys();
        filterItems(searchQuery);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (getActivity() != null && !searchActive) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onPause() {

        EventBusProvider.getInstance().unregister(this);

        super.onPause();
    }

    /**
     * Pull-to-refresh is enabled only when sync is available. The check runs on each start, so a
     * change in that setting applies when the screen returns.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (swipeRefreshLayout != null) {
            if (!AppSettings.getInstance().isSyncAvailable()) {
                swipeRefreshLayout.setEnabled(false);
            }
            else {
                swipeRefreshLayout.setEnabled(true);
            }
        }
    }

    /**
     * Each hotkey event opens the new-key editor fragment and asks the activity to show a
     * confirmation message.
     */
    @Subscribe
    public void onNewItemEvent(HotkeyHandler.HotkeyHelpEvent newItemEvent) {
        showNewKeyFragment();
        EventBusProvider.getInstance()
                .post(new SshNavigationDrawerActivity.ShowMessageEvent(getString(R.string.hotkey_new_identity_toast)));
    }

    @Subscribe
    public void onUpdateIdentityEvent(IdentityUpdateEvent updateEvent) {
        refreshData();
    }

    /**
     * Filters the lists already loaded without touching the database, so every keystroke costs
     * only an in-memory pass.
     */
    private void onQueryChanged(String query) {

        searchQuery = query;
        filterItems(query);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void openKeyDetails(int keyId) {

        showKeyDetailFragment(App.getInstance().getSshKeyDBAdapter().getItemByLocalId(keyId));
    }

    /**
     * Loads the full key model and opens the editor activity with action "edit". The model and its
     * local id are passed as extras.
     */
    private void editKey(int keyId) {

        SshKeyDBModel item = App.getInstance().getSshKeyDBAdapter().getItemByLocalId(keyId);

        Intent intent = new Intent(getActivity(), SshKeyManagerChangeActivity.class);
        intent.setAction("edit");
        intent.putExtra("ssh_key_extra", item);
        intent.putExtra("idOfKeyOfDataBase", keyId);
        startActivity(intent);
    }

    /**
     * Trims the query and lowercases it with Locale.ENGLISH, so case folding does not follow the
     * device locale. The trim also keeps split from producing an empty first word. The query is
     * passed to the empty view so it can show a search hint.
     */
    private void filterItems(String query) {

        String filterQuery = query.trim().toLowerCase(Locale.ENGLISH);

        List<Identity> filteredIdentities = filterIdentities(filterQuery);
        List<SshKeyItem> filteredKeys = filterStorageKeys(filterQuery);
        List<SshMultiKeyItem> filteredMultiKeys = filterMultiKeys(filterQuery);

        applySortAndFilter(filteredIdentities, filteredKeys, filteredMultiKeys);

        emptyViewHelper.updateVisibility(
                items.size() == 0,
                query);
    }

    protected List<Identity> filterIdentities(String query) {

        List<Identity> filteredIdentities = new ArrayList<>(identities.size());
        if (query.isEmpty()) {
            filteredIdentities.addAll(identities);
        } else {
            // Words are OR-ed: an identity is kept if any word occurs in its title or username,
            // and the contains check stops duplicates when several words match. A query that
            // starts with whitespace yields an empty first word, which every non-null title or
            // username contains; filterItems trims the query so the search text never yields one.
            String[] words = query.split("\\s+");

            for (String word : words) {
                for (Identity identity : identities) {
                    String label = identity.getTitle();
                    boolean labelContains = label != null && label.toLowerCase(Locale.ENGLISH).contains(word);
                    String username = identity.getUsername();
                    boolean usernameContains = username != null && username.toLowerCase(Locale.ENGLISH).contains(word);
                    if (!(labelContains || usernameContains) || filteredIdentities.contains(identity)) {
                        continue;
                    }
                    filteredIdentities.add(identity);
                }
            }
        }

        return filteredIdentities;
    }

    /**
     * Uses the same OR-of-words matching as identities, but only on the label. Keys without a
     * label never match a non-empty query.
     */
    protected List<SshKeyItem> filterStorageKeys(String query) {

        List<SshKeyItem> filteredKeys = new ArrayList<>(storageKeys.size());
        if (query.isEmpty()) {
            filteredKeys.addAll(storageKeys);
        } else {
            String[] words = query.split("\\s+");

            for (String word : words) {
                for (SshKeyItem key : storageKeys) {
                    String label = key.getLabel();
                    if (label == null || !label.toLowerCase(Locale.ENGLISH).contains(word) || filteredKeys.contains(key)) {
                        continue;
                    }
                    filteredKeys.add(key);
                }
            }
        }

        return filteredKeys;
    }

    protected List<SshMultiKeyItem> filterMultiKeys(String query) {

        List<SshMultiKeyItem> filteredMultiKeys = new ArrayList<>(multiKeys.size());
        if (TextUtils.isEmpty(query)) {
            filteredMultiKeys.addAll(multiKeys);
        } else {
            // Each multi-key is matched against its formatted footer text, not its bare name, so
            // words from the template itself match every multi-key.
            String multikeyTemplate = getString(R.string.ssh_multikey_footer);
            String[] words = query.split("\\s+");

            for (String word : words) {
                for (SshMultiKeyItem multiKey : multiKeys) {
                    String label = String.format(multikeyTemplate, multiKey.getName());
                    if (!label.toLowerCase(Locale.ENGLISH).contains(word) || filteredMultiKeys.contains(multiKey)) continue;
                    filteredMultiKeys.add(multiKey);
                }
            }
        }

        return filteredMultiKeys;
    }

    protected int getEmptyLayoutRes() {

        return R.layout.keychain_empty_layout;
    }

    protected int getEmptyHintRes() {

        return R.string.empty_hint_ssh_keychain;
    }

    protected void loadIdentities() {

        identities.clear();
        identities.addAll(App.getInstance().getIdentityDBAdapter().getVisibleIdentities());
    }

    /**
     * After loading, each key is marked with whether any certificate references it, which costs
     * one database lookup per key.
     */
    protected void loadStorageKeys() {

        storageKeys.clear();
        storageKeys.addAll(App.getInstance().getSshKeyDBAdapter().getStorageKeysItemListView());

        SshCertificateDBAdapter certificateDBAdapter = App.getInstance().getSshCertificateDBAdapter();
        for (SshKeyItem key: storageKeys) {
            key.setHasCertificates(!certificateDBAdapter.getCertificatesBySshKeyId(key.getId()).isEmpty());
        }
    }

    /**
     * The account name is decoded with the platform default charset. When there is no name or it
     * decodes to empty, no multi-keys are loaded.
     */
    protected void loadMultiKeys() {

        multiKeys.clear();

        byte[] byteName = AppSettings.getInstance().getAccountName();
        String name = new String(byteName == null ? new byte[0] : byteName);
        if (TextUtils.isEmpty(name)) return;

        multiKeys.addAll(App.getInstance().getMultiKeyDBAdapter().getItemsForBaseAdapter(name));
    }

    /**
     * Fixes the section order: multi-keys first, then identities, then stored keys.
     */
    protected void addAllItems(List<Identity> identities, List<SshKeyItem> keys, List<SshMultiKeyItem> multiKeys) {
        addMultiKeyItems(multiKeys);
        addIdentityItems(identities);
        addStorageKeyItems(keys);
    }

    /**
     * The header is added only just before the first identity, so an empty list produces no header
     * and no empty section.
     */
    protected void addIdentityItems(List<Identity> identities) {

        IdentityListAdapter.ListItem header = createIdentityHeader();
        for (Identity identity : identities) {
            if (header != null) {
                items.add(header);
                header = null;
            }
            items.add(new IdentityListAdapter.ListItem(identity));
        }
    }

    protected IdentityListAdapter.ListItem createIdentityHeader() {

        return new IdentityListAdapter.ListItem(identityHeaderTitle);
    }

    protected void addStorageKeyItems(List<SshKeyItem> keys) {

        IdentityListAdapter.ListItem header = createKeysHeader();
        for (SshKeyItem keyItem : keys) {
            if (header != null) {
                items.add(header);
                header = null;
            }
            items.add(new IdentityListAdapter.ListItem(keyItem));
        }
    }

    protected IdentityListAdapter.ListItem createKeysHeader() {

        return new IdentityListAdapter.ListItem(keysHeaderTitle);
    }

    protected void addMultiKeyItems(List<SshMultiKeyItem> multiKeys) {

        IdentityListAdapter.ListItem header = createMultiKeysHeader();
        for (SshMultiKeyItem multiKeyItem : multiKeys) {
            if (header != null) {
                items.add(header);
                header = null;
            }
            items.add(new IdentityListAdapter.ListItem(multiKeyItem));
        }
    }

    protected IdentityListAdapter.ListItem createMultiKeysHeader() {

        return new IdentityListAdapter.ListItem(multiKeysHeaderTitle);
    }

    /**
     * Collapses the floating menu without animation, but only if it is currently open.
     */
    protected void closeFabMenu() {

        if (floatingMenu != null && floatingMenu.isOpened()) {
            floatingMenu.toggle(false);
        }
    }
}
