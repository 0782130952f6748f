/*
 * Hosts the side panel and swaps its content per tab. showPanel asks the SidePanelController for a
 * content fragment, replaces content_frame with it, re-applies the panel width and sets the action
 * bar title from the content. Menu, hidden and focus calls are forwarded to the current content.
 * setPanelManager must run before onCreateView for the drawer to be attached, and before
 * showPanel, which otherwise returns false.
 */
package com.server.auditor.ssh.client.ssh.terminal.sidepanel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SessionLifecycleListener;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SidePanelController;
import com.server.auditor.ssh.client.subscription.PanelContentCallbacks;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;

import timber.log.Timber;

public class SidePanelFragment extends Fragment implements PanelContentCallbacks {

    private SidePanelController.SidePanelTab panelType;
    private SessionLifecycleListener currentContent;
    private ActionBar actionBar;
    private SidePanelController panelManager;

    @Override
    public boolean dispatchMenuItem(int itemType) {
        // Returns false when no content exists yet.
        return currentContent != null && currentContent.dispatchMenuItem(itemType);
    }

    public void showCurrentPanel() {
        showPanel(panelType);
    }

    /**
     * Returns true only when new content was created and installed.
     */
    public boolean showPanel(SidePanelController.SidePanelTab tab) {
        if (panelManager == null) {
            Timber.w("mSidePanelManager == null");
            return false;
        }

        if (tab == null) {
            // A null tab falls back to the controller's current tab.
            tab = panelManager.currentTab();
        }
        // Reselecting the shown tab is a no-op, except for Sftp, which is rebuilt each time. For
        // example, showPanel(QC) twice returns false the second time, while showPanel(Sftp) twice
        // creates two fragments.
        if (tab == panelType && tab != SidePanelController.SidePanelTab.Sftp && currentContent != null) return false;

        currentContent = panelManager.createFragment(tab);

        panelType = tab;

        // The content must be a Fragment for this cast. commit schedules the swap rather than
        // running it immediately.
        getChildFragmentManager().beginTransaction().replace(R.id.content_frame, (Fragment) currentContent)
                .commit();
        // Re-applies the tablet panel width after the content changes.
        panelManager.release();
        getActivity().invalidateOptionsMenu();
        if (actionBar != null) {
            actionBar.setTitle(getString(currentContent.getTitleResId()));
            if (getActivity().getResources().getBoolean(R.bool.isTablet)) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
        AnalyticsTracker.getInstance().trackScreen(AnalyticsEvents.ScreenName.TERMINAL);
        return true;
    }

    public void setPanelManager(SidePanelController controller) {
        panelManager = controller;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View sidePanelLayout = inflater.inflate(R.layout.terminal_side_panel_layout, container, false);
        if (panelManager != null) {
            // The container becomes the resized panel, and the inflated layout supplies the
            // toolbar.
            panelManager.attachTo(container, sidePanelLayout);
        }

        // Read after attachTo, so it returns the action bar backed by the panel's toolbar.
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        if (actionBar != null) {
            // The title stays empty until showPanel sets one from the content.
            actionBar.setTitle("");
            if (getResources().getBoolean(R.bool.isTablet)) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }

        getActivity().invalidateOptionsMenu();

        return sidePanelLayout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows the tab layout while this panel is started; the quick connect content hides it
        // again while it is started itself.
        getActivity().findViewById(R.id.tabLayout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        getActivity().findViewById(R.id.tabLayout).setVisibility(View.GONE);
        super.onStop();
    }

    @Override
    public void onPanelHidden() {
        if (currentContent != null) currentContent.onPanelHidden();
    }

    @Override
    public void requestInputFocus() {
        if (currentContent != null) {
            currentContent.requestInputFocus();
        }
    }
}
