/*
 * A ViewPager that lets neighbouring pages show beside the current one. Construction and every
 * size change mark the pager as needing sizing. The next onMeasure then derives a page margin and
 * an off-screen page limit from the measured width, requests one more layout, and clears the flag
 * so this does not repeat.
 */
package com.server.auditor.ssh.client.navigation;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.server.auditor.ssh.client.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChoosePlansViewPager extends ViewPager {
    /**
     * Set by the constructor and by onSizeChanged; cleared by applyPageSizing once a non-zero
     * width has been measured.
     */
    private boolean needsLayout;

    public ChoosePlansViewPager(Context context) {
        this(context, null, 2, null);
    }

    /**
     * Kotlin default-argument constructor: bit 2 of mask means attributeSet was omitted and is
     * replaced by null.
     */
    public ChoosePlansViewPager(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    private final void applyPageSizing() {
        if (this.needsLayout) {
            if (getChildCount() > 0) {
                int measuredWidth = getMeasuredWidth();
                // On phones the compensation equals the full width, which gives a page margin of
                // 0. On tablets it is the maximum content width plus 100 pixels.
                int pageMarginCompensation = getResources().getBoolean(R.bool.isTablet) ? getResources().getDimensionPixelSize(R.dimen.common_tablet_maximum_width) + 100 : measuredWidth;
                if (measuredWidth > 0) {
                    this.needsLayout = false;
                    // A negative margin lets the neighbouring pages show beside the current one.
                    setPageMargin(-(measuredWidth - pageMarginCompensation));
                    // Keeps enough pages alive to fill the width: a 2000 px pager with a 900 px
                    // compensation gives ceil(2000 / 900) + 1 = 4 pages on each side.
                    setOffscreenPageLimit(((int) Math.ceil(((float) measuredWidth) / ((float) pageMarginCompensation))) + 1);
                    // Measurement already ran with the old margin, so another layout pass applies
                    // the new values; the cleared flag stops this from looping.
                    requestLayout();
                }
            }
        }
    }

    @Override // androidx.viewpager.widget.ViewPager
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        applyPageSizing();
    }

    @Override // androidx.viewpager.widget.ViewPager
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.needsLayout = true;
    }

    public ChoosePlansViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        this.needsLayout = true;
        // Lets children draw outside the pager's bounds, which the negative margin needs to show
        // adjacent pages.
        setClipChildren(false);
    }
}
