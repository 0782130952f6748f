/*
 * Adapts the quick connect screen to the side panel. On the first resume it shows the initial
 * progress view and posts an SftpOpenedEvent. While started, it hides the activity's tab layout.
 * It never shows the keyboard, always disables suggestions and ignores visibility notifications.
 */
package com.server.auditor.ssh.client.ssh.terminal.quickconnect;

import android.view.View;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ssh.terminal.SftpOpenedEvent;
import com.server.auditor.ssh.client.utils.EventBusProvider;

public class SidePanelQuickConnectFragment extends com.server.auditor.ssh.client.fragments.quickconnect.QuickConnectFragment {
    /**
     * Starts true and is cleared after the first onResume.
     */
    private boolean isFirstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstResume) {
            getView().findViewById(R.id.quick_connect_initial_progress_view).setVisibility(View.VISIBLE);
            EventBusProvider.getBus().post(new SftpOpenedEvent());
        }
        // Cleared after every resume, so later resumes skip the progress view and the event.
        isFirstResume = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, which shows the tab layout again.
        getActivity().findViewById(R.id.tabLayout).setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        getActivity().findViewById(R.id.tabLayout).setVisibility(View.VISIBLE);
        super.onStop();
    }

    @Override
    protected boolean shouldShowKeyboard() {
        // The superclass result is discarded; the side panel always answers false.
        super.shouldShowKeyboard();
        return false;
    }

    @Override
    protected boolean isSuggestionsDisabled() {
        super.isSuggestionsDisabled();
        return true;
    }

    @Override
    protected void notifyVisibility(boolean rawVisibility) { }

    @Override
    public void requestInputFocus() {
        super.requestInputFocus();
        // _input comes from the superclass and is checked for null before focusing.
        if (_input != null) {
            _input.requestFocus();
        }
    }
}
