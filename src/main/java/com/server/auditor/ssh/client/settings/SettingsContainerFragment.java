/*
 * Fragment that hosts SettingsFragment inside a scrolling, backgrounded layout and takes its title
 * from that child.
 */
package com.server.auditor.ssh.client.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.base.BaseConnectionFragment;
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks;

public class SettingsContainerFragment extends BaseConnectionFragment implements ConnectionCallbacks {
    /**
     * One child instance is created per container, and the same instance is placed into
     * content_frame each time the view is created.
     */
    private final SettingsFragment contentFragment = new SettingsFragment();

    @Override
    public int getTitleRes() {
        // Delegates to the child, so the title stays consistent with the embedded settings
        // content.
        return contentFragment.getTitleRes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(container.getContext());
        // A fresh FrameLayout serves as the root passed to inflateContent, together with the
        // layout and a zero-top-margin dimension.
        return inflateContent(root, R.layout.base_scroll_fragment_with_bg, R.dimen.layout_util_no_top_margin);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Using replace rather than add means a recreated view does not stack a second copy inside
        // content_frame.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, contentFragment)
                .commit();
    }
}
