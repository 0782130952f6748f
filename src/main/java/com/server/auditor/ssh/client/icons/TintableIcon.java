/*
 * Pairs a drawable resource id with an optional tint colour and loads it either unchanged or
 * filtered. A non-zero tint colour is applied with setTint, while a zero colour falls back to the
 * fixed grayscale colour matrix.
 */
package com.server.auditor.ssh.client.icons;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Drawable resource that can be loaded as is or in a tinted form
 */
public class TintableIcon {

    /**
     * Row-major 4x5 array in the layout ColorMatrix expects: each row yields one of red, green,
     * blue and alpha from the source channels, plus the offset in its fifth column.
     */
    public static final float[] GRAYSCALE_MATRIX = new float[]{
            1, 1, 1, 0, -511,
            1, 1, 1, 0, -511,
            1, 1, 1, 0, -511,
            0, 0, 0, 0.3f, 0
    };

    private int resId;
    /**
     * Zero means no tint, and loadTintedIcon treats it as the grayscale case; an explicit tint
     * colour of 0 behaves the same.
     */
    private int tintColor = 0;

    public TintableIcon(int resId) {
        this.resId = resId;
    }

    public TintableIcon(int resId, int tintColor){
        this.resId = resId;
        this.tintColor = tintColor;
    }

    public Drawable loadIcon(Context context) {
        Drawable icon = context.getResources().getDrawable(resId, context.getTheme());
        // Removes any colour filter so the icon shows unfiltered; mutate then gives the returned
        // drawable its own state, so later changes to it stay off other drawables loaded from the
        // same resource.
        icon.clearColorFilter();
        return icon.mutate();
    }

    public Drawable loadTintedIcon(Context context) {
        if (tintColor == 0) {
            // mutate comes before setColorFilter so the grayscale filter stays on this instance
            // alone.
            Drawable icon = context.getResources().getDrawable(resId, context.getTheme()).mutate();
            ColorMatrix grayscaleMatrix = new ColorMatrix(GRAYSCALE_MATRIX);
            icon.setColorFilter(new ColorMatrixColorFilter(grayscaleMatrix));
            return icon;
        } else {
            Drawable tinted = ContextCompat.getDrawable(context, resId).mutate();
            tinted.setTint(tintColor);
            return tinted;
        }
    }
}
