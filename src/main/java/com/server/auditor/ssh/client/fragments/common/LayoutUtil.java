/*
 * Sets a content card's top margin from a dimension resource and paints a container with the
 * theme's background colour. Both are static helpers that change only the views passed in and keep
 * no state.
 */
package com.server.auditor.ssh.client.fragments.common;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Margins and background of a screen's content card.
 */
public final class LayoutUtil {
    private LayoutUtil() {
    }

    public static void applyContentMargin(View container, ViewGroup content, int topMarginRes) {
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // Only margin-carrying params are changed. Other kinds, or null params on a view not yet
        // laid out, leave the view as it was.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin =
                    container.getResources().getDimensionPixelSize(topMarginRes);
            // Setting the params again makes the view request a new layout with the changed
            // margin.
            content.setLayoutParams(params);
        }
    }

    public static void applyBackground(View container) {
        TypedValue value = new TypedValue();
        // If the theme does not resolve colorBackground, the existing background stays.
        if (container.getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, value, true)) {
            container.setBackgroundColor(value.data);
        }
    }
}
