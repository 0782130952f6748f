/*
 * Holds typed references to the views of the create_team_trial_error layout. inflate inflates the
 * layout, attaches it to the parent if asked, and hands the root to bind. bind looks up eleven
 * required IDs in a fixed order and wraps the view found under action_bar in an ActionBarBinding2.
 * It then builds the holder with the root cast to ConstraintLayout. If any ID is absent, bind
 * throws a NullPointerException naming the first missing one, so a returned holder never has a
 * null field.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class CreateTeamTrialErrorBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the ActionBarBinding2 built from the view found under R.id.action_bar, not that view
     * itself.
     */
    @NonNull
    public final ActionBarBinding2 actionBar;

    @NonNull
    public final View backgroundCircleGradient;

    @NonNull
    public final Guideline bottomGuide;

    @NonNull
    public final View centerAnchor;

    @NonNull
    public final Guideline endGuide;

    /**
     * Bound from R.id.guide1 and required like the other guidelines, even though no code here
     * reads it.
     */
    @NonNull
    public final Guideline guide1;

    @NonNull
    public final SimpleDraweeView oopsErrorImage;

    @NonNull
    public final MaterialButton retryButton;

    @NonNull
    public final Guideline startGuide;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final Guideline topGuide;

    private CreateTeamTrialErrorBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ActionBarBinding2 actionBar,
                                        @NonNull View backgroundCircleGradient,
                                        @NonNull Guideline bottomGuide,
                                        @NonNull View centerAnchor,
                                        @NonNull Guideline endGuide,
                                        @NonNull Guideline guide1,
                                        @NonNull SimpleDraweeView oopsErrorImage,
                                        @NonNull MaterialButton retryButton,
                                        @NonNull Guideline startGuide,
                                        @NonNull AppCompatTextView subtitleText,
                                        @NonNull Guideline topGuide) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.backgroundCircleGradient = backgroundCircleGradient;
        this.bottomGuide = bottomGuide;
        this.centerAnchor = centerAnchor;
        this.endGuide = endGuide;
        this.guide1 = guide1;
        this.oopsErrorImage = oopsErrorImage;
        this.retryButton = retryButton;
        this.startGuide = startGuide;
        this.subtitleText = subtitleText;
        this.topGuide = topGuide;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateTeamTrialErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means the inflater only uses parent for layout parameters and does not add
        // the view. Attaching is then done once, on the next line, according to the caller's flag.
        View root = inflater.inflate(R.layout.create_team_trial_error, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly. The view is attached before bind runs, so if bind throws, the inflated view
        // stays in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateTeamTrialErrorBinding bind(@NonNull View rootView) {
        // Tracks the last ID looked up so the throw below can report it. Every break follows an
        // assignment to id, so a new required lookup must set id before its null check.
        int id;
        // A failed lookup breaks out here and skips the return, which routes all eleven checks to
        // one throw. For example, a layout without subtitle_text passes the first nine checks and
        // stops with id equal to R.id.subtitle_text.
        missingId:
        {
            id = R.id.action_bar;
            View actionBar = rootView.findViewById(id);
            if (actionBar == null) {
                break missingId;
            }

            // The nested binding is made as soon as action_bar is found, before the remaining
            // lookups. It is therefore built even when a later required view turns out to be
            // missing and bind throws.
            ActionBarBinding2 actionBarBinding2 = ActionBarBinding2.bind(actionBar);

            id = R.id.background_circle_gradient;
            View backgroundCircleGradient = rootView.findViewById(id);
            if (backgroundCircleGradient == null) {
                break missingId;
            }

            id = R.id.bottom_guide;
            Guideline bottomGuide = rootView.findViewById(id);
            if (bottomGuide == null) {
                break missingId;
            }

            id = R.id.center_anchor;
            View centerAnchor = rootView.findViewById(id);
            if (centerAnchor == null) {
                break missingId;
            }

            id = R.id.end_guide;
            Guideline endGuide = rootView.findViewById(id);
            if (endGuide == null) {
                break missingId;
            }

            id = R.id.guide1;
            Guideline guide1 = rootView.findViewById(id);
            if (guide1 == null) {
                break missingId;
            }

            id = R.id.oops_error_image;
            SimpleDraweeView oopsErrorImage = rootView.findViewById(id);
            if (oopsErrorImage == null) {
                break missingId;
            }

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

            id = R.id.subtitle_text;
            AppCompatTextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.top_guide;
            Guideline topGuide = rootView.findViewById(id);
            if (topGuide == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after every lookup succeeds, so a wrong
            // root type surfaces as a ClassCastException rather than the missing-ID error.
            return new CreateTeamTrialErrorBinding((ConstraintLayout) rootView, actionBarBinding2,
                    backgroundCircleGradient, bottomGuide, centerAnchor, endGuide, guide1,
                    oopsErrorImage, retryButton, startGuide, subtitleText, topGuide);
        }
        // Converts the numeric ID into its resource name so the message identifies the missing
        // view readably.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
