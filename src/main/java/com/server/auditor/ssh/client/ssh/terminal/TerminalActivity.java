/*
 * Ties the terminal pager, its tab controller, the drawer side panel and the additional keyboard
 * together. onCreate wires them in order, then showSessions refreshes the adapter, selects a tab
 * by session id and calls showTabs, which passes the shown session to the tabs, the side panel and
 * the event bus. onCreate and onNewIntent choose the tab from the intent, while
 * onConnectionsChanged keeps the tab already shown. It is called from the bus between onStart and
 * onStop and directly on restart. The screen finishes as soon as the adapter's update returns
 * false.
 */
package com.server.auditor.ssh.client.ssh.terminal;

import android.content.Intent;
import android.content.res.Configuration;
import java.net.URI;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;

import androidx.viewpager.widget.ViewPager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.events.connections.ConnectionsChangedEvent;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.MoreKeyboardManager;
import com.server.auditor.ssh.client.ssh.terminal.completion.CompletionAdapter;
import com.server.auditor.ssh.client.ssh.terminal.completion.CompletionPopup;
import com.server.auditor.ssh.client.ssh.terminal.listeners.TerminalTabController;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.DrawerSidePanelManager;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SessionSwitchedEvent;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SidePanelFragment;
import com.server.auditor.ssh.client.utils.EventBusProvider;
import com.valmenex.termius.libtermius.wrappers.SessionManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import terminal.theme.ColorSchemes;

/**
 * The terminal screen: the live terminal sessions in tabs, opened on the session whose id comes
 * with the intent ("parameter_history"); it follows sessions opening and closing, and closes
 * when none is left. Each tab's menu clones, recolours, renames or closes its session. The additional keyboard under the terminal types into the session shown.
 * The side panel (a drawer) shows its current page for the session shown when it opens.
 * What is typed is offered completions in a popup over the terminal.
 */
public class TerminalActivity extends AppCompatActivity {
    /**
     * Holds an int session id; when it is missing, -1 is read and no tab is chosen.
     */
    public static final String EXTRA_SESSION_ID = "parameter_history";

    private TerminalPagerAdapter terminalFragmentViewPagerAdapter;
    private ViewPager viewPager;
    private TerminalTabController tabController;
    ListView additionalKeyboardLayout;
    MoreKeyboardManager moreKeyboardManager;
    private DrawerLayout drawerLayout;
    private DrawerSidePanelManager sidePanelManager;
    private SidePanelFragment sidePanel;
    TerminalActivityViewModel terminalActivityViewModel;
    CompletionAdapter completionAdapter;
    CompletionPopup completionPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terminal_activity);
        // The completion adapter and popup are built on the view model's list, so the options
        // shown outlive re-creation of the activity.
        terminalActivityViewModel = new ViewModelProvider(this).get(TerminalActivityViewModel.class);
        completionAdapter = new CompletionAdapter(terminalActivityViewModel.getCompletionList());
        completionPopup = new CompletionPopup(this, completionAdapter);
        viewPager = findViewById(R.id.terminal_view_pager);
        terminalFragmentViewPagerAdapter = new TerminalPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(terminalFragmentViewPagerAdapter);
        tabController = new TerminalTabController((ViewGroup) findViewById(R.id.terminal_root), terminalFragmentViewPagerAdapter);
        // This runs after the pager has its adapter, so the tab controller builds its tabs from
        // that adapter.
        tabController.setupWithPagerSafely(viewPager);
        // The quick-connect button opens quick connect in the main window, as the home-screen widget does.
        tabController.setQuickConnectClickListener(view -> startActivity(new Intent(this, SshNavigationDrawerActivity.class)
                .setAction(SshNavigationDrawerActivity.ACTION_OPEN_QUICK_CONNECT)));
        // Swiping to another tab re-runs showTabs, so the colours, the side panel and the session
        // event follow the tab shown.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTabs();
            }
        });
        drawerLayout = findViewById(R.id.terminal_drawer_layout);
        // The drawer listener reads sidePanel when the drawer opens, and by then the field has
        // been assigned a few lines below.
        sidePanelManager = new DrawerSidePanelManager(this, view -> drawerLayout.closeDrawers(), drawerLayout,
                new DrawerLayout.SimpleDrawerListener() {
                    @Override
                    public void onDrawerOpened(View drawerView) {
                        sidePanel.showCurrentPanel();
                    }
                });
        sidePanel = new SidePanelFragment();
        sidePanel.setPanelManager(sidePanelManager);
        // The transaction is committed asynchronously, so the side panel's views exist only after
        // a later pass of the main thread.
        getSupportFragmentManager().beginTransaction().replace(R.id.terminal_side_panel, sidePanel).commit();
        additionalKeyboardLayout = findViewById(R.id.additional_keyboard);
        // The supplier looks the session up on each call, so the keys go to whichever tab is shown
        // at that moment, or nowhere (null) when no fragment sits at the current position.
        moreKeyboardManager = new MoreKeyboardManager(this, additionalKeyboardLayout, () -> {
            TerminalFragment shown = terminalFragmentViewPagerAdapter.getTerminalFragment(viewPager.getCurrentItem());
            return shown != null ? SessionManager.getInstance().getTerminalSession(shown.getSessionPosition()) : null;
        });
        // One call with the current configuration installs the keyboard layout listener at start,
        // not only after a later configuration change. It must follow the lookup of
        // additionalKeyboardLayout.
        onConfigurationChanged(getResources().getConfiguration());
        // This may finish the activity at once when the adapter has no session to show.
        showSessions(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored so that later getIntent calls return it and not the one the
        // activity started with.
        setIntent(intent);
        showSessions(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A new global layout listener is added on every call and is given the width the keyboard
        // has at the time of the call.
        additionalKeyboardLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new AdditionalKeyboardLayoutListener(additionalKeyboardLayout.getWidth(), this, newConfig));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events arrive only between onStart and onStop.
        EventBusProvider.getInstance().register(this);
        // The terminal settings' "Keep the screen on" holds the screen on while the terminal shows.
        if (AppSettings.getInstance().getPreferences().getBoolean(getString(R.string.settings_key_prevent_sleep), false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** Sessions closed while the screen was stopped (its event subscription is off then) leave it now. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Passing null is safe because onConnectionsChanged never reads its event.
        onConnectionsChanged(null);
    }

    @Override
    protected void onStop() {
        EventBusProvider.getInstance().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionsChanged(ConnectionsChangedEvent event) {
        // The intent is rebuilt with the shown tab's session id, so the same session stays
        // selected after the update if it still exists. If it is gone, no position is found and
        // the pager keeps its current item.
        int current = viewPager.getCurrentItem();
        TerminalFragment shown = terminalFragmentViewPagerAdapter.getTerminalFragment(current);
        Intent intent = new Intent();
        if (shown != null) {
            intent.putExtra(EXTRA_SESSION_ID, shown.getSessionPosition());
        }
        showSessions(intent);
    }

    private void showSessions(Intent intent) {
        // When the update returns false the activity finishes, and the return keeps the pager from
        // being touched afterwards.
        if (!terminalFragmentViewPagerAdapter.update()) {
            finish();
            return;
        }
        // With an extra of 7 and session 7 in the third tab, the position is 2. A missing extra
        // gives -1, and only a non-negative position moves the pager.
        int position = terminalFragmentViewPagerAdapter.getPositionOfSession(intent.getIntExtra(EXTRA_SESSION_ID, -1));
        if (position >= 0) {
            viewPager.setCurrentItem(position);
        }
        // The tabs are refreshed even when no position was found, because the update may have
        // added or removed tabs.
        showTabs();
    }

    /** The tabs' titles and menus, the shown tab in its session's colours. */
    private void showTabs() {
        tabController.updateTabIndicators();
        TerminalFragment shown = terminalFragmentViewPagerAdapter.getTerminalFragment(viewPager.getCurrentItem());
        ActiveConnection connection = shown != null ? shown.getConnection() : null;
        // Without a tab or a connection, only the tab indicators are updated, and the colours,
        // side panel and event stay as they were.
        if (connection != null) {
            tabController.applyColorScheme(ColorSchemes.findScheme(connection.getColorScheme()));
            sidePanelManager.setHostId(shown.getSessionPosition());
            sidePanelManager.setConnection(connection);
            // The event is posted every time showTabs runs, not only when the session changes.
            EventBusProvider.getInstance().post(new SessionSwitchedEvent(shown.getSessionPosition(), connection));
        }
    }

    public TerminalPagerAdapter getTerminalFragmentViewPagerAdapter() {
        return terminalFragmentViewPagerAdapter;
    }

    /** The address of the session shown, as ssh://user@host:port. */
    public URI getActiveConnectionUri() {
        // This returns null when no tab is shown or the tab has no connection.
        TerminalFragment shown = terminalFragmentViewPagerAdapter.getTerminalFragment(viewPager.getCurrentItem());
        ActiveConnection connection = shown != null ? shown.getConnection() : null;
        return connection != null ? connection.getUri() : null;
    }
}
