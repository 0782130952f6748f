package com.server.auditor.ssh.client.fragments.base;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Base of the full-screen pickers: their content is put in a frame that fills the screen.
 */
public abstract class BaseWrapperFragment extends Fragment {

    protected View wrapContent(View content) {
        FrameLayout frame = new FrameLayout(content.getContext());
        frame.addView(content, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return frame;
    }
}
