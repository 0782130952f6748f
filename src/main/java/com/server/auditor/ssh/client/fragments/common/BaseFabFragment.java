package com.server.auditor.ssh.client.fragments.common;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the main window's screens that may put their content on a card background.
 */
public abstract class BaseFabFragment extends Fragment {

    public int getTitleResId() {
        return 0;
    }

    /**
     * Returns the content as it is; screens that want the card background wrap it here.
     */
    protected View wrapInBackground(View view) {
        return view;
    }
}
