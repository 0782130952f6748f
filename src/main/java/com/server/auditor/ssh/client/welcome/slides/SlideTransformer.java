/*
 * Shrinks and shifts welcome pages near the centre. Pages between -1 and 1 are scaled to 1 -
 * |position|, never below minScale, and shifted by position * -2 * pageOffset; pages farther out
 * keep their earlier transform.
 */
package com.server.auditor.ssh.client.welcome.slides;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SlideTransformer implements ViewPager2.PageTransformer {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private final float minScale;
    private final int pageOffset;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public SlideTransformer(int pageOffset, float minScale) {
        this.pageOffset = pageOffset;
        this.minScale = minScale;
    }

    public SlideTransformer(int pageOffset, float minScale, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // In this default-argument constructor, bit 1 of mask sets pageOffset to 0 and bit 2 sets
        // minScale to 0.9f, so mask 3 gives SlideTransformer(0, 0.9f).
        this((mask & 1) != 0 ? 0 : pageOffset, (mask & 2) != 0 ? 0.9f : minScale);
    }

    @Override
    public void transformPage(View view, float position) {
        Intrinsics.checkNotNullParameter(view, "page");
        if (!(position < -1.0f) && position <= 1.0f) {
            // Example with pageOffset 20, minScale 0.9 and position 0.5: the scale is max(0.9,
            // 0.5) = 0.9 and translationX is 0.5 * -40 = -20.
            float max = Math.max(this.minScale, 1.0f - Math.abs(position));
            float translationX = position * ((float) (-(this.pageOffset * 2)));
            view.setScaleX(max);
            view.setScaleY(max);
            view.setTranslationX(translationX);
        }
    }
}
