/*
 * Two-page target chooser for running a snippet: page 0 holds a run-snippet fragment for hosts and
 * page 1 a targets fragment for terminals, both built in the constructor so setSnippet works
 * before any view exists. A bottom panel carries a close-after-run switch and a button panel whose
 * run button both pages share; the page listener moves that button between the children and
 * rebuilds or clears the panel for each page. The children show and hide the button panel through
 * HostsPickerCallback. The tab layout belongs to the activity and is shown only between onStart
 * and onStop.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.closerun.SnippetTargetsFragment;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks;

import java.util.ArrayList;
import java.util.List;

public final class SnippetPagerFragment extends Fragment implements ConnectionCallbacks {
    private View buttonPanelView;
    private LinearLayout bottomPanel;
    private HostsPickerCallback hostsCallback;
    private final RunSnippetFragment hostsFragment;
    private PageChangeListener pageListener;
    private ViewPager pager;
    private SelectionListener selectionListener;
    private View switchView;
    private TabLayout tabLayout;
    private final SnippetTargetsFragment terminalsFragment;

    /**
     * Handed to both children, which report the chosen host ids and selection toggles through it.
     */
    public interface SelectionListener {
        void onHostsChosen(ArrayList<Integer> arrayList);

        void onSelectionToggled(boolean enabled, ArrayList<Integer> arrayList);
    }

    public SnippetPagerFragment() {
        this.hostsFragment = new RunSnippetFragment();
        this.terminalsFragment = new SnippetTargetsFragment();
        this.pageListener = new PageChangeListener();
        this.hostsCallback = new HostsPickerCallback();
    }

    /**
     * Must be called before onCreateView: the value is passed into both children while the panels
     * are built, and a later call does not reach them.
     */
    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setSnippet(SnippetItem snippet) {
        this.terminalsFragment.setSnippetItem(snippet);
        this.hostsFragment.setSnippet(snippet);
    }

    @Override
    public int getTitleResId() {
        return R.string.choose_target;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.view_pager_fragment, container, false);
        setupPanels(view, inflater);
        attachTabLayout();
        return view;
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int state) {
            // Page 0 is the hosts list, the other page is the terminals list
            if (state == 0) {
                // Index 0 puts the switch back at the top, since leaving this page removed every
                // panel view; the run and restore buttons are then bound to the hosts fragment
                // again after the terminals page had taken the run button.
                SnippetPagerFragment.this.bottomPanel.addView(SnippetPagerFragment.this.switchView, 0);
                SnippetPagerFragment.this.bottomPanel.setVisibility(View.VISIBLE);
                SnippetPagerFragment.this.terminalsFragment.hideSelection();
                SnippetPagerFragment.this.hostsFragment.setButtons((Button) SnippetPagerFragment.this.buttonPanelView.findViewById(R.id.run_snippet), (Button) SnippetPagerFragment.this.buttonPanelView.findViewById(R.id.restore_previous_selection));
                return;
            }
            // Leaving the hosts page collapses its search, empties and hides the bottom panel and
            // clears its selection, then gives the shared run button to the terminals fragment.
            SnippetPagerFragment.this.hostsFragment.collapseSearch();
            SnippetPagerFragment.this.bottomPanel.removeAllViews();
            SnippetPagerFragment.this.bottomPanel.setVisibility(View.GONE);
            SnippetPagerFragment.this.hostsFragment.clearSelection();
            SnippetPagerFragment.this.terminalsFragment.bindRunButton((Button) SnippetPagerFragment.this.buttonPanelView.findViewById(R.id.run_snippet));
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int position) {
        }
    }

    private void setupPanels(View view, LayoutInflater inflater) {
        this.bottomPanel = (LinearLayout) view.findViewById(R.id.container_bottom_panel);
        // Both panels are inflated with attachToRoot false so they can be added and removed later;
        // only the switch is attached now, and the button panel waits for showBottomContainer.
        this.switchView = inflater.inflate(R.layout.switch_executor_layout, this.bottomPanel, false);
        this.buttonPanelView = inflater.inflate(R.layout.button_snippet_executor_layout, this.bottomPanel, false);
        this.bottomPanel.addView(this.switchView);
        // These binders read views from both inflated panels, so they run after the inflations;
        // the hosts fragment binds the run button second, matching page 0 as the starting page.
        bindTerminalControls();
        bindExecutionControls();
        List<Fragment> arrayList = new ArrayList<>();
        // List order fixes the page index, hosts at 0 and terminals at 1, matching the adapter's
        // titles and the page listener's check.
        arrayList.add(this.hostsFragment);
        arrayList.add(this.terminalsFragment);
        this.pager = (ViewPager) view.findViewById(R.id.view_pager);
        SnippetPagerAdapter adapter = new SnippetPagerAdapter(getChildFragmentManager());
        adapter.setFragments(arrayList);
        this.pager.setAdapter(adapter);
    }

    private void bindExecutionControls() {
        this.hostsFragment.setPresenter(this.hostsCallback);
        View executionSwitcher = this.switchView.findViewById(R.id.execution_switcher);
        this.hostsFragment.setCloseAfterRunSwitch((SwitchCompat) executionSwitcher);
        View runButton = this.buttonPanelView.findViewById(R.id.run_snippet);
        View restoreSelectionButton = this.buttonPanelView.findViewById(R.id.restore_previous_selection);
        this.hostsFragment.setButtons((Button) runButton, (Button) restoreSelectionButton);
        this.hostsFragment.setRunCallback(this.selectionListener);
    }

    private void bindTerminalControls() {
        this.terminalsFragment.setDialog(this.hostsCallback);
        SnippetTargetsFragment snippetTargetsFragment = this.terminalsFragment;
        View findViewById = this.buttonPanelView.findViewById(R.id.run_snippet);
        snippetTargetsFragment.bindRunButton((Button) findViewById);
        this.terminalsFragment.setCallback(this.selectionListener);
    }

    private void attachTabLayout() {
        // Looked up in the activity, not this fragment's view, so the hosting activity's layout
        // must contain it; without it the cast yields null and setupWithViewPager throws.
        View findViewById = getActivity().findViewById(R.id.tabLayout);
        TabLayout tabLayout = (TabLayout) findViewById;
        this.tabLayout = tabLayout;
        tabLayout.setupWithViewPager(this.pager);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.tabLayout.setVisibility(View.VISIBLE);
        // Every start resets the pager to the hosts page, with the listener attached first so a
        // return from the terminals page puts the hosts page's bottom panel back.
        this.pager.addOnPageChangeListener(this.pageListener);
        this.pager.setCurrentItem(0);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Undoes onStart, so a stopped fragment neither shows the shared tabs nor reacts to page
        // changes.
        this.tabLayout.setVisibility(View.GONE);
        this.pager.removeOnPageChangeListener(this.pageListener);
    }

    private class HostsPickerCallback implements HostSelectionCallback {

        @Override
        public void showBottomContainer() {
            // The button panel is added and the bottom panel made visible only while no view with
            // this id sits under the bottom panel.
            if (SnippetPagerFragment.this.bottomPanel.findViewById(R.id.bottom_snippet_container) == null) {
                SnippetPagerFragment.this.bottomPanel.setVisibility(View.VISIBLE);
                SnippetPagerFragment.this.bottomPanel.addView(SnippetPagerFragment.this.buttonPanelView);
            }
        }

        @Override
        public void onDismiss() {
            // Removes the button panel, then hides the bottom panel only if nothing is left; on
            // the hosts page the switch remains, so the panel stays visible.
            if (SnippetPagerFragment.this.bottomPanel.getChildCount() > 0) {
                SnippetPagerFragment.this.bottomPanel.removeView(SnippetPagerFragment.this.buttonPanelView);
            }
            if (SnippetPagerFragment.this.bottomPanel.getChildCount() == 0) {
                SnippetPagerFragment.this.bottomPanel.setVisibility(View.GONE);
            }
        }
    }
}
