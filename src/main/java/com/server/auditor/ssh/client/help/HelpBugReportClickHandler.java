package com.server.auditor.ssh.client.help;

import android.view.View;

/**
 * Sends a view click to the fragment's handler for the bug-report help item.
 */
public final class HelpBugReportClickHandler
implements View.OnClickListener {
    public final HelpFragment fragment;

    public HelpBugReportClickHandler(HelpFragment helpFragment) {
        this.fragment = helpFragment;
    }

    @Override
    public final void onClick(View view) {
        HelpFragment.HelpClickHandlers.onBugReportClick(this.fragment, view);
    }
}
