/*
 * Shows the stored connection history as day headers and entries, and handles taps, multi-select
 * delete and pull-to-refresh. reload rebuilds the items list when the fragment starts, when a
 * history event reaches the main thread, and when the observed sync state calls onReloadConfirmed
 * with a finished sync. The adapter keeps which rows are selected, while the action mode helper
 * tracks whether the contextual bar is up; toggle keeps the two in step. Row actions go through
 * HistoryItemActions, and the details and editor screens replace this fragment in its container.
 */
package com.server.auditor.ssh.client.fragments.history;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.fragments.AdaptiveGridController;
import com.server.auditor.ssh.client.fragments.groupeditor.HostEditFragment;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;
import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.subscription.ConnectionActions;
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks;
import com.server.auditor.ssh.client.utils.EventBusProvider;
import com.server.auditor.ssh.client.utils.DateUtils2;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The recent connections, newest first under a header per day. A tap shows the entry's details;
 * a long press starts selection with delete. Pulling down asks the sync for the history.
 */
public class HistoryFragment extends Fragment implements ActionModeCallbackListener, ActionMode.Callback,
        ConnectionActions, ConnectionCallbacks {

    /**
     * Header and entry rows in display order. Adapter positions index into this list, and the
     * click code treats a row with a null host as a header.
     */
    private final List<HistoryAdapter.HistoryAdapterItem> items = new ArrayList<>();
    private final HistoryAdapter adapter = new HistoryAdapter(items, this);
    private final HistoryActionModeHelper actionModeHelper = new HistoryActionModeHelper();
    private final AdaptiveGridController gridController = new AdaptiveGridController();
    private HistoryItemActions actions;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View emptyView;

    @Override
    public int getTitleResId() {
        return R.string.history;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_fragment, container, false);
        actions = new HistoryItemActions(requireContext(), this, null);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        gridController.setListener(new HistoryLayoutManagerListener(this));
        gridController.attach(requireActivity(), recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new HistoryRefreshListener(this));
        emptyView = view.findViewById(R.id.empty_view);
        emptyView.setOnClickListener(new HistoryViewClickListener(this));
        // Bound to the view lifecycle owner, so the observer is dropped with the view rather than
        // with the fragment.
        AppSettings.getInstance().getSyncInProgressLiveData().observe(getViewLifecycleOwner(), new HistoryVisibilityObserver(this));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events arrive only between onStart and onStop; this reload picks up any changes made
        // while the fragment was stopped.
        EventBusProvider.getBus().register(this);
        reload();
    }

    @Override
    public void onStop() {
        EventBusProvider.getBus().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        gridController.detach();
        super.onDestroyView();
    }

    /**
     * Fills the list from the stored history: newest first, a header whenever the day changes.
     */
    public void reload() {
        List<UsedHost> hosts = HistoryItemUtils.toUsedHosts(
                App.getInstance().getLastConnectionDBAdapter().getItemListWhichNotDeleted());
        // Reversing the stored order gives the newest-first listing.
        Collections.reverse(hosts);
        items.clear();
        String lastDay = null;
        for (UsedHost host : hosts) {
            // The day label uses the device's date format. Each row is compared only with the
            // previous label, so a day that reappears after another day gets a second header. For
            // days A, A, B the list becomes header A, two entries, header B, one entry: five rows.
            String day = DateFormat.getDateFormat(requireContext())
                    .format(new Date(DateUtils2.parseDateOrZero(host.getCreatedAt())));
            if (!day.equals(lastDay)) {
                items.add(new HistoryAdapter.HistoryAdapterItem(day));
                lastDay = day;
            }
            items.add(new HistoryAdapter.HistoryAdapterItem(host));
        }
        adapter.notifyDataSetChanged();
        // emptyView is null until onCreateView has run.
        if (emptyView != null) {
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe
    public void onHistoryChanged(HistoryChangedEvent event) {
        // EventBus delivers on the posting thread by default, so the work is moved to the main
        // looper before any view is touched.
        new Handler(Looper.getMainLooper()).post(new HistoryDeferredEventTask(this, event));
    }

    public void onHistoryUpdatedEvent(HistoryChangedEvent event) {
        // The posted task can run after the fragment is detached, and requireContext in reload
        // would then throw.
        if (isAdded()) {
            reload();
        }
    }

    public void onGridLayoutReady(GridLayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public static void requestSync(HistoryFragment fragment) {
        // If no sync starts, the spinner is cleared here; otherwise it stays on until something
        // else clears it, such as onReloadConfirmed.
        if (!App.getInstance().getSyncServiceHelper().startFullSync()) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void onEmptyClick(View view) {
        swipeRefreshLayout.setRefreshing(true);
        requestSync(this);
    }

    /**
     * Follows the sync: the spinner shows while it runs, and the list is read again when it ends.
     */
    public void onReloadConfirmed(Boolean syncInProgress) {
        // A null value counts as not running, so it also turns the spinner off and reloads.
        boolean running = Boolean.TRUE.equals(syncInProgress);
        swipeRefreshLayout.setRefreshing(running);
        if (!running) {
            reload();
        }
    }

    // ---- rows

    @Override
    public void onItemClick(int position, ItemClickListener listener) {
        // While a selection is open, every tap toggles the row instead of opening it; a tap on a
        // header does nothing in either mode.
        if (actionModeHelper.isActionModeStarted()) {
            toggle(position, listener);
        } else if (items.get(position).host != null) {
            UsedHost host = items.get(position).host;
            actions.onItemSelected(host, host.getId());
        }
    }

    @Override
    public boolean onItemLongClick(int position, android.graphics.Point point, ItemClickListener listener) {
        // A header refuses the long press and returns false, so the event is not consumed.
        if (items.get(position).host == null) {
            return false;
        }
        toggle(position, listener);
        return true;
    }

    private void toggle(int position, ItemClickListener listener) {
        if (items.get(position).host == null) {
            return;
        }
        adapter.toggleSelection(position);
        listener.onSelect(adapter.isSelected(position), adapter.getAnimationDuration());
        // The count decides the next step. Zero ends the selection, the first selected row brings
        // up the bar (its title is set in onCreateActionMode), and later rows only update the
        // title. Selecting two rows shows "2"; clearing one then shows "1"; clearing the last
        // finishes the mode.
        if (adapter.getSelectedCount() == 0) {
            actionModeHelper.finishActionMode();
        } else if (!actionModeHelper.isActionModeStarted()) {
            actionModeHelper.startActionMode((AppCompatActivity) requireActivity(), this);
        } else {
            actionModeHelper.getActionMode().setTitle(String.valueOf(adapter.getSelectedCount()));
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.setTitle(String.valueOf(adapter.getSelectedCount()));
        return actionModeHelper.onActionModeStarted(mode, menu, R.menu.history_contextual_menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // The menu never changes after creation, so false tells the framework that no update is
        // needed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() != R.id.delete) {
            return false;
        }
        // Cancel only closes the dialog, leaving the selection and the bar as they were.
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.delete_items_question)
                .setPositiveButton(R.string.delete, new HistoryDialogClickListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs however the mode ends, including the finish after a delete, so the selection is
        // cleared together with the bar.
        adapter.resetSelection();
        actionModeHelper.onActionModeEnded();
    }

    /**
     * The delete confirmation: the selected entries go, and the selection ends.
     */
    public void onDeleteClick(DialogInterface dialog, int which) {
        // The ids are read while the selection still exists, before finishActionMode. Each
        // selected position is an entry, because toggle skips headers.
        List<Integer> selected = adapter.getSelectedPositions();
        long[] ids = new long[selected.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = items.get(selected.get(i)).host.getId();
        }
        actions.deleteItems(ids, true);
        actionModeHelper.finishActionMode();
        dialog.dismiss();
    }

    // ---- ConnectionActions

    @Override
    public void connect(Connection connection) {
        actions.startSession(connection);
    }

    /**
     * Shows the entry's details; their "add to hosts" opens the host editor with this entry.
     */
    @Override
    public void selectHost(UsedHost usedHost) {
        // The handler delivers the callback on the main thread. Any result code opens the editor
        // for this entry.
        ResultReceiver receiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                editConnection(usedHost);
            }
        };
        open(HistoryDetailsFragment.HistoryDetailsFragmentFactory.newInstance(usedHost, receiver));
    }

    @Override
    public void editConnection(Connection connection) {
        open(HostEditFragment.newInstance(connection));
    }

    @Override
    public void deleteConnection(Connection connection) {
        // A single entry goes through the same delete path as a selection.
        actions.deleteItems(new long[]{connection.getId()}, true);
    }

    private void open(Fragment fragment) {
        // Replaces the container this fragment sits in and adds a back stack entry, so Back
        // returns to the history.
        getParentFragmentManager().beginTransaction().replace(getId(), fragment).addToBackStack(null).commit();
    }
}
