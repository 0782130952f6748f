/*
 * Side-panel fragment that pages between a snippets list and a command-history list and keeps a
 * shared bottom switcher in step with them. Callers set the history list, connection type and the
 * insert and send listeners first. onCreate builds both pages from those fields, so later changes
 * to the listeners or the history list never reach the pages. onCreateView wires the pager to the
 * activity's tab layout and the execute switch to its stored preference. onStart and onStop add
 * and remove the page listener and show or hide the tabs, while event-bus messages keep the tab
 * state and the switcher current.
 */
package com.server.auditor.ssh.client.ssh.terminal.history.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.models.connections.ConnectionType;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SessionLifecycleListener;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SnippetActionListener;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SessionSwitchedEvent;
import com.server.auditor.ssh.client.utils.EventBusProvider;
import com.server.auditor.ssh.client.welcome.slides.SlidesPagerAdapter;
import com.server.auditor.ssh.client.widget.ScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

public class CommandsFragment extends Fragment implements SessionLifecycleListener {
    private View bottomSwitcher;
    private ConnectionType connectionType;
    /**
     * Limits the SftpOpenedEvent post to the first resume of this instance, not later returns to
     * the foreground.
     */
    private boolean firstResume = true;
    private List<String> historyCommands;
    private SnippetActionListener insertListener;
    private PageChangeListener pageListener;
    /**
     * Holds the snippets page at index 0 and the history page at index 1; showTabVisibility and
     * onPageSelected map positions using that order.
     */
    private List<SessionLifecycleListener> pages;
    private SnippetActionListener sendListener;
    private SnippetsFragment snippetsPage;
    private CommandHistoryFragment sftpPage;
    private TabLayout tabLayout;
    private ScrollableViewPager viewPager;

    /**
     * Registered only between onStart and onStop, so page changes while stopped trigger no resets.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        private PageChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        /**
         * Clears the history page state and recomputes the bottom switcher for page position. For index 1
         * it also clears the snippets search.
         */
        @Override
        public void onPageSelected(int position) {
            // The history page is reset on every page change, whichever page is selected.
            if (CommandsFragment.this.sftpPage != null) {
                CommandsFragment.this.sftpPage.resetState();
            }
            CommandsFragment.this.showTabVisibility(position);
            // With only two pages, position 1 means the view moved from the snippets page to the
            // history page, so the snippets search filter is cleared as that page leaves view.
            if (position == 1) {
                CommandsFragment.this.snippetsPage.resetSearch();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    }

    /**
     * Telnet disables the last tab, locks swiping and animates back to page 0; ssh re-enables
     * both. A null type, any other type, or fewer than two tab views leaves the tab and pager as
     * they were.
     */
    private void updateTabVisibility() {
        if (this.tabLayout.getChildCount() > 0) {
            // The TabLayout's first child is the container of the tab views, so its children are
            // the individual tabs.
            ViewGroup viewGroup = (ViewGroup) this.tabLayout.getChildAt(0);
            if (viewGroup.getChildCount() > 1) {
                // The last tab is only available for SSH connections
                View childAt = viewGroup.getChildAt(viewGroup.getChildCount() - 1);
                ConnectionType connectionType = this.connectionType;
                if (connectionType != null) {
                    switch (connectionType) {
                        case telnet:
                            childAt.setEnabled(false);
                            this.viewPager.disableScroll();
                            this.viewPager.setCurrentItem(0, true);
                            return;
                        case ssh:
                            childAt.setEnabled(true);
                            this.viewPager.enableScroll();
                            return;
                        default:
                            return;
                    }
                }
            }
        }
    }

    @Override // com.server.auditor.ssh.client.ssh.terminal.sidepanel.SessionLifecycleListener
    public boolean canScrollHorizontally(int direction) {
        ScrollableViewPager scrollableViewPager = this.viewPager;
        // Returns false until onCreateView has created the pager.
        return scrollableViewPager != null ? scrollableViewPager.canScrollHorizontally(direction) : false;
    }

    @org.greenrobot.eventbus.Subscribe
    public void actionViewVisabilityObserver(ActionViewVisibilityEvent event) {
        // While an action view is shown the switcher is hidden on any page; when it goes away,
        // visibility is worked out again for the current page rather than restored.
        if (event.isVisible()) {
            this.bottomSwitcher.setVisibility(View.GONE);
        } else {
            showTabVisibility(this.viewPager.getCurrentItem());
        }
    }

    public void setHistoryCommands(List<String> list) {
        this.historyCommands = list;
    }

    public void setConnectionType(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public void setSendListener(SnippetActionListener snippetActionListener) {
        this.sendListener = snippetActionListener;
    }

    public void setInsertListener(SnippetActionListener snippetActionListener) {
        this.insertListener = snippetActionListener;
    }

    /**
     * Shows the bottom switcher only when page position has items. Indices
     * other than 0 and 1 leave it untouched.
     */
    public void showTabVisibility(int position) {
        SnippetsFragment snippetsFragment;
        CommandHistoryFragment commandHistoryFragment;
        // The page is assigned inside the condition so the null check covers calls made before
        // onCreate. For example, position 0 with three snippets shows the bar, and with zero
        // snippets hides it.
        if (position == 0 && (snippetsFragment = this.snippetsPage) != null) {
            if (snippetsFragment.getSnippetsCount() > 0) {
                this.bottomSwitcher.setVisibility(View.VISIBLE);
            } else {
                this.bottomSwitcher.setVisibility(View.GONE);
            }
        }
        if (position == 1 && (commandHistoryFragment = this.sftpPage) != null) {
            if (commandHistoryFragment.getHistoryCount() > 0) {
                this.bottomSwitcher.setVisibility(View.VISIBLE);
            } else {
                this.bottomSwitcher.setVisibility(View.GONE);
            }
        }
    }

    @Override // com.server.auditor.ssh.client.ssh.terminal.sidepanel.SessionLifecycleListener
    public int getTitleResId() {
        return R.string.snippets_title;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        // The pages are built before super.onCreate and capture insertListener, sendListener and
        // historyCommands as they are now. If the setters were not called first, nulls are passed
        // through.
        this.pages = new ArrayList<>(2);
        SnippetsFragment snippetsFragment = new SnippetsFragment();
        this.snippetsPage = snippetsFragment;
        snippetsFragment.setSnippetListener(this.insertListener);
        CommandHistoryFragment commandHistoryFragment = new CommandHistoryFragment();
        this.sftpPage = commandHistoryFragment;
        commandHistoryFragment.setSnippetListener(this.sendListener);
        this.sftpPage.setHistoryCommands(this.historyCommands);
        this.pages.add(this.snippetsPage);
        this.pages.add(this.sftpPage);
        super.onCreate(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // Paired with unregistration in onDestroyView, so the subscriber methods run only while
        // this view exists.
        EventBusProvider.getBus().register(this);
        View inflate = layoutInflater.inflate(R.layout.commands_fragment, viewGroup, false);
        this.viewPager = inflate.findViewById(R.id.commands_pager);
        SlidesPagerAdapter slidesPagerAdapter = new SlidesPagerAdapter(getChildFragmentManager());
        slidesPagerAdapter.setFragments(this.pages);
        this.viewPager.setAdapter(slidesPagerAdapter);
        // The tab layout lives in the hosting activity, not in this fragment's view, so
        // getActivity must be non-null here.
        this.tabLayout = getActivity().findViewById(R.id.tabLayout);
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.bottomSwitcher = inflate.findViewById(R.id.terminal_side_panel_bottom_switcher);
        SwitchCompat switchCompat = inflate.findViewById(R.id.execution_switcher);
        KeyValueRepository preferences = AppSettings.getInstance().getKeyValueRepository();
        // The switch starts from the stored execute preference, defaulting to true.
        // SwitchCheckedListener writes each toggle back under the same key that
        // SnippetPanelHelper.sendSnippet reads.
        switchCompat.setChecked(preferences.getBoolean("key_sidepanel_command_execute", true));
        switchCompat.setOnCheckedChangeListener(new SwitchCheckedListener(preferences));
        // Runs after setupWithViewPager has created the tab views, so the last tab it enables or
        // disables already exists.
        updateTabVisibility();
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        EventBusProvider.getBus().unregister(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        if (this.firstResume) {
            this.firstResume = false;
            // Posting defers the event until after the current callback returns instead of sending
            // it during resume.
            this.viewPager.post(ScrollOnResumeRunnable.INSTANCE);
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onSessionSwitched(SessionSwitchedEvent event) {
        // For example, moving from an SSH session to a telnet one disables the last tab and
        // returns the pager to page 0.
        setConnectionType(event.getConnection().getType());
        updateTabVisibility();
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        if (this.viewPager != null) {
            // A new listener is made each start and removed in onStop, so it is never registered
            // twice.
            PageChangeListener pageChangeListener = new PageChangeListener();
            this.pageListener = pageChangeListener;
            this.viewPager.addOnPageChangeListener(pageChangeListener);
        }
        getActivity().findViewById(R.id.tabLayout).setVisibility(View.VISIBLE);
    }

    @Override // androidx.fragment.app.Fragment
    public void onStop() {
        PageChangeListener pageChangeListener;
        ScrollableViewPager scrollableViewPager = this.viewPager;
        if (scrollableViewPager != null && (pageChangeListener = this.pageListener) != null) {
            scrollableViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        // Hides the activity's tab layout while this fragment is stopped; onStart shows it again.
        getActivity().findViewById(R.id.tabLayout).setVisibility(View.GONE);
        super.onStop();
    }

    @Override // com.server.auditor.ssh.client.ssh.terminal.sidepanel.SessionLifecycleListener
    public void resetState() {
        // Both pages are used without null checks, so this must only be called after onCreate.
        this.snippetsPage.resetSearch();
        this.sftpPage.resetState();
    }

    @Override // com.server.auditor.ssh.client.ssh.terminal.sidepanel.SessionLifecycleListener
    public void refresh() {
        // Unlike resetState, each page is null-checked, so a call before onCreate does nothing.
        SnippetsFragment snippetsFragment = this.snippetsPage;
        if (snippetsFragment != null) {
            snippetsFragment.refresh();
        }
        CommandHistoryFragment commandHistoryFragment = this.sftpPage;
        if (commandHistoryFragment != null) {
            commandHistoryFragment.refresh();
        }
    }
}
