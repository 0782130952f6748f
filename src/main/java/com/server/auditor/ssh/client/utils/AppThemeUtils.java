/*
 * Picks theme-dependent colours, drawables and styles from the app theme code kept in AppSettings,
 * where getThemeName shows 0 as light and 1 as dark. It also tints menu items to match. Most
 * helpers read the stored code themselves on every call, so they follow whatever theme is saved at
 * that moment rather than the theme a given Context was built with. applyThemeMode is the
 * exception: it takes the code as an argument and sets the style on the Context, which only
 * affects views inflated after that call.
 */
package com.server.auditor.ssh.client.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.TermiusApplication;

public class AppThemeUtils {

    /**
     * Any code other than 0 falls through to the dark grey, so both 1 and an unexpected 5 return
     * palette_dark_grey_5.
     */
    public static int getThemeGreyColor(Context context) {
        int colorId;
        if (AppSettings.getInstance().getAppTheme() == 0) {
            colorId = context.getResources().getColor(R.color.palette_light_grey_4);
        } else {
            colorId = context.getResources().getColor(R.color.palette_dark_grey_5);
        }
        return colorId;
    }

    /**
     * Resolves the attribute against the context's current theme with reference following enabled,
     * so data holds the final value (for example a colour int) rather than a reference to it. A
     * null context returns 0 instead of throwing.
     */
    public static int resolveThemeAttrData(Context context, int attrId) {
        if (context != null) {
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(attrId, value, true);
            return value.data;
        } else {
            return 0;
        }
    }

    /**
     * Same lookup as resolveThemeAttrData, but returns the id of the resource the attribute ended
     * at, for callers that need to load that resource themselves.
     */
    public static int resolveThemeAttrResourceId(Context context, int attrId) {
        if (context != null) {
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(attrId, value, true);
            return value.resourceId;
        } else {
            return 0;
        }
    }

    /**
     * Code 0 gets the light drawable; every other code, including unknown ones, gets the dark
     * drawable.
     */
    public static Drawable getPassLockDisabledIcon(Context context) {
        if (AppSettings.getInstance().getAppTheme() == 0) {
            return context.getResources().getDrawable(R.drawable.btn_pass_lock_disabled_light);
        } else {
            return context.getResources().getDrawable(R.drawable.btn_pass_lock_disabled_dark);
        }
    }

    public static String getThemeName(int themeCode) {
        switch (themeCode) {
            case 0:
                return "Light";
            case 1:
                return "Dark";
            default:
                return "Unknown";
        }
    }

    /**
     * Only codes 0 and 1 set a colour; any other code leaves the view's text colour unchanged.
     * Both branches pick light grey palette entries: grey 1 for the light theme and grey 2 for the
     * dark theme.
     */
    public static void applyThemeTextColor(Context context, TextView textView) {
        final int appTheme = AppSettings.getInstance().getAppTheme();
        switch (appTheme) {
            case 0:
                textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.palette_light_grey_1));
                break;
            case 1:
                textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.palette_light_grey_2));
                break;
        }
    }

    /**
     * Both 1 and any unknown code select TermiusDark, so only 0 yields the light style.
     */
    public static void applyThemeMode(Context context, int theme) {
        switch (theme) {
            case 0:
                context.setTheme(R.style.TermiusLight);
                break;
            case 1:
                context.setTheme(R.style.TermiusDark);
                break;
            default:
                context.setTheme(R.style.TermiusDark);
        }
    }

    /**
     * Items without an icon are skipped. The colour is chosen from the theme and the enabled
     * state: the light theme uses black, or light grey 2 when disabled; the dark theme uses white,
     * or gray 3 when disabled. Other theme codes leave the icon untouched. SRC_ATOP keeps the
     * icon's alpha shape and replaces its colours.
     */
    public static void tintMenuItemIcon(MenuItem item) {
        if (item.getIcon() != null) {
            int appTheme = AppSettings.getInstance().getAppTheme();
            switch (appTheme) {
                case 0:
                    if (item.isEnabled()) {
                        item.getIcon().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
                    } else {
                        item.getIcon().setColorFilter(androidx.core.content.ContextCompat.getColor(TermiusApplication.getTermiusAppContext(), R.color.palette_light_grey_2), PorterDuff.Mode.SRC_ATOP);
                    }
                    break;
                case 1:
                    if (item.isEnabled()) {
                        item.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                    } else {
                        item.getIcon().setColorFilter(androidx.core.content.ContextCompat.getColor(TermiusApplication.getTermiusAppContext(), R.color.palette_gray_3), PorterDuff.Mode.SRC_ATOP);
                    }
                    break;
            }
        }
    }

    /**
     * Unlike tintMenuItemIcon, this also recolours the title by wrapping it in a span that covers
     * the whole text. A disabled item gets Color.GRAY whatever the theme. An enabled item gets
     * black for code 0 and white for any other code.
     */
    public static void applyMenuItemState(MenuItem item) {
        Drawable icon = item.getIcon();
        if (!item.isEnabled()) {
            int color = Color.GRAY;
            if (icon != null) {
                icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }

            SpannableString s = new SpannableString(item.getTitle());
            s.setSpan(new ForegroundColorSpan(color), 0, s.length(), 0);
            item.setTitle(s);
        } else {
            int theme = AppSettings.getInstance().getAppTheme();
            int color = theme == 0 ? Color.BLACK : Color.WHITE;

            if (icon != null) {
                icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }

            SpannableString s = new SpannableString(item.getTitle());
            s.setSpan(new ForegroundColorSpan(color), 0, s.length(), 0);
            item.setTitle(s);
        }
    }

    /**
     * Visits only the menu's own items by index, so items inside submenus are not tinted.
     */
    public static void tintMenuIcons(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            //do not process the menu action when it is an unsynced_data icon
            if (item.getItemId() == R.id.unsynced_data) {
                continue;
            }
            AppThemeUtils.tintMenuItemIcon(item);
        }
    }

}
