/*
 * A FrameLayout that inflates its promotion binding into itself and exposes only setText for the
 * promotion text view.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.server.auditor.ssh.client.binding.PremiumPlanNavBinding;

public final class PremiumPlanNavPromotion extends FrameLayout {

    public PremiumPlanNavPromotion(Context context) {
        this(context, null);
    }

    public PremiumPlanNavPromotion(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PremiumPlanNavPromotion(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = PremiumPlanNavBinding.inflate(LayoutInflater.from(context), this, true);
    }

    private PremiumPlanNavBinding binding;

    /**
     * Throws IllegalStateException if the binding was never assigned; the constructor sets it.
     */
    private PremiumPlanNavBinding getBinding() {
        PremiumPlanNavBinding binding = this.binding;
        if (binding == null) {
            throw new IllegalStateException();
        }
        return binding;
    }

    public final void setText(CharSequence charSequence) {
        // BufferType.SPANNABLE makes the TextView keep the text as a Spannable, so styled spans in
        // the CharSequence survive and spans can be changed on it later.
        getBinding().promotionText.setText(charSequence, TextView.BufferType.SPANNABLE);
    }

}
