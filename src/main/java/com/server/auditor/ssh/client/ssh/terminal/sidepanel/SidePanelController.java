/*
 * Describes a terminal side panel that is attached into a parent view, produces a
 * SessionLifecycleListener for each of its three tab kinds, tracks its current tab and can be
 * released.
 */
package com.server.auditor.ssh.client.ssh.terminal.sidepanel;

import android.view.View;
import android.view.ViewGroup;

public interface SidePanelController {

    enum SidePanelTab {
        Snippets,
        Sftp,
        QC
    }

    void attachTo(ViewGroup viewGroup, View view);

    SessionLifecycleListener createFragment(SidePanelTab sidePanelTab);

    SidePanelTab currentTab();

    void release();
}
