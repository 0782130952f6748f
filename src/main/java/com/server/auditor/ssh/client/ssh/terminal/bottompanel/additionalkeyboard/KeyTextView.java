package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.server.auditor.ssh.client.R;

/**
 * A key of the additional keyboard; a modifier key is up, pressed for the next key, or held.
 */
public class KeyTextView extends AppCompatTextView {

    public enum KeyStyle {
        Initial, Pressed, Hold
    }

    private KeyStyle state = KeyStyle.Initial;
    private ResourceHolder resourceHolder;
    private boolean inverted;

    public KeyTextView(Context context) {
        super(context);
    }

    public KeyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyStyle getState() {
        return state;
    }

    /** Shows the key in the given state (if it has a resource holder). */
    public void setState(KeyStyle state) {
        this.state = state;
        applyResources();
    }

    public void setResourceHolder(ResourceHolder resourceHolder) {
        this.resourceHolder = resourceHolder;
    }

    public void setResourceByState() {
        inverted = false;
        applyResources();
    }

    /** The up and pressed looks swap, for keys on a ripple background. */
    public void setInvertResourceByState() {
        inverted = true;
        applyResources();
    }

    private void applyResources() {
        if (resourceHolder == null) {
            return;
        }
        KeyStyle style = state;
        if (inverted && state != KeyStyle.Hold) {
            style = state == KeyStyle.Initial ? KeyStyle.Pressed : KeyStyle.Initial;
        }
        setBackground(resourceHolder.getDrawable(style, resourceHolder.theme, getContext()));
        setTextColor(ContextCompat.getColor(getContext(), resourceHolder.getTextColor(style, resourceHolder.theme, getContext())));
    }

    /**
     * The background and text colour of a key in each state, for a theme name: light for "Material
     * Light" and "Non Terminal Light", dark otherwise.
     */
    public static class ResourceHolder {
        private final String theme;

        public ResourceHolder(Context context, String theme) {
            this.theme = theme;
        }

        protected static boolean isLight(String themeName) {
            return "Material Light".equals(themeName) || "Non Terminal Light".equals(themeName);
        }

        protected Drawable getDrawable(KeyStyle keyStyle, String themeName, Context context) {
            return ContextCompat.getDrawable(context, isLight(themeName) ?
                    R.drawable.additional_keyboard_key_selector_light :
                    R.drawable.additional_keyboard_key_selector_dark);
        }

        protected int getTextColor(KeyStyle keyStyle, String themeName, Context context) {
            return isLight(themeName) ? R.color.additional_keyboard_btn_text_color_light :
                    R.color.additional_keyboard_btn_text_color_dark;
        }
    }
}
