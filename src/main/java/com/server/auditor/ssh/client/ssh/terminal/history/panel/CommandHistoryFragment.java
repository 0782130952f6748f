/*
 * Shows the command history of a terminal session as a selectable list and lets the user save
 * chosen commands as snippets. Commands reach the historyCommands field through setHistoryCommands
 * or a SessionSwitchedEvent. Loader id 2 reads them through HistoryCommandsSource, and
 * onLoadFinished hands the resulting SnippetItem list to the adapter and rebuilds the options
 * menu. A long press or the create_snippet menu item opens a support action mode, in which taps
 * toggle rows and the save action posts each selected item as a snippet. The flags
 * actionModeActive and selectionStarted, together with the adapter's selection, track that mode,
 * and onDestroyActionMode resets all three.
 */
package com.server.auditor.ssh.client.ssh.terminal.history.panel;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.StandaloneActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.fragments.EmptySearchHintView;
import com.server.auditor.ssh.client.fragments.snippets.SnippetCreatedEvent;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.HistoryItemClickListener;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.HistoryItemLongClickListener;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SessionLifecycleListener;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SnippetSelectionListener;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SessionSwitchedEvent;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import com.server.auditor.ssh.client.utils.EventBusProvider;
import com.server.auditor.ssh.client.utils.datesort.SortPopup;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CommandHistoryFragment extends Fragment implements ActionMode.Callback, SessionLifecycleListener,
        LoaderManager.LoaderCallbacks<List<SnippetItem>> {
    /**
     * Starts true so the empty hint stays hidden until the first load finishes, because
     * showCommands only shows it for an empty list once this is false.
     */
    private boolean loading = true;
    private EmptySearchHintView emptyViewHelper = new EmptySearchHintView();
    private SortPopup sortHelper;
    private HistoryCommandsAdapter adapter;
    private ActionMode actionMode;
    /**
     * Set by startSelection when it opens the action mode, so the long press that opened the mode
     * does not close it again even if no row ends up selected. The next tap or long press clears
     * it.
     */
    private boolean selectionStarted;
    /**
     * While true, onResume skips initLoader and leaves the load to onRefreshPanel, which clears
     * the flag and restarts the loader.
     */
    private boolean reloadRequested = false;
    /**
     * Set in onCreateActionMode and cleared in onDestroyActionMode. It decides whether a tap
     * toggles a row or hands the item to snippetListener.
     */
    private boolean actionModeActive = false;
    private SnippetSelectionListener snippetListener;
    /**
     * Read by the loader through HistoryCommandsSource and null until setHistoryCommands or a
     * matching session switch assigns it.
     */
    private List<String> historyCommands;

    // Stretches the action mode bar to the toolbar's width and pins it to the top right.
    private void alignActionModeView(ActionMode actionmode) throws Exception {
        StandaloneActionMode mode = (StandaloneActionMode) actionmode;
        Field mContextViewField = StandaloneActionMode.class.getDeclaredField("mContextView");
        mContextViewField.setAccessible(true);

        View contextView = (View) mContextViewField.get(mode);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contextView.getLayoutParams();
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        params.width = toolbar.getWidth();
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        contextView.setLayoutParams(params);
    }

    /**
     * In action mode a tap toggles the row and then either finishes the mode, once the last
     * selected row is cleared, or invalidates it so onPrepareActionMode refreshes the count in the
     * title. Outside action mode the tapped item goes to snippetListener, if one is set.
     */
    private HistoryItemClickListener createSelectListener() {
        return new HistoryItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (actionModeActive) {
                    selectionStarted = false;
                    adapter.toggleSelection(position);
                    adapter.notifyItemChanged(position);
                    // Example: with one row selected, tapping that row again leaves a count of 0,
                    // so the mode is finished and every row is rebound without its checkbox.
                    if (adapter.getSelectedCount() == 0) {
                        actionMode.finish();
                        adapter.notifyDataSetChanged();
                    } else {
                        actionMode.invalidate();
                    }
                } else {
                    SnippetItem item = adapter.getItem(position);
                    if (null != snippetListener) {
                        snippetListener.onSnippetSelected(item);
                    }
                }
            }
        };
    }

    /**
     * Id 2 is also the id onRefreshPanel restarts. initLoader returns the existing loader with
     * that id when there is one, so repeated calls in onResume do not start fresh loads.
     */
    private Loader initLoader() {
        return getLoaderManager().initLoader(2, null, this);
    }

    /**
     * Static entry point that lets other code start the history load for a given fragment.
     */
    public static Loader startHistoryLoader(CommandHistoryFragment fragment) {
        return fragment.initLoader();
    }

    /**
     * A long press toggles the row first and then opens the action mode if it is not active yet.
     */
    private HistoryItemLongClickListener createLongClickListener() {
        return new HistoryItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                adapter.toggleSelection(position);
                adapter.notifyItemChanged(position);
                startSelection();

                // Example: with the mode off, a long press on a row opens the mode and sets
                // selectionStarted, so the else branch keeps the mode open and clears the flag. A
                // later long press that unselects the only selected row finds the count at 0 and
                // the flag false, so the mode finishes.
                if (adapter.getSelectedCount() == 0 && !selectionStarted) {
                    actionMode.finish();
                    adapter.notifyDataSetChanged();
                } else {
                    actionMode.invalidate();
                    selectionStarted = false;
                }
                return true;
            }
        };
    }

    /**
     * Stores the title and script as a new snippet through the snippet API adapter. It then posts
     * SnippetCreatedEvent, which SnippetsFragment handles by reloading its list.
     */
    private void saveSnippet(SnippetItem item) {
        App.getInstance().getSnippetApiAdapter().postItem(new SnippetDBModel(item.getTitle(), item.getScript()));
        EventBusProvider.getDefault().post(new SnippetCreatedEvent(item));
    }

    @Override
    public void onLoaderReset(Loader<List<SnippetItem>> loader) {
        // Clears the list when the loader's data is dropped.
        showCommands(new ArrayList<>());
    }

    @Override
    public boolean shouldShowLoadingHint(int id) {
        return false;
    }

    @Override
    public Loader<List<SnippetItem>> onCreateLoader(int id, Bundle args) {
        // The source returns whatever historyCommands holds at the moment it is asked, not a copy
        // taken here.
        return new CommandHistoryLoader(getActivity(), new HistoryCommandsSource());
    }

    public int getEmptyLayoutId() {
        return R.layout.command_history_empty_layout;
    }

    /**
     * The adapter is created in onCreateView, so this can only be called after the view exists.
     */
    public int getHistoryCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getTitleResId() {
        return R.string.history_title;
    }

    /**
     * Does nothing while the action mode is already active. Otherwise it flags the new selection,
     * opens the mode with this fragment as its callback, and rebinds every row so the checkboxes
     * appear.
     */
    protected void startSelection() {
        if (!actionModeActive) {
            selectionStarted = true;
            AppCompatActivity compatActivity = (AppCompatActivity) getActivity();
            actionMode = compatActivity.startSupportActionMode(this);
            adapter.startSelection();
            adapter.notifyDataSetChanged();
        }
    }

    protected void setupRecyclerView(View v) {
        // The adapter forwards row taps and long presses, by position, to the two listeners built
        // above.
        adapter = new HistoryCommandsAdapter(createSelectListener(), createLongClickListener());

        RecyclerView listView = v.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.addItemDecoration(new DividerItemDecoration(getActivity()));
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public boolean isReloadRequested() {
        return reloadRequested;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Positions are read before any save runs, and each one is looked up in the adapter's
        // current list.
        List<Integer> positions = adapter.getSelectedPositions();
        if (item.getItemId() == R.id.save) {
            int size = positions.size();
            if (size > 0) {
                // MessageFormat puts the selected count into the plural string's placeholder.
                String message = MessageFormat.format(getActivity().getResources().getString(R.string.command_has_been_saved_plurals), size);
                for (Integer position : positions) {
                    saveSnippet(adapter.getItem(position));
                }
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }

            // The mode is finished even when nothing was selected. Any item other than save
            // returns false, so it is not handled here.
            mode.finish();
            return true;
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The key "history_sort_type" is the one HistoryCommandsAdapter reads when sorting in
        // setItems.
        sortHelper = new SortPopup(getActivity(), "history_sort_type", new SnippetsLoadedCallback(this));
        // This registration is undone in onDestroy, and it is what delivers SessionSwitchedEvent
        // to onSessionSwitched.
        EventBusProvider.getDefault().register(this);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        actionModeActive = true;
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.editor_menu, menu);
        // Paired with ActionModeEvent(false) in onDestroyActionMode, so listeners see the start
        // and the end of each mode.
        EventBusProvider.getDefault().post(new ActionModeEvent(true));
        try {
            alignActionModeView(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        sortHelper.inflateMenu(menu, inflater);
        inflater.inflate(R.menu.terminal_history_contextual_menu, menu);
        MenuItem createSnippetItem = menu.findItem(R.id.create_snippet);
        // Hides the create-snippet item while the list is empty. onLoadFinished invalidates the
        // options menu, so this check runs again after every load.
        int historyCount = adapter.getItemCount();
        if (historyCount < 1) {
            createSnippetItem.setVisible(false);
        }
        AppThemeUtils.tintMenuIcons(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_commands_list_layout, container, false);
        ViewGroup containerView = view.findViewById(R.id.empty_view_container);
        // The empty-state view is only set up when the container exists and the layout id is
        // nonzero. The hint starts hidden.
        if (null != containerView && getEmptyLayoutId() != 0) {
            View emptyView = inflater.inflate(getEmptyLayoutId(), containerView);
            emptyViewHelper.attach(emptyView);
            emptyViewHelper.setHintResId(R.string.empty_hint_command_history);
            emptyViewHelper.updateVisibility(false, null);
        }

        setupRecyclerView(view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusProvider.getDefault().unregister(this);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clears the flag and the adapter's selection, then rebinds all rows so the checkboxes
        // disappear.
        actionModeActive = false;
        adapter.resetSelection();
        adapter.notifyDataSetChanged();
        EventBusProvider.getDefault().post(new ActionModeEvent(false));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.sort_type: {
                sortHelper.showPopup(getActivity());
                return true;
            }
            case R.id.create_snippet: {
                startSelection();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        int selectionCount = adapter.getSelectedCount();
        if (selectionCount == 0) {
            mode.setTitle(getString(R.string.history_commands_add_to_snippets));
        } else {
            mode.setTitle(getString(R.string.history_commands_add_to_snippets_d, selectionCount));
        }
        AppThemeUtils.tintMenuIcons(menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When a reload is pending, the load is left to onRefreshPanel.
        if (!isReloadRequested())
            initLoader();
    }

    @Subscribe
    public void onSessionSwitched(SessionSwitchedEvent event) {
        // If no connection exists for the session id, the previous history list and its rows stay
        // as they are.
        ActiveConnection activeConnection = SessionManager.getInstance().getActiveConnection(event.getSessionId());
        if (activeConnection != null) {
            historyCommands = activeConnection.getHistoryCommands();
            // forceLoad makes the loader read the new list at once, even if it already delivered
            // data.
            initLoader().forceLoad();
        }
    }

    @Override
    public void onLoadFinished(Loader<List<SnippetItem>> loader, List<SnippetItem> data) {
        // The flag is cleared before showCommands, so an empty result can show the empty hint.
        loading = false;
        showCommands(data);
        // The activity can be null if the fragment is detached when the load completes.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onRefreshPanel() {
        if (isReloadRequested()) {
            setReloadRequested(false);
            // restartLoader discards the old loader and its data, unlike initLoader, so this
            // always reloads.
            getLoaderManager().restartLoader(2, null, this);
        }
    }

    public void setHistoryCommands(List<String> historyCommands) {
        this.historyCommands = historyCommands;
    }

    public void setReloadRequested(boolean reloadRequested) {
        this.reloadRequested = reloadRequested;
    }

    public void setSnippetListener(SnippetSelectionListener listener) {
        this.snippetListener = listener;
    }

    protected void showCommands(List<SnippetItem> commands) {
        // setItems may reorder the passed list in place according to the stored sort type before
        // copying it.
        adapter.setItems(commands);
        adapter.notifyDataSetChanged();
        emptyViewHelper.updateVisibility(commands.isEmpty() && !loading, null);
    }

    @Override
    public void clearSelection() {
        // Does nothing before the view, and with it the adapter, has been created.
        if (null != adapter) {
            // Acts when the mode is active or rows are still selected. It finishes the mode only
            // if one was ever started.
            if (actionModeActive || adapter.getSelectedCount() > 0) {
                selectionStarted = false;
                adapter.resetSelection();
                if (null != actionMode) {
                    actionMode.finish();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Gives the loader live read access to this fragment's current historyCommands field.
     */
    class HistoryCommandsSource {
        List<String> getHistoryCommands() {
            return historyCommands;
        }
    }
}
