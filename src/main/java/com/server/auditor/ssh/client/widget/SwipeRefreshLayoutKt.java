package com.server.auditor.ssh.client.widget;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.utils.AppThemeUtils;

public final class SwipeRefreshLayoutKt
{
    /**
     * The set*Resources methods take resource IDs, so the attributes must yield a color resource ID
     * here, not a color int.
     */
    public static final void applyRefreshColors(SwipeRefreshLayout layout) {
        layout.setColorSchemeResources(AppThemeUtils.resolveThemeAttrResourceId(
                        layout.getContext(), R.attr.swipe_refresh_color_1),
                AppThemeUtils.resolveThemeAttrResourceId(layout.getContext(), R.attr.swipe_refresh_color_2)
        );
        layout
                .setProgressBackgroundColorSchemeResource(AppThemeUtils.resolveThemeAttrResourceId(
                        layout.getContext(), R.attr.swipe_refresh_background_color
                ));

    }

}
