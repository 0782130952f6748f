package com.server.auditor.ssh.client.widget;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.pincode.pattern.util.ThemeAttributeResolver;

public final class SwipeRefreshLayoutKt
{
    /**
     * The set*Resources methods take resource IDs, so resolveColor must yield a color resource ID
     * here, not a color int.
     */
    public static final void applyRefreshColors(SwipeRefreshLayout layout) {
        layout.setColorSchemeResources(ThemeAttributeResolver.resolveColor(
                        layout.getContext(), R.attr.swipe_refresh_color_1),
                ThemeAttributeResolver.resolveColor(layout.getContext(), R.attr.swipe_refresh_color_2)
        );
        layout
                .setProgressBackgroundColorSchemeResource(ThemeAttributeResolver.resolveColor(
                        layout.getContext(), R.attr.swipe_refresh_background_color
                ));

    }

}
