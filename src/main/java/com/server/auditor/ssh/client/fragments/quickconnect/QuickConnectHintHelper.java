package com.server.auditor.ssh.client.fragments.quickconnect;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;

/**
 * Shows the quick connect command form in a list's quick connect bar.
 */
public final class QuickConnectHintHelper {

    private QuickConnectHintHelper() {
    }

    public static void setup(View contentView, ViewGroup cliLayout) {
        if (cliLayout != null && cliLayout.getChildAt(0) instanceof TextView) {
            ((TextView) cliLayout.getChildAt(0)).setText(R.string.quick_connect_hint);
        }
    }
}
