/*
 * Runnable that hands its stored panel to the panel class's static setup-transition method when
 * run, so that call can be scheduled.
 */
package com.server.auditor.ssh.client.fragments.snippets;

public final class ActionRunnable implements Runnable {
    public final SnippetPackagePathPanel panel;

    public ActionRunnable(SnippetPackagePathPanel snippetPackagePathPanel) {
        this.panel = snippetPackagePathPanel;
    }

    @Override
    public final void run() {
        SnippetPackagePathPanel.callSetupTransition(this.panel);
    }
}
