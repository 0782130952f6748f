/*
 * Holds typed references to the views of the pro_trial_account_successfully_registered_screen
 * layout. inflate inflates the layout, optionally attaches it, and passes the root to bind. bind
 * requires fourteen IDs, checked in a fixed order, and throws a NullPointerException naming the
 * first one missing. Unlike the sibling bindings, the root is kept as a plain View with no cast,
 * so any root type is accepted. The same root object also fills the contentView field.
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

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class ProTrialSuccessBinding {
    /**
     * Typed as plain View, so bind never casts and never throws ClassCastException, whatever the
     * layout's root element is.
     */
    @NonNull
    private final View rootView;

    /**
     * Required here, whereas the buttons_flow Flow in ProTrialExpiredBinding may be null; a
     * missing arguments_flow makes bind throw.
     */
    @NonNull
    public final Flow argumentsFlow;

    @NonNull
    public final TextView argumentsLabel;

    @NonNull
    public final Guideline bottomGuide;

    @NonNull
    public final LottieAnimationView confettiAnimation;

    @NonNull
    public final TextView description;

    @NonNull
    public final MaterialButton doneButton;

    @NonNull
    public final Guideline endGuide;

    @NonNull
    public final TextView firstPremiumFeatureDescription;

    /**
     * Not looked up by ID; bind passes the root view for this parameter, so contentView and
     * rootView are always the same object.
     */
    @NonNull
    public final View contentView;

    @NonNull
    public final TextView secondPremiumFeatureDescription;

    @NonNull
    public final Guideline startGuide;

    @NonNull
    public final SimpleDraweeView successImage;

    @NonNull
    public final TextView thirdPremiumFeatureDescription;

    @NonNull
    public final TextView title;

    @NonNull
    public final Guideline topGuide;

    private ProTrialSuccessBinding(@NonNull View rootView, @NonNull Flow argumentsFlow,
                                   @NonNull TextView argumentsLabel, @NonNull Guideline bottomGuide,
                                   @NonNull LottieAnimationView confettiAnimation,
                                   @NonNull TextView description, @NonNull MaterialButton doneButton,
                                   @NonNull Guideline endGuide,
                                   @NonNull TextView firstPremiumFeatureDescription,
                                   @NonNull View contentView,
                                   @NonNull TextView secondPremiumFeatureDescription,
                                   @NonNull Guideline startGuide,
                                   @NonNull SimpleDraweeView successImage,
                                   @NonNull TextView thirdPremiumFeatureDescription,
                                   @NonNull TextView title, @NonNull Guideline topGuide) {
        this.rootView = rootView;
        this.argumentsFlow = argumentsFlow;
        this.argumentsLabel = argumentsLabel;
        this.bottomGuide = bottomGuide;
        this.confettiAnimation = confettiAnimation;
        this.description = description;
        this.doneButton = doneButton;
        this.endGuide = endGuide;
        this.firstPremiumFeatureDescription = firstPremiumFeatureDescription;
        this.contentView = contentView;
        this.secondPremiumFeatureDescription = secondPremiumFeatureDescription;
        this.startGuide = startGuide;
        this.successImage = successImage;
        this.thirdPremiumFeatureDescription = thirdPremiumFeatureDescription;
        this.title = title;
        this.topGuide = topGuide;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ProTrialSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, parent only provides layout parameters; the view is added on
        // the next line if requested, so it is attached at most once.
        View root = inflater.inflate(R.layout.pro_trial_account_successfully_registered_screen, parent, false);
        // Requires a non-null parent when the flag is true, since addView is called on it without
        // a check. The view is attached before bind, so a throw from bind leaves it in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProTrialSuccessBinding bind(@NonNull View rootView) {
        // Holds the last ID looked up, which is what the throw reports. Every break follows an
        // assignment to id, and a newly added required view must keep that order.
        int id;
        // Any failed lookup breaks out of this block, skipping the return and reaching the throw.
        // For example, if done_button is missing, the first five checks pass and the message names
        // R.id.done_button.
        missingId:
        {
            // The checks run in this order, so when several views are absent, only the first in
            // this sequence is reported.
            id = R.id.arguments_flow;
            Flow argumentsFlow = rootView.findViewById(id);
            if (argumentsFlow == null) {
                break missingId;
            }

            id = R.id.arguments_label;
            TextView argumentsLabel = rootView.findViewById(id);
            if (argumentsLabel == null) {
                break missingId;
            }

            id = R.id.bottom_guide;
            Guideline bottomGuide = rootView.findViewById(id);
            if (bottomGuide == null) {
                break missingId;
            }

            id = R.id.confetti_animation;
            LottieAnimationView confettiAnimation = rootView.findViewById(id);
            if (confettiAnimation == null) {
                break missingId;
            }

            // IDs such as description, title and bottom_guide also appear in
            // ProTrialExpiredBinding. findViewById searches only under the given root, so the
            // shared names do not clash between the two layouts.
            id = R.id.description;
            TextView description = rootView.findViewById(id);
            if (description == null) {
                break missingId;
            }

            id = R.id.done_button;
            MaterialButton doneButton = rootView.findViewById(id);
            if (doneButton == null) {
                break missingId;
            }

            id = R.id.end_guide;
            Guideline endGuide = rootView.findViewById(id);
            if (endGuide == null) {
                break missingId;
            }

            id = R.id.first_premium_feature_description;
            TextView firstPremiumFeatureDescription = rootView.findViewById(id);
            if (firstPremiumFeatureDescription == null) {
                break missingId;
            }

            id = R.id.second_premium_feature_description;
            TextView secondPremiumFeatureDescription = rootView.findViewById(id);
            if (secondPremiumFeatureDescription == null) {
                break missingId;
            }

            id = R.id.start_guide;
            Guideline startGuide = rootView.findViewById(id);
            if (startGuide == null) {
                break missingId;
            }

            id = R.id.success_image;
            SimpleDraweeView successImage = rootView.findViewById(id);
            if (successImage == null) {
                break missingId;
            }

            id = R.id.third_premium_feature_description;
            TextView thirdPremiumFeatureDescription = rootView.findViewById(id);
            if (thirdPremiumFeatureDescription == null) {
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

            // rootView is passed twice: once as the root and once as contentView. No cast is
            // needed because both parameters are typed View.
            return new ProTrialSuccessBinding(rootView, argumentsFlow, argumentsLabel, bottomGuide,
                    confettiAnimation, description, doneButton, endGuide, firstPremiumFeatureDescription,
                    rootView, secondPremiumFeatureDescription, startGuide, successImage,
                    thirdPremiumFeatureDescription, title, topGuide);
        }
        // Turns the numeric ID into its resource name so the message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
