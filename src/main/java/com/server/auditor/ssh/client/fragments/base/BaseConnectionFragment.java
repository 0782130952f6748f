package com.server.auditor.ssh.client.fragments.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;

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
     * Puts a section's inflated content into the base layout's content_frame, under a top margin
     * taken from a dimension resource.
     */
    protected View wrapIntoBaseLayout(View content, int baseLayoutId, int topMarginDimenId) {
        ViewGroup base = (ViewGroup) LayoutInflater.from(content.getContext()).inflate(baseLayoutId, null, false);
        ViewGroup frame = base.findViewById(R.id.content_frame);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = getResources().getDimensionPixelSize(topMarginDimenId);
        frame.addView(content, params);
        return base;
    }

    /**
     * Sets the main window's floating buttons up for this section; runs each time it resumes.
     */
    public void resetFloatingButtons() {
    }

    @Override
    public void onResume() {
        super.onResume();
        resetFloatingButtons();
    }
}
