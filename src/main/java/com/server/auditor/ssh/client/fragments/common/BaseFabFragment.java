package com.server.auditor.ssh.client.fragments.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.clans.fab.FloatingActionButton;
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks;

/**
 * Base of the main window's screens that may put their content on a card background.
 */
public abstract class BaseFabFragment extends Fragment implements ConnectionCallbacks {

    /**
     * Returns the content as it is; screens that want the card background wrap it here.
     */
    protected View wrapInBackground(View view) {
        return view;
    }

    /**
     * Puts the content into the given base layout's content frame, below the given top margin.
     */
    protected View wrapInBaseLayout(View view, int baseLayoutRes, int topMarginRes) {
        ViewGroup base = (ViewGroup) LayoutInflater.from(view.getContext()).inflate(baseLayoutRes, null, false);
        ViewGroup frame = base.findViewById(com.server.auditor.ssh.client.R.id.content_frame);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = getResources().getDimensionPixelSize(topMarginRes);
        (frame != null ? frame : base).addView(view, params);
        return base;
    }

    /**
     * The main window's floating button, or null when the screen stands elsewhere.
     */
    protected FloatingActionButton getFab() {
        return getActivity() == null ? null : getActivity().findViewById(com.server.auditor.ssh.client.R.id.floating_action_button);
    }

    /**
     * Screens set up the main window's floating button here once their view exists; the base
     * shows none of its own.
     */
    protected void configureFab() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configureFab();
    }
}
