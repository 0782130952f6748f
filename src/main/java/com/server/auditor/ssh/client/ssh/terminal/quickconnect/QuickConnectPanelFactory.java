/*
 * Builds the quick connect panel for the side drawer and wires what happens once a session starts
 * from it. When a session starts, the drawer's navigation click listener is invoked, and 500 ms
 * later a SessionConnectedEvent for a terminal session is posted on the event bus. The returned
 * fragment is the panel's SessionLifecycleListener.
 */
package com.server.auditor.ssh.client.ssh.terminal.quickconnect;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.credentials.events.SessionConnectedEvent;
import com.server.auditor.ssh.client.fragments.quickconnect.QuickConnectFragment;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SessionLifecycleListener;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.DrawerSidePanelManager;
import com.server.auditor.ssh.client.utils.EventBusProvider;

import terminal.core.lib.session.base.type.SessionType;

public class QuickConnectPanelFactory {
    public SessionLifecycleListener createQuickConnectPanel(final DrawerSidePanelManager sidePanelManager) {
        final SidePanelQuickConnectFragment fragment = new SidePanelQuickConnectFragment();
        Bundle args = new Bundle();
        // The flag goes into the arguments bundle, which is attached before the fragment is
        // returned and shown.
        args.putBoolean("without_bg", true);
        fragment.setArguments(args);
        fragment.setConnectionListener(new QuickConnectFragment.ConnectionListener() {
            // Choosing a connection does nothing here; only a started session triggers work.
            @Override
            public void onConnectionChosen(final Connection connection) { }

            @Override
            public void onSessionStarted(final int sessionId, final Connection connection) {
                View.OnClickListener listener = sidePanelManager.getNavigationClickListener();
                // Passes a null view, so the navigation handler must not rely on its view
                // argument.
                if (listener != null) listener.onClick(null);
                // Post the session event after a short delay
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The Handler was built with no arguments, so this runs on the looper of
                        // the thread that called onSessionStarted. The terminal session is looked
                        // up by id only now, 500 ms after the start.
                        EventBusProvider.getBus().post(new SessionConnectedEvent(SessionType.Terminal,
                                connection, SessionManager.getInstance().getTerminalSession(sessionId), sessionId));
                    }
                }, 500);
            }
        });
        return fragment;
    }
}
