package com.server.auditor.ssh.client;

/**
 * Attribute sets of the app's own views, by the names the views read them under; each is the
 * R.styleable of the same name.
 */
public final class Styleables {
    private Styleables() {
    }

    public static final int[] IdentityEditorLayout = R.styleable.IdentityEditorLayout;
    public static final int[] TerminalTabLayout = R.styleable.TerminalTabLayout;
    public static final int[] DashRingView = R.styleable.DashRingView;
    public static final int DashRingView_drv_color = R.styleable.DashRingView_drv_color;
    public static final int DashRingView_drv_dash_portion = R.styleable.DashRingView_drv_dash_portion;
    public static final int DashRingView_drv_icon = R.styleable.DashRingView_drv_icon;
    public static final int DashRingView_drv_icon_color = R.styleable.DashRingView_drv_icon_color;
    public static final int DashRingView_drv_icon_padding = R.styleable.DashRingView_drv_icon_padding;
    public static final int DashRingView_drv_icon_visible = R.styleable.DashRingView_drv_icon_visible;
    public static final int DashRingView_drv_segments = R.styleable.DashRingView_drv_segments;
    public static final int DashRingView_drv_width = R.styleable.DashRingView_drv_width;
}
