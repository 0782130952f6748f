/*
 * Tracks one support action mode for the history screen and hides the bottom bar while it runs.
 * Callers start it through startActionMode, then forward the callback's create and destroy events
 * to onActionModeStarted and onActionModeEnded. Those two methods flip the started flag and post
 * visibility events on the shared event bus. finishActionMode ends the mode only while the flag is
 * set.
 */
package com.server.auditor.ssh.client.fragments.history;

import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import com.server.auditor.ssh.client.fragments.BottomBarVisibilityEvent;
import com.server.auditor.ssh.client.utils.EventBusProvider;

public class HistoryActionModeHelper {
    private ActionMode actionMode;
    private boolean isActionModeStarted = false;

    public void finishActionMode() {
        if (isActionModeStarted && actionMode != null) {
            actionMode.finish();
        }
    }

    public ActionMode getActionMode() {
        return actionMode;
    }

    public boolean isActionModeStarted() {
        return isActionModeStarted;
    }

    public boolean onActionModeStarted(ActionMode mode, Menu menu, int menuRes) {
        isActionModeStarted = true;
        // A zero resource id skips inflation and leaves the menu as it is.
        if (menuRes != 0) {
            mode.getMenuInflater().inflate(menuRes, menu);
        }
        EventBusProvider.getBus().post(new BottomBarVisibilityEvent(false));
        return true;
    }

    public void onActionModeEnded() {
        EventBusProvider.getBus().post(new BottomBarVisibilityEvent(true));
        isActionModeStarted = false;
    }

    public void startActionMode(AppCompatActivity activity, ActionMode.Callback actionModeCallback) {
        actionMode = activity.startSupportActionMode(actionModeCallback);
    }
}
