/*
 * Static helpers that style additional-keyboard key views: their text, ripple background, state
 * resource holder, premium dimming and tag. setupKey chooses a ResourceHolder from the key's type
 * and resolved states, then applies it with inverted or normal state resources depending on
 * hasRipple. The other helpers set text colors from the numeric keyboard theme or from a theme
 * name, and draw an icon key as a one-character ImageSpan.
 */
package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard;

import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;

import java.util.Arrays;

public class KeyStyler {
    static public void setKeyTextColor(int theme, TextView keyText) {
        // Theme 0 gives dark grey text; any other value gives white.
        if (theme == 0)
            keyText.setTextColor(ContextCompat.getColor(keyText.getContext(), R.color.palette_dark_grey_1));
        else
            keyText.setTextColor(ContextCompat.getColor(keyText.getContext(), R.color.palette_white));

    }

    static public void setupKey(String theme, TextView keyText, String key, int position, boolean hasRipple) {
        // The states come from the stored keyboard theme, not the theme string; an empty result
        // means the key has no extra states.
        Integer[] keyStates = KeyStateResolver.resolveStates(AppSettings.getInstance().getKeyboardTheme(), key, hasRipple);
        KeyGroups.KeyType keyType = KeyGroups.KeyType.getType(key);
        keyText.clearComposingText();
        keyText.setText(key);

        // set background ripple
        int[] attrs = new int[]{android.R.attr.selectableItemBackground};

        // Resolves the theme's selectableItemBackground to a resource id, falling back to 0 if it
        // is unresolved; the TypedArray must be recycled once read.
        TypedArray ta = keyText.getContext().obtainStyledAttributes(attrs);
        int resourceId = ta.getResourceId(0, 0);
        ta.recycle();
        keyText.setBackgroundResource(resourceId);

        if (keyText instanceof KeyTextView) {
            // DifferentStateKey and TwoStateKey get their own holders. Other keys get the plain
            // holder when they have no states, and ModifierResourceHolder otherwise.
            switch (keyType) {
                case DifferentStateKey:
                    ((KeyTextView)keyText).setResourceHolder(new DifferentStateResourceHolder(keyText.getContext(), theme));
                    break;
                case TwoStateKey:
                    ((KeyTextView)keyText).setResourceHolder(new TwoStateResourceHolder(keyText.getContext(), theme, key));
                    break;
                default:
                    if (keyStates.length == 0) {
                        keyText.setText(key);
                        ((KeyTextView)keyText).setResourceHolder(new KeyTextView.ResourceHolder(keyText.getContext(), theme));
                    } else {
                        ((KeyTextView)keyText).setResourceHolder(new ModifierResourceHolder(keyText.getContext(), theme, key));
                    }
                    break;
            }
            // With a ripple the holder's inverted state resources are applied.
            if (hasRipple)
                ((KeyTextView)keyText).setInvertResourceByState();
            else
                ((KeyTextView)keyText).setResourceByState();
        } else {
            keyText.setText(key);
        }

        // Premium keys are shown at half alpha when pro is off. Alpha is reset to full otherwise,
        // so a view restyled for another key is not left dimmed.
        if (!AppSettings.getInstance().isProEnabled() && Arrays.asList(KeyGroups.PREMIUM_KEYS).contains(key)) {
            keyText.setAlpha(0.5f);
        } else {
            keyText.setAlpha(1.0f);
        }

        // KeyRepeatTouchListener reads this tag and ignores views without a KeyViewTag.
        keyText.setTag(new KeyViewTag(position, key));

    }


    static public void setThemeTextColor(String theme, TextView titleText) {
        // "Material Light" and "Non Terminal Light" get the light text color and any other name
        // gets dark; a null theme throws here.
        if (theme.equals("Material Light"))
            titleText.setTextColor(ContextCompat.getColor(titleText.getContext(), R.color.additional_keyboard_btn_text_color_light));
        else if (!theme.equals("Non Terminal Light"))
            titleText.setTextColor(ContextCompat.getColor(titleText.getContext(), R.color.additional_keyboard_btn_text_color_dark));
        else
            titleText.setTextColor(ContextCompat.getColor(titleText.getContext(), R.color.additional_keyboard_btn_text_color_light));
    }

    /**
     * Tags the view like setupKey does, but wires a click listener instead of touch handling.
     */
    static void setupIconKey(KeyTextView keyText, View.OnClickListener clickListener, int resource, int position, String key) {
        setIconText(keyText, resource);
        keyText.setTag(new KeyViewTag(position, key));
        keyText.setOnClickListener(clickListener);
    }

    static public void setIconText(final TextView view, final int resource) {
        ImageSpan imageSpan = new ImageSpan(view.getContext(),
                resource);
        // The single placeholder character is drawn as the image by the span covering index 0 to
        // 1.
        SpannableStringBuilder text = new SpannableStringBuilder("g");
        text.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(text, TextView.BufferType.SPANNABLE);
    }
}
