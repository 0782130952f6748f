/*
 * Creates the trial-expired sheet from its layout and fills the title, purchase, discount and
 * learn more fields through id lookups in the constructor. inflate is the only way to build it.
 * Instead of a separate bind step, the constructor stores each findViewById result directly in its
 * field.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/**
 * Binding for the trial-expired bottom sheet: its title, the two purchase buttons with the
 * discount label, and the plan overview link.
 */
public final class PreviewProTrialExpiredBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView expiredTitleText;
    @NonNull
    public final MaterialButton buyMonthlyButton;
    @NonNull
    public final MaterialButton buyYearlyButton;
    @NonNull
    public final TextView discountLabel;
    @NonNull
    public final MaterialButton learnMoreButton;

    /**
     * The constructor does the lookups itself, searching the root and its descendants for each id.
     */
    private PreviewProTrialExpiredBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.expiredTitleText = rootView.findViewById(R.id.expired_title_text);
        this.buyMonthlyButton = rootView.findViewById(R.id.buy_monthly_button);
        this.buyYearlyButton = rootView.findViewById(R.id.buy_yearly_button);
        this.discountLabel = rootView.findViewById(R.id.discount_label);
        this.learnMoreButton = rootView.findViewById(R.id.learn_more_button);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreviewProTrialExpiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so root is the layout's top view, which is cast to LinearLayout
        // below. Attaching with addView needs a non-null parent.
        View root = inflater.inflate(R.layout.preview_pro_trial_expired, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new PreviewProTrialExpiredBinding((LinearLayout) root);
    }
}
