package com.server.auditor.ssh.client.utils;

import android.content.res.Resources;

public final class DimensionUtils {

    private DimensionUtils() {
    }

    /**
     * Density-independent pixels to whole pixels of this screen, rounded to the nearest.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
