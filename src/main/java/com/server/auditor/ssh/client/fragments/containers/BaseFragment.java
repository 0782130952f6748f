package com.server.auditor.ssh.client.fragments.containers;

import androidx.fragment.app.Fragment;

/**
 * Base of the screens shown in the main window's content frame; each names its title.
 */
public abstract class BaseFragment extends Fragment {
    public BaseFragment() {
        super();
    }

    protected BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public int getTitleResId() {
        return 0;
    }
}
