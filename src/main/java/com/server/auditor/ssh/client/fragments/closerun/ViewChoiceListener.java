package com.server.auditor.ssh.client.fragments.closerun;

import android.view.View;

/**
 * Binds a view to the fragment so that a dialog exit choice (0, 1 or 2) reaches handleActionCallback
 * along with that view.
 */
public final class ViewChoiceListener implements CloseSnippetRunDialog.ExitChoiceListener {
    public final SnippetRunFragment fragment;
    public final View view;

    public ViewChoiceListener(SnippetRunFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onExitChoice(int action) {
        fragment.handleActionCallback(view, action);
    }
}
