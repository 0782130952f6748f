package com.server.auditor.ssh.client.fragments.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the main window's sections: puts a section's layout into the given root, under a top
 * margin taken from a dimension resource.
 */
public abstract class BaseConnectionFragment extends Fragment {

    protected View inflateContent(ViewGroup root, int layoutId, int topMarginDimenId) {
        View content = LayoutInflater.from(root.getContext()).inflate(layoutId, root, false);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
        params.topMargin = getResources().getDimensionPixelSize(topMarginDimenId);
        root.addView(content, params);
        return root;
    }

    /**
     * Returns the section's content as it is, to be handed back from onCreateView.
     */
    protected View wrapContentView(View content) {
        return content;
    }

    /**
     * Puts a section's inflated content into a fresh copy of the base layout, under a top margin
     * taken from a dimension resource, and returns the base layout.
     */
    protected View wrapInBaseLayout(View content, int baseLayoutId, int topMarginDimenId) {
        ViewGroup root = (ViewGroup) LayoutInflater.from(content.getContext()).inflate(baseLayoutId, null, false);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = getResources().getDimensionPixelSize(topMarginDimenId);
        root.addView(content, params);
        return root;
    }
}
