/*
 * Wraps a view tree that the caller has already inflated, and exposes its back button, content
 * layout, save button and title as public final fields. The file has no inflate method, so callers
 * inflate the layout themselves and pass its root to bind. bind looks up each of the four views in
 * a fixed order and builds the holder only if all are present. If any view is missing, bind throws
 * instead of returning a partly filled holder.
 */
package com.server.auditor.ssh.client.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;

public final class ActionBarSaveBinding {
    /**
     * Kept private and returned by getRoot; it is the same object that was passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageView saveButton;

    @NonNull
    public final AppCompatTextView title;

    private ActionBarSaveBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull AppCompatImageView backButton,
                                 @NonNull ConstraintLayout contentLayout,
                                 @NonNull AppCompatImageView saveButton,
                                 @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.saveButton = saveButton;
        this.title = title;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionBarSaveBinding bind(@NonNull View rootView) {
        // Holds the ID most recently looked up, so when a break leaves the block it names the
        // missing view. Every break comes after an assignment to id, which keeps id definitely
        // assigned at the throw; any new required lookup must also set id before its check.
        int id;
        // Each failed lookup breaks out of this labeled block and skips the return, so control
        // falls through to the throw. For example, if only the title is absent, id is still
        // R.id.action_bar_title when control reaches the throw.
        missingId:
        {
            id = R.id.action_bar_back_button;
            AppCompatImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.action_bar_content_layout;
            ConstraintLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.action_bar_save_button;
            AppCompatImageView saveButton = rootView.findViewById(id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.action_bar_title;
            AppCompatTextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, and it is
            // reached only after all four lookups succeed.
            return new ActionBarSaveBinding((ConstraintLayout) rootView, backButton, contentLayout,
                    saveButton, title);
        }
        // getResourceName turns the numeric ID into its full resource name, so the exception
        // message shows a readable ID rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
