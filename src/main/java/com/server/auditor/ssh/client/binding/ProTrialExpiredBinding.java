/*
 * Holds typed references to the views of the oops_pro_trial_expired layout, whose root must be a
 * NestedScrollView. inflate inflates the layout, optionally attaches it, and passes the root to
 * bind. bind looks up nine required IDs in a fixed order and throws a NullPointerException naming
 * the first one that is missing. buttons_flow is looked up but never checked, so it alone may be
 * null. The scrollView field is not a child at all but the root itself.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class ProTrialExpiredBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final MaterialButton backButton;

    @NonNull
    public final Guideline bottomGuide;

    /**
     * The only nullable field; bind stores whatever findViewById returns for R.id.buttons_flow, so
     * callers must null-check it.
     */
    @Nullable
    public final Flow buttonsFlow;

    @NonNull
    public final TextView description;

    @NonNull
    public final Guideline endGuide;

    @NonNull
    public final SimpleDraweeView errorImage;

    /**
     * Set in bind to the root view itself, so it and rootView always refer to the same object.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final MaterialButton retryButton;

    @NonNull
    public final Guideline startGuide;

    @NonNull
    public final TextView title;

    @NonNull
    public final Guideline topGuide;

    private ProTrialExpiredBinding(@NonNull NestedScrollView rootView,
                                   @NonNull MaterialButton backButton,
                                   @NonNull Guideline bottomGuide,
                                   @Nullable Flow buttonsFlow,
                                   @NonNull TextView description,
                                   @NonNull Guideline endGuide,
                                   @NonNull SimpleDraweeView errorImage,
                                   @NonNull NestedScrollView scrollView,
                                   @NonNull MaterialButton retryButton,
                                   @NonNull Guideline startGuide,
                                   @NonNull TextView title,
                                   @NonNull Guideline topGuide) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.bottomGuide = bottomGuide;
        this.buttonsFlow = buttonsFlow;
        this.description = description;
        this.endGuide = endGuide;
        this.errorImage = errorImage;
        this.scrollView = scrollView;
        this.retryButton = retryButton;
        this.startGuide = startGuide;
        this.title = title;
        this.topGuide = topGuide;
    }

    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ProTrialExpiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so parent only supplies layout parameters; attaching
        // happens on the next line if the caller asks for it.
        View root = inflater.inflate(R.layout.oops_pro_trial_expired, parent, false);
        // A true flag needs a non-null parent because addView is called on it directly. The view
        // is added before bind, so a throw from bind leaves it attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProTrialExpiredBinding bind(@NonNull View rootView) {
        // Records each required ID just before it is looked up, so the throw can name the one that
        // was not found. Any new required lookup must assign id before its break.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the throw. For
        // example, if description is absent, the first two checks pass and id is R.id.description
        // at the throw.
        missingId:
        {
            id = R.id.back_button;
            MaterialButton backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.bottom_guide;
            Guideline bottomGuide = rootView.findViewById(id);
            if (bottomGuide == null) {
                break missingId;
            }

            // Uses the literal ID instead of id and has no check. Its absence therefore neither
            // throws nor changes which ID a later failure reports.
            Flow buttonsFlow = rootView.findViewById(R.id.buttons_flow);

            id = R.id.description;
            TextView description = rootView.findViewById(id);
            if (description == null) {
                break missingId;
            }

            id = R.id.end_guide;
            Guideline endGuide = rootView.findViewById(id);
            if (endGuide == null) {
                break missingId;
            }

            id = R.id.error_image;
            SimpleDraweeView errorImage = rootView.findViewById(id);
            if (errorImage == null) {
                break missingId;
            }

            // The cast happens partway through the lookups. If the root is not a NestedScrollView,
            // a ClassCastException is raised here, before retry_button, start_guide, title and
            // top_guide are checked.
            NestedScrollView scrollView = (NestedScrollView) rootView;

            id = R.id.retry_button;
            MaterialButton retryButton = rootView.findViewById(id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.start_guide;
            Guideline startGuide = rootView.findViewById(id);
            if (startGuide == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.top_guide;
            Guideline topGuide = rootView.findViewById(id);
            if (topGuide == null) {
                break missingId;
            }

            // Casts the same root a second time, so it succeeds exactly when the earlier cast did;
            // rootView and scrollView end up as one object.
            return new ProTrialExpiredBinding((NestedScrollView) rootView, backButton, bottomGuide,
                    buttonsFlow, description, endGuide, errorImage, scrollView, retryButton,
                    startGuide, title, topGuide);
        }
        // Resolves the numeric ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
