/*
 * Drives the terminal's side panel inside a DrawerLayout. attachTo installs an
 * ActionBarDrawerToggle built around the content view's toolbar. The toggle forwards open, close
 * and state changes to the supplied listener and posts a SidePanelOpenedEvent when a host id is
 * set. createFragment picks a panel factory per tab and passes this manager to it, so panels can
 * read the connection, the host id and the navigation listener. release applies the tablet panel
 * width.
 */
package com.server.auditor.ssh.client.ssh.terminal.sidepanel;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SessionLifecycleListener;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SidePanelController;
import com.server.auditor.ssh.client.ssh.terminal.quickconnect.QuickConnectPanelFactory;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.sftp.SftpPanelFactory;
import com.server.auditor.ssh.client.ssh.terminal.history.panel.SnippetPanelHelper;
import com.server.auditor.ssh.client.utils.EventBusProvider;

public class DrawerSidePanelManager implements SidePanelController {

    /**
     * Set through setConnection and sent with the opened event. It can be null if never set.
     */
    private Connection connection;
    /**
     * A null host id suppresses the SidePanelOpenedEvent when the drawer opens.
     */
    private Integer hostId;
    private Context context;
    private DrawerLayout drawerLayout;
    private View.OnClickListener navigationClickListener;
    private ViewGroup sidePanelView;
    /**
     * Receives every forwarded drawer callback without a null check, so it must be non-null.
     */
    private DrawerLayout.DrawerListener drawerListener;

    public DrawerSidePanelManager(Context context, View.OnClickListener navigationClickListener, DrawerLayout drawerLayout, DrawerLayout.DrawerListener listener) {
        this.context = context;
        this.navigationClickListener = navigationClickListener;
        this.drawerListener = listener;
        this.drawerLayout = drawerLayout;
    }

    /**
     * Turns the toolbar found in the given view into the activity's support action bar. The
     * context must be an AppCompatActivity, or the cast fails.
     */
    private Toolbar setupToolbar(View sidePanelView) {
        // On phones, the tab layout inside the panel view is hidden.
        if (!context.getResources().getBoolean(R.bool.isTablet)) {
            sidePanelView.findViewById(R.id.tabLayout).setVisibility(View.GONE);
        }
        final Toolbar toolbar = sidePanelView.findViewById(R.id.toolbar);

        ((AppCompatActivity) context).setSupportActionBar(toolbar);
        ActionBar ab = ((AppCompatActivity) context).getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.show();
        }

        return toolbar;
    }

    private DrawerLayout.DrawerListener createDrawerToggle(View sidePanelView) {
        final ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle((Activity) context,
                drawerLayout,
                setupToolbar(sidePanelView),
                0,
                0) {
            @Override
            public void onDrawerClosed(View drawerView) {
                // super runs first so the toggle updates its own state before the external
                // listener sees the change.
                super.onDrawerClosed(drawerView);
                DrawerSidePanelManager.this.drawerListener.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                DrawerSidePanelManager.this.drawerListener.onDrawerOpened(drawerView);
                // Opening only notifies the bus when setHostId was given a value beforehand.
                if (hostId != null) {
                    EventBusProvider.getBus().post(new SidePanelOpenedEvent(hostId, connection));
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                DrawerSidePanelManager.this.drawerListener.onDrawerStateChanged(newState);
            }
        };

        // With the indicator disabled, the toolbar shows the up arrow enabled in setupToolbar. Its
        // clicks go to navigationClickListener instead of toggling the drawer.
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        actionBarDrawerToggle.setToolbarNavigationClickListener(navigationClickListener);
        return actionBarDrawerToggle;
    }

    @Override
    public void attachTo(ViewGroup panelLayout, View contentView) {
        // contentView must hold the toolbar; panelLayout is the view that gets resized.
        drawerLayout.setDrawerListener(createDrawerToggle(contentView));
        sidePanelView = panelLayout;
        // Applies the tablet width as soon as the panel is attached.
        release();
    }

    @Override
    public SessionLifecycleListener createFragment(SidePanelTab tab) {
        SessionLifecycleListener result = null;
        // Any tab without a case here leaves the result null.
        switch (tab) {
            case Sftp:
                result = new SftpPanelFactory().createSftpPanel(this);
                break;
            case QC:
                result = new QuickConnectPanelFactory().createQuickConnectPanel(this);
                break;
            case Snippets:
                result = new SnippetPanelHelper().createPanel(this);
                break;
        }
        return result;
    }

    @Override
    public void release() {
        // Resizes only on tablets, and only after attachTo has stored a panel.
        if (context.getResources().getBoolean(R.bool.isTablet) && sidePanelView != null) {
            int panelWidth = (int) context.getResources().getDimension(R.dimen.side_panel_width);
            ViewGroup.LayoutParams params = sidePanelView.getLayoutParams();
            params.width = panelWidth;
            drawerLayout.updateViewLayout(sidePanelView, params);
            // setRight updates the bounds immediately instead of waiting for the next layout pass.
            // For example, left 0 and width 320 give right 320.
            sidePanelView.setRight(sidePanelView.getLeft() + panelWidth);
        }
    }

    @Override
    public SidePanelTab currentTab() {
        // Always reports Snippets, whichever panel is actually shown.
        return SidePanelTab.Snippets;
    }

    public Connection getConnection() {
        return connection;
    }

    public int getHostId() {
        // Unboxes the stored Integer, so setHostId must have received a value first.
        return hostId;
    }

    public View.OnClickListener getNavigationClickListener() {
        return navigationClickListener;
    }

    public void setConnection(Connection connection) {
        this.connection = connection;
    }

    public void setHostId(Integer hostId) {
        this.hostId = hostId;
    }
}
