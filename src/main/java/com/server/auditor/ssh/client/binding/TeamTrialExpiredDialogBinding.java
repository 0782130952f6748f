/*
 * Binds the preview_team_trial_expired_dialog layout, rooted at a ConstraintLayout, into typed
 * fields. inflate builds the tree and passes the root to bind. bind checks nine required ids in
 * order and reads five more without checking, so those five fields may be null. The root is stored
 * twice, as rootView and rootLayout, and a missing required view ends binding with a
 * NullPointerException naming its id.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ProgressButton;

public final class TeamTrialExpiredDialogBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline bottomGuide;

    @NonNull
    public final ProgressButton buyNowButton;

    /**
     * Null when the inflated layout has no content_section; the image fields below marked Nullable
     * follow the same rule, so each needs a null check before use.
     */
    @Nullable
    public final ConstraintLayout contentSection;

    @NonNull
    public final TextView description;

    @Nullable
    public final SimpleDraweeView doggoImage;

    @Nullable
    public final SimpleDraweeView dudeImage;

    @NonNull
    public final Guideline endGuide;

    @Nullable
    public final SimpleDraweeView monitorImage;

    @Nullable
    public final SimpleDraweeView phoneImage;

    /**
     * Same object as rootView and as the result of getRoot; bind assigns the root to both.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final MaterialButton skipButton;

    @NonNull
    public final Guideline startGuide;

    @NonNull
    public final TextView title;

    @NonNull
    public final Guideline topGuide;

    @NonNull
    public final TextView trialExpiredDialogDescriptionItem;

    /**
     * Private; bind calls it with the root passed for both rootView and rootLayout.
     */
    private TeamTrialExpiredDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline bottomGuide, @NonNull ProgressButton buyNowButton,
            @Nullable ConstraintLayout contentSection, @NonNull TextView description,
            @Nullable SimpleDraweeView doggoImage, @Nullable SimpleDraweeView dudeImage,
            @NonNull Guideline endGuide, @Nullable SimpleDraweeView monitorImage,
            @Nullable SimpleDraweeView phoneImage, @NonNull ConstraintLayout rootLayout,
            @NonNull MaterialButton skipButton, @NonNull Guideline startGuide,
            @NonNull TextView title, @NonNull Guideline topGuide,
            @NonNull TextView trialExpiredDialogDescriptionItem) {
        this.rootView = rootView;
        this.bottomGuide = bottomGuide;
        this.buyNowButton = buyNowButton;
        this.contentSection = contentSection;
        this.description = description;
        this.doggoImage = doggoImage;
        this.dudeImage = dudeImage;
        this.endGuide = endGuide;
        this.monitorImage = monitorImage;
        this.phoneImage = phoneImage;
        this.rootLayout = rootLayout;
        this.skipButton = skipButton;
        this.startGuide = startGuide;
        this.title = title;
        this.topGuide = topGuide;
        this.trialExpiredDialogDescriptionItem = trialExpiredDialogDescriptionItem;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TeamTrialExpiredDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no parent-derived layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TeamTrialExpiredDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root, which bind needs; with
        // true, inflate would return the parent instead.
        View root = inflater.inflate(R.layout.preview_team_trial_expired_dialog, parent, false);
        // parent is dereferenced when attachToParent is true, so it must then be non-null; if bind
        // later throws, the root is already in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TeamTrialExpiredDialogBinding bind(@NonNull View rootView) {
        int id;
        // A break anywhere in this block skips the return and goes to the throw, with id naming
        // the lookup that failed.
        missingId: {
            id = R.id.bottom_guide;
            Guideline bottomGuide = (Guideline) rootView.findViewById(id);
            if (bottomGuide == null) {
                break missingId;
            }

            id = R.id.buy_now_button;
            ProgressButton buyNowButton = (ProgressButton) rootView.findViewById(id);
            if (buyNowButton == null) {
                break missingId;
            }

            // Optional view: may be absent, so it is not checked
            ConstraintLayout contentSection = (ConstraintLayout) rootView.findViewById(R.id.content_section);

            id = R.id.description;
            TextView description = (TextView) rootView.findViewById(id);
            if (description == null) {
                break missingId;
            }

            // Optional views: may be absent, so they are not checked
            SimpleDraweeView doggoImage = (SimpleDraweeView) rootView.findViewById(R.id.doggo_image);
            SimpleDraweeView dudeImage = (SimpleDraweeView) rootView.findViewById(R.id.dude_image);

            // The unchecked lookups above did not assign id, so between description and here id
            // still names description; no break can occur in that span, so a stale id never
            // reaches the message.
            id = R.id.end_guide;
            Guideline endGuide = (Guideline) rootView.findViewById(id);
            if (endGuide == null) {
                break missingId;
            }

            SimpleDraweeView monitorImage = (SimpleDraweeView) rootView.findViewById(R.id.monitor_image);
            SimpleDraweeView phoneImage = (SimpleDraweeView) rootView.findViewById(R.id.phone_image);

            // The root cast happens mid-sequence: a root that is not a ConstraintLayout fails here
            // with ClassCastException, even when later ids such as skip_button are also missing.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.skip_button;
            MaterialButton skipButton = (MaterialButton) rootView.findViewById(id);
            if (skipButton == null) {
                break missingId;
            }

            id = R.id.start_guide;
            Guideline startGuide = (Guideline) rootView.findViewById(id);
            if (startGuide == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.top_guide;
            Guideline topGuide = (Guideline) rootView.findViewById(id);
            if (topGuide == null) {
                break missingId;
            }

            // Last required check; with several required ids absent, the earliest in this order is
            // reported, for example end_guide over title.
            id = R.id.trial_expired_dialog_description_item;
            TextView trialExpiredDialogDescriptionItem = (TextView) rootView.findViewById(id);
            if (trialExpiredDialogDescriptionItem == null) {
                break missingId;
            }

            // rootLayout, the cast root, goes in twice: once as rootView for getRoot and once as
            // the public rootLayout field.
            return new TeamTrialExpiredDialogBinding(rootLayout, bottomGuide,
                    buyNowButton, contentSection, description, doggoImage, dudeImage, endGuide,
                    monitorImage, phoneImage, rootLayout, skipButton, startGuide, title, topGuide,
                    trialExpiredDialogDescriptionItem);
        }
        // getResourceName yields package:id/entry, for example one ending in :id/top_guide when
        // that check failed; the unchecked exception carries it after the fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
