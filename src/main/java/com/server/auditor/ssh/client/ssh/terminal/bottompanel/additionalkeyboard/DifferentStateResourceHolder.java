/*
 * Supplies the background drawable and text color for keys whose style moves between initial,
 * pressed and hold looks, overriding the two lookups of the base ResourceHolder. The background
 * depends only on whether the style is Hold. The text color depends on the stored keyboard theme
 * setting and on whether the style is Initial, and the passed themeName is never read.
 */
package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;

class DifferentStateResourceHolder extends KeyTextView.ResourceHolder {

    DifferentStateResourceHolder(Context applicationContext, String theme) {
        super(applicationContext, theme);
    }

    @Override
    protected Drawable getDrawable(KeyTextView.KeyStyle keyStyle,
                                   String themeName,
                                   Context context) {
        // Hold gets the hold-states drawable; every other style, Initial included, gets the
        // pressed-states drawable.
        return keyStyle == KeyTextView.KeyStyle.Hold ?
                ContextCompat.getDrawable(context, R.drawable.hold_states_button_light) :
                ContextCompat.getDrawable(context, R.drawable.pressed_states_button_light);
    }

    @Override
    protected int getTextColor(KeyTextView.KeyStyle keyStyle,
                               String themeName,
                               Context context) {
        int textColorId;
        // Read from app settings on every call, not from themeName: 0 picks the light text color
        // resource, and any other value picks the dark one.
        int theme = AppSettings.getInstance().getKeyboardTheme();
        if (theme == 0) {
            // Every non-Initial style uses the toggle active color in both branches, so only the
            // Initial color changes with the theme.
            textColorId = keyStyle == KeyTextView.KeyStyle.Initial ?
                    R.color.additional_keyboard_btn_text_color_light :
                    R.color.additional_keyboard_toggle_active_color;
        } else {
            textColorId = keyStyle == KeyTextView.KeyStyle.Initial ?
                    R.color.additional_keyboard_btn_text_color_dark :
                    R.color.additional_keyboard_toggle_active_color;

        }
        // Returns the chosen color resource id itself, not a resolved color value.
        return textColorId;
    }
}
