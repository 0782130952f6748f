/*
 * Defers an action bar title update: it keeps the bar and the title and, when run, passes both to
 * SnippetRunFragment.showRunningTitle.
 */
package com.server.auditor.ssh.client.fragments.closerun;

import androidx.appcompat.app.ActionBar;

public final class ActionBarTitleRunnable implements Runnable {
    public final ActionBar actionBar;
    public final String title;

    public ActionBarTitleRunnable(ActionBar actionBar, String title) {
        this.actionBar = actionBar;
        this.title = title;
    }

    @Override
    public final void run() {
        SnippetRunFragment.showRunningTitle(actionBar, title);
    }
}
