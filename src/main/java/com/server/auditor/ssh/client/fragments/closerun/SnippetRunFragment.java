/*
 * Runs one snippet on a set of hosts and tracks each run until it ends, with a status summary,
 * sounds and a cancel or done button. In the running_hosts path, startRun queues host ids in
 * pendingHosts and runNextHost starts them one at a time. openConnection moves the started head
 * into startedIds, and a 100 ms check waits while that connection is still connecting before the
 * next host starts. In the active_connections path the script is written into sessions that are
 * already open. A 500 ms poll and terminal-close events call checkAllCompleted, which moves ended
 * hosts into completedIds, and then updateFinishedState, which decides when the run is over.
 */
package com.server.auditor.ssh.client.fragments.closerun;

import android.content.Context;
import android.graphics.Point;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.callbacks.HistoryPositionCallback;
import com.server.auditor.ssh.client.credentials.session.SnippetExecutionResult;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.fragments.BottomBarVisibilityEvent;
import com.server.auditor.ssh.client.fragments.history.ConnectionStatus;
import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.utils.EventBusProvider;
import com.server.auditor.ssh.client.utils.groupconfig.HostPropertiesHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import terminal.core.lib.session.TerminalSessionHandle;

public class SnippetRunFragment extends SnippetTileHolder {

    /**
     * Wall-clock time at which startRun began; isLongRun measures from it.
     */
    private long startTimeMillis;
    private boolean cancelled;
    /**
     * Host ids from the running_hosts argument; its size is the total shown in the summary, and it
     * stays empty on the active_connections path.
     */
    private ArrayList<Integer> runningHosts;
    /**
     * Queue of host ids not yet started; its head is the host that runNextHost is currently trying
     * to start.
     */
    private List<Integer> pendingHosts = new ArrayList<>();
    /**
     * Hosts whose session was started or restored. completedIds only gains ids taken from this
     * list, and only once each, so it never grows larger than startedIds.
     */
    private List<Integer> startedIds = new ArrayList<>();
    private List<Integer> completedIds = new ArrayList<>();
    private TextView summaryStatus;
    private Ringtone ringtone;
    private SnippetItem snippetItem;
    /**
     * Connections shown in the list, handed to the base class through getActiveConnections.
     */
    private List<ActiveConnection> activeConnections = new ArrayList<>();
    private ViewSwitcher buttonsSwitcher;
    private View doneButton;

    /**
     * Created with the fragment, so polls and connection checks run on the thread whose looper was
     * current at construction.
     */
    private Handler handler = new Handler();
    /**
     * Kept so that schedulePoll, cancelPoll and onPause can remove it from the handler; null means
     * no poll is queued.
     */
    private Runnable pollRunnable;
    /**
     * Pending connection check; startConnectionWaiting posts this same instance again every 100 ms
     * while the host is still connecting.
     */
    private Runnable connectionCheckRunnable;

    /**
     * Static entry points let helper classes reach the private finishActivity and showPopupMenu.
     */
    public static void requestFinish(SnippetRunFragment fragment, View view) {
        fragment.finishActivity(view);
    }

    public static void requestCancelDialog(SnippetRunFragment fragment, View view) {
        fragment.showPopupMenu(view);
    }

    /**
     * Sets a "Running '...'" title and uses a close icon as the up indicator: theme mode 0 gets
     * the black icon and any other mode gets the white one. Nothing happens without an action bar.
     */
    static void showRunningTitle(ActionBar actionBar, String title) {
        if (actionBar != null) {
            actionBar.setTitle(String.format(Locale.ENGLISH, "Running '%s'", title));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            if (AppSettings.getInstance().getThemeMode() == 0) {
                actionBar.setHomeAsUpIndicator(R.drawable.close_black);
            } else {
                actionBar.setHomeAsUpIndicator(R.drawable.close_white);
            }
        }
    }

    /**
     * Restarts polling: any queued poll is removed first, so only one poll runnable is pending at
     * a time, and then a new one runs after 500 ms.
     */
    private void schedulePoll() {
        cancelPoll();
        pollRunnable = new FragmentRefreshRunnable(this);
        handler.postDelayed(pollRunnable, 500);
    }

    /**
     * One poll step. checkAllCompleted returns false when a host that just ended has failed, and
     * that is passed on as hasErrors. While the run is unfinished, the same pollRunnable is posted
     * again for another 500 ms. Once the run is finished, the reference is dropped so cancelPoll
     * has nothing left to remove.
     */
    private void schedulePollIfNeeded() {
        boolean playSound = !checkAllCompleted();
        if (updateFinishedState(playSound)) {
            pollRunnable = null;
        } else {
            handler.postDelayed(pollRunnable, 500);
        }
    }

    private void cancelPoll() {
        if (pollRunnable != null) {
            handler.removeCallbacks(pollRunnable);
            pollRunnable = null;
        }
    }

    /**
     * Replaces any pending connection check with one for hostId that runs after 100 ms.
     */
    private void scheduleConnectionCheck(int hostId) {
        if (connectionCheckRunnable != null) {
            handler.removeCallbacks(connectionCheckRunnable);
            connectionCheckRunnable = null;
        }
        connectionCheckRunnable = new FragmentIndexRunnable(this, hostId);
        handler.postDelayed(connectionCheckRunnable, 100);
    }

    /**
     * Arguments for the path that writes the script into existing sessions, listed by id under
     * active_connections.
     */
    public static SnippetRunFragment newInstance(SnippetItem snippet, ArrayList<Integer> activeConnections) {
        Bundle args = new Bundle();
        args.putIntegerArrayList("active_connections", activeConnections);
        args.putParcelable("snippet_item", snippet);
        SnippetRunFragment fragment = new SnippetRunFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments for the path that opens a new snippet session per host. add_extension also turns
     * on polling, the summary text and the appended exit.
     */
    public static SnippetRunFragment newInstanceWithExtension(SnippetItem snippet,
                                                              boolean addExtension,
                                                              ArrayList<Integer> runningHosts) {
        Bundle args = new Bundle();
        args.putIntegerArrayList("running_hosts", runningHosts);
        args.putParcelable("snippet_item", snippet);
        args.putBoolean("add_extension", addExtension);
        SnippetRunFragment fragment = new SnippetRunFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void playSound(String resource) {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        Uri soundUri = Uri.parse("android.resource://" + getActivity().getPackageName() + resource);
        ringtone = RingtoneManager.getRingtone(getActivity(), soundUri);
        if (ringtone != null) {
            ringtone.play();
        }
    }

    /**
     * Scans started hosts that have not yet completed. A host ends when its result has an exit
     * status other than -1 while its session is open, and the session is then disconnected. A host
     * also ends when a result exists but the session is already gone, which counts as a failure.
     * Hosts without a result stay open. Returns false only if a host that ended during this call
     * failed; hosts completed earlier are not checked again.
     */
    private boolean checkAllCompleted() {
        boolean allSucceeded = true;

        for (final Integer id : startedIds) {
            if (!completedIds.contains(id)) {
                SnippetExecutionResult result = SessionManager.getInstance().getSnippetExecutionResult(id);
                TerminalSessionHandle handle = SessionManager.getInstance().getTerminalSession(id);

                if (handle != null && result != null) {
                    int status = result.getStatus();
                    // -1: no exit status yet
                    if (status != -1) {
                        completedIds.add(id);
                        SessionManager.getInstance().disconnectTerminalSession(id);
                        refreshConnections();

                        if (status != 0) {
                            allSucceeded = false;
                        }
                    }
                } else if (result != null) {
                    completedIds.add(id);
                    refreshConnections();
                    allSucceeded = false;
                }
            }

            // The summary is rebuilt once per started host; with no started hosts it is not
            // rebuilt at all.
            updateSummary();
        }

        return allSucceeded;
    }

    /**
     * The error sound plays whenever hasErrors is true, even if the run is not finished yet. While
     * visible, the run stays open until every queued host has started and completed. When not visible, it is
     * finished at once. Returns true once finished.
     */
    private boolean updateFinishedState(boolean hasErrors) {
        if (hasErrors) {
            playSound("/raw/error");
        }

        // Example: 3 started, 2 completed, empty queue and visible gives 2 < 3, so the run is not
        // finished yet.
        if (isVisible() && (completedIds.size() < startedIds.size() || !pendingHosts.isEmpty())) {
            return false;
        }

        showDoneButtonIfHidden();

        // The title and the success sound depend on the snippet_item argument; without it the run
        // still counts as finished.
        if (getArguments().containsKey("snippet_item")) {
            snippetItem = getArguments().getParcelable("snippet_item");
            if (snippetItem != null) {
                String title = snippetItem.getTitle();
                if (TextUtils.isEmpty(title)) {
                    title = snippetItem.getScript();
                }
                ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                if (actionBar != null) {
                    String format = cancelled ? "'%s' cancelled" : "'%s' completed";
                    actionBar.setTitle(String.format(Locale.ENGLISH, format, title));
                }
            }

            // The success sound plays only for an error-free, uncancelled run that lasted at least
            // 15 seconds; shorter runs finish silently.
            if (!hasErrors && !cancelled && isLongRun()) {
                playSound("/raw/success");
            }
        }

        return true;
    }

    /**
     * The switcher holds the cancel and done buttons. Showing the next view only when it is the
     * done button swaps cancel for done, and the check stops a second call from swapping back.
     */
    private void showDoneButtonIfHidden() {
        if (buttonsSwitcher != null && buttonsSwitcher.getNextView().equals(doneButton)) {
            buttonsSwitcher.showNext();
        }
    }

    /**
     * Counts completed hosts whose result has a non-zero status, then builds text such as "3 of 5
     * completed, 2 errors", using "error" when the count is exactly one.
     */
    private void updateSummary() {
        int errorCount = 0;

        for (Integer id : startedIds) {
            SnippetExecutionResult result = SessionManager.getInstance().getSnippetExecutionResult(id);
            if (completedIds.contains(id) && result != null && result.getStatus() != 0) {
                errorCount++;
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append(completedIds.size()).append(" of ").append(runningHosts.size()).append(" completed");

        if (errorCount > 0) {
            sb.append(", ").append(errorCount).append(" error");
            if (errorCount > 1) {
                sb.append("s");
            }
        }

        summaryStatus.setText(sb.toString());
    }

    /**
     * Relies on hostId being the head of pendingHosts. runNextHost removes only hosts it cannot
     * start, and removal of a started host happens here.
     */
    private void openConnection(int hostId) {
        // The host is tracked before the queue head is dropped; the connection check then decides
        // when the next host may start.
        startedIds.add(hostId);
        activeConnections.add(SessionManager.getInstance().getActiveConnection(hostId));
        pendingHosts.remove(0);
        scheduleConnectionCheck(hostId);
    }

    /**
     * While the host is still connecting, the same check is posted again after 100 ms. Any other
     * state, including a missing connection, clears the check and moves on to the next queued
     * host, so hosts connect one after another.
     */
    private void startConnectionWaiting(int hostId) {
        ActiveConnection connection = SessionManager.getInstance().getActiveConnection(hostId);
        if (connection != null && connection.getConnectionStatus() == ConnectionStatus.connecting) {
            handler.postDelayed(connectionCheckRunnable, 100);
        } else {
            connectionCheckRunnable = null;
            runNextHost();
        }
    }

    /**
     * Walks the queue until one host can start. A host missing from the database, or one with no
     * SSH properties even after its group's SSH config is applied, is dropped and the next host is
     * tried. Recursion depth grows with each unusable host in a row.
     */
    private void runNextHost() {
        if (pendingHosts.isEmpty()) {
            return;
        }
        // The head is left in the queue until openConnection removes it, unless it cannot start.
        final Integer hostId = pendingHosts.get(0);
        Host host = App.getInstance().getHostDBAdapter().getHostById(hostId.longValue());
        if (host != null) {
            if (host.getSshProperties() == null) {
                // Group config is applied only when the host's group id is not 0 and that group
                // has an SSH config id.
                long groupId = host.getGroup().getIdInDatabase();
                if (groupId != 0) {
                    GroupDBModel group = App.getInstance().getGroupDBAdapter().getItemByLocalId(groupId);
                    if (group != null && group.getSshConfigId() != null) {
                        HostPropertiesHelper.applyGroupConfig(host);
                    }
                }
            }
            if (host.getSshProperties() != null) {
                startSnippetSession(host, new IntCallbackForwarder(this));
                return;
            }
        }
        pendingHosts.remove(0);
        runNextHost();
    }

    /**
     * Works on a copy of the snippet, so appending " ; exit" for add_extension leaves snippetItem
     * unchanged; the exit makes the remote shell end after the script. The session is started
     * without showing the terminal, and not at all when the fragment has no activity.
     */
    private void startSnippetSession(Host host, HistoryPositionCallback callback) {
        SnippetItem copy = new SnippetItem(snippetItem);
        if (getArguments() != null && getArguments().getBoolean("add_extension", false)) {
            copy.setScript(copy.getScript() + " ; exit");
        }
        host.getSafeSshProperties().setStartupSnippet(copy);
        host.getSafeSshProperties().setNeedShowTerminal(false);
        Context context = getActivity();
        if (context != null) {
            TerminalConnectionManager.startSnippetTerminalSession(context.getApplicationContext(), host, callback, true);
        }
    }

    private void startRun(List<Integer> targets) {
        // The start time is taken before any host starts, so isLongRun measures the whole run from
        // here.
        startTimeMillis = Calendar.getInstance().getTimeInMillis();
        playSound("/raw/trigger_snippet_run");
        pendingHosts.addAll(targets);
        runNextHost();
    }

    /**
     * True once at least 15000 ms have passed since startRun: started at 10000 with now at 26000
     * gives 16000, so the result is true.
     */
    private boolean isLongRun() {
        return (Calendar.getInstance().getTimeInMillis() - startTimeMillis) >= 15000;
    }

    /**
     * Disconnects every started session that has not completed and marks the run cancelled. It
     * then collects final results and passes hasErrors as true, so the error sound always plays on
     * cancel. The activity finishes whether or not updateFinishedState reported the run as
     * finished.
     */
    private void cancelRun() {
        for (Integer id : startedIds) {
            if (!completedIds.contains(id) && SessionManager.getInstance().getTerminalSession(id) != null) {
                SessionManager.getInstance().disconnectTerminalSession(id);
            }
        }
        cancelled = true;

        checkAllCompleted();
        if (updateFinishedState(true)) {
            cancelPoll();
        }

        if (snippetItem != null) {
            String label = snippetItem.getTitle();
            if (TextUtils.isEmpty(label)) {
                label = snippetItem.getScript();
            }
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(String.format(Locale.ENGLISH, "'%s' cancelled", label));
            }
        }

        finishActivity(null);
    }

    private void finishActivity(View anchor) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * No dialog is shown when the fragment has no context.
     */
    private void showPopupMenu(View anchor) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        CloseSnippetRunDialog dialog = new CloseSnippetRunDialog(context,
                new ViewChoiceListener(this, anchor));
        dialog.show();
    }

    /**
     * Inflates the panel with attachToRoot set to true, so the returned view is the parent and the
     * lookups search the whole bottom bar.
     */
    private void addBottomPanel(LayoutInflater inflater, ViewGroup parent) {
        View panel = inflater.inflate(R.layout.snippet_processing_action_panel, parent, true);
        summaryStatus = (TextView) panel.findViewById(R.id.snippet_summary_status);
        buttonsSwitcher = (ViewSwitcher) panel.findViewById(R.id.buttons_switcher);
        panel.findViewById(R.id.cancel_snippet_execution).setOnClickListener(new FragmentClickListener(this));
        doneButton = panel.findViewById(R.id.done_snippet_execution);
        doneButton.setOnClickListener(new FragmentDeleteClickListener(this));
    }

    public void refreshStatus() {
        schedulePollIfNeeded();
    }

    public void handleActionCallback(View view, int id) {
        onActionSelected(view, id);
    }

    public void addStartedConnectionPublic(int hostId) {
        openConnection(hostId);
    }

    public void waitForConnectionPublic(int hostId) {
        startConnectionWaiting(hostId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Posts an event asking for the bottom bar to be hidden while this screen is shown.
        EventBusProvider.getInstance().post(new BottomBarVisibilityEvent(false));

        View result = super.onCreateView(inflater, container, savedInstanceState);
        result.findViewById(R.id.quick_connect_cli_layout).setVisibility(View.GONE);

        int side = (int) getResources().getDimension(R.dimen.recycler_snippets_padding_right_left);
        int top = (int) getResources().getDimension(R.dimen.recycler_padding_top);
        int bottom = (int) getResources().getDimension(R.dimen.recycler_padding_top);
        // add_extension decides both the extra row details in the adapter and whether the summary
        // text is shown.
        boolean showExtra = getArguments() != null && getArguments().getBoolean("add_extension", false);

        recyclerView.setPadding(side, top, side, bottom);
        adapter.setShowExtra(showExtra);

        // Without snippet_item no bottom panel is added, and summaryStatus, buttonsSwitcher and
        // doneButton stay null.
        if (getArguments().containsKey("snippet_item")) {
            snippetItem = getArguments().getParcelable("snippet_item");
            ViewGroup bottomBar = (ViewGroup) result.findViewById(R.id.terminals_container_bottom_panel);
            addBottomPanel(inflater, bottomBar);

            if (!showExtra) {
                summaryStatus.setVisibility(View.GONE);
            }
        }

        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (snippetItem != null) {
            String title = snippetItem.getTitle();
            if (TextUtils.isEmpty(title)) {
                title = snippetItem.getScript();
            }
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            // The title is set by a runnable posted to the list view, so it runs later on the UI
            // thread rather than inside this call.
            recyclerView.post(new ActionBarTitleRunnable(actionBar, title));
        }

        // running_hosts selects the new-session path; otherwise runningHosts stays empty and the
        // script is sent into existing sessions.
        if (getArguments() != null && getArguments().containsKey("running_hosts")) {
            runningHosts = getArguments().getIntegerArrayList("running_hosts");
            if (runningHosts == null) {
                runningHosts = new ArrayList<>();
            }
            startRun(runningHosts);
        } else {
            runningHosts = new ArrayList<>();
            restoreConnections();
        }
    }

    private void restoreConnections() {
        if (getArguments() != null && getArguments().containsKey("active_connections")) {
            // With execute set, a carriage return follows the script so the shell runs it; without
            // it the text is only typed in.
            String newline = snippetItem.isExecute() ? "\r" : "";

            ArrayList<Integer> restored = getArguments().getIntegerArrayList("active_connections");
            if (restored != null) {
                // Only ids that still have an active connection are tracked and counted as
                // started. The script is written only to those whose terminal session exists.
                for (Integer id : restored) {
                    ActiveConnection connection = SessionManager.getInstance().getActiveConnection(id);
                    if (connection != null) {
                        startedIds.add(id);
                        activeConnections.add(connection);

                        TerminalSessionHandle handle = SessionManager.getInstance().getTerminalSession(id);
                        if (handle != null) {
                            handle.write(snippetItem.getScript() + newline);
                        }
                    }
                }
            }
        }
    }

    /**
     * Dialog choice 0 only closes the screen; choice 1 cancels all running sessions first.
     */
    private void onActionSelected(View anchor, int id) {
        if (id == 0) {
            finishActivity(anchor);
        } else if (id == 1) {
            cancelRun();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling runs only on the add_extension path, where sessions end through the appended
        // exit.
        if (getArguments() != null && getArguments().getBoolean("add_extension", false)) {
            schedulePoll();
        }
    }

    @Override
    public void onPause() {
        // Polling stops while the fragment is paused; onResume starts it again.
        if (pollRunnable != null) {
            handler.removeCallbacks(pollRunnable);
            pollRunnable = null;
        }
        super.onPause();
    }

    @Override
    protected List<ActiveConnection> getActiveConnections() {
        return activeConnections;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item the base class does not handle goes to onNavigateBack and is reported as
        // handled.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        onNavigateBack();
        return true;
    }

    @Override
    public void onTerminalClosed(int position) {
        super.onTerminalClosed(position);
        // A closed terminal may end a host's run, so results are collected at once instead of
        // waiting for the next poll; polling is cancelled once the run is finished.
        boolean allDone = checkAllCompleted();
        if (updateFinishedState(!allDone)) {
            cancelPoll();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem closeAll = menu.findItem(R.id.close_all_connections);
        if (closeAll != null) {
            closeAll.setVisible(false);
        }

        MenuItem serialConnect = menu.findItem(R.id.serial_connect);
        if (serialConnect != null) {
            serialConnect.setVisible(false);
        }

        MenuItem serialConnectPromo = menu.findItem(R.id.serial_connect_promo);
        if (serialConnectPromo != null) {
            serialConnectPromo.setVisible(false);
        }
    }

    @Override
    protected TerminalsAdapter createAdapter() {
        return super.createAdapter();
    }

    @Override
    public void onItemClick(int position, ItemClickListener callback) {
        // Taps on completed hosts, or on hosts without a live session, do nothing; otherwise that
        // session's terminal is opened.
        int hostId = (int) connections.get(position).connection.getId();
        if (completedIds.contains(hostId)) {
            return;
        }
        SessionManager sessionManager = SessionManager.getInstance();
        int connectionId = (int) connections.get(position).connection.getId();
        TerminalSessionHandle handle = sessionManager.getTerminalSession(connectionId);
        if (handle == null) {
            return;
        }
        TerminalConnectionManager.openActiveTerminalSession(getContext(), connectionId);
    }

    public boolean onItemAction(int position, ItemClickListener callback) {
        return false;
    }

    @Override
    public boolean onItemLongClick(int position, Point touchPoint, ItemClickListener callback) {
        return false;
    }

    /**
     * Ignored when the fragment is not visible. While the done button is still waiting to be
     * shown, meaning the run is unfinished, going back asks through the dialog; after that it
     * simply closes the screen.
     */
    public void onNavigateBack() {
        if (!isVisible()) {
            return;
        }

        if (buttonsSwitcher != null && buttonsSwitcher.getNextView().equals(doneButton)) {
            showPopupMenu(null);
        } else {
            finishActivity(null);
        }
    }
}
