/*
 * Base activity that applies the theme mode before creation and afterwards makes the status bar
 * transparent, with content drawn behind it. StatusBarHelper sets the window flags and picks light
 * or dark status bar icons, either from a style number or from a background colour's luminance.
 * Subclasses change the style by overriding getStatusBarStyle, which is called twice in onCreate.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.utils.AppThemeUtils;

import kotlin.jvm.internal.Intrinsics;

public abstract class TransparentStatusBarActivity extends InAppNotificationRouterActivity {
    public static final StatusBarHelper Companion = new StatusBarHelper(null);

    /**
     * Defaults to the stored theme mode; subclasses can override it to force a style.
     */
    protected int getStatusBarStyle() {
        return AppSettings.getInstance().getThemeMode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate for it to affect the views created
        // there; window styling follows once the window exists.
        AppThemeUtils.applyThemeMode(this, getStatusBarStyle());
        super.onCreate(savedInstanceState);
        StatusBarHelper.applyStatusBarStyle(Companion, this, getStatusBarStyle());
    }

    public static final class StatusBarHelper {
        private StatusBarHelper() {
        }

        public StatusBarHelper(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public static final void applyStatusBarStyle(StatusBarHelper helper, AppCompatActivity activity, int style) {
            helper.applyTransparentWindow(activity, style);
        }

        /**
         * Turns on system bar background drawing and clears translucent status, which lets
         * setStatusBarColor(0) make the bar fully transparent; layout fullscreen plus stable then
         * lets content draw beneath it.
         */
        private final void applyTransparentWindow(AppCompatActivity activity, int style) {
            Window window = activity.getWindow();
            Intrinsics.checkNotNullExpressionValue(window, "activity.window");
            this.setWindowFlag(window, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, true);
            Window window2 = activity.getWindow();
            Intrinsics.checkNotNullExpressionValue(window2, "activity.window");
            this.setWindowFlag(window2, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            activity.getWindow().setStatusBarColor(0);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

            int lightStatusBarFlag = this.getLightStatusBarFlag(style);

            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(flags | lightStatusBarFlag);
        }

        /**
         * Luminance runs from 0 to 1, so darkness is 1 minus it: black gives 1 and counts as dark,
         * white gives 0 and counts as light, and the cut-off is 0.5.
         */
        private final boolean isDarkColor(int color) {
            double darkness = 1.0F - androidx.core.graphics.ColorUtils.calculateLuminance(color);
            return darkness >= 0.5;
        }

        private final void setWindowFlag(Window window, int bits, boolean mode) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            if (mode) {
                attrs.flags |= bits;
            } else {
                // bits ^ -1 equals ~bits, so only the given bits are cleared and other flags are
                // kept.
                attrs.flags &= (bits ^ -1);
            }
            window.setAttributes(attrs);
        }

        private final int getStatusBarFlagForColor(int backgroundColor) {
            // The light status bar flag draws dark icons; it is used only on light backgrounds.
            return this.isDarkColor(backgroundColor) ? 0 : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }


        /**
         * Only style 0 asks for dark icons through the light status bar flag; every other value
         * returns 0, which keeps light icons.
         */
        public final int getLightStatusBarFlag(int style) {
            return style == 0 ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
        }


        /**
         * In dark mode the flag comes from the style; otherwise it comes from the background
         * colour, so a light background gets dark icons.
         */
        public final void applySystemUiVisibility(final AppCompatActivity activity, int style, boolean isDarkMode, int backgroundColor) {
            Intrinsics.checkNotNullParameter(activity, "activity");

            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            int statusBarColor = isDarkMode
                    ? this.getLightStatusBarFlag(style)
                    : this.getStatusBarFlagForColor(backgroundColor);
            activity.getWindow().getDecorView().setSystemUiVisibility(flags | statusBarColor);
        }
    }
}
