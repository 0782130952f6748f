package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyViewTag;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyStyler;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView;

/**
 * One row of the additional keyboard: a key view for each of the row's keys.
 */
public class KeysLayout extends LinearLayout {
    private String buttonsStyle;
    private View.OnTouchListener keysListener;

    public KeysLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonsStyle(String style) {
        buttonsStyle = style;
    }

    public void setOnAdditionalKeysClickListener(View.OnTouchListener listener) {
        keysListener = listener;
    }

    /** Shows the keys, each tagged with its position on the keyboard. */
    public void setKeys(String[] keys, int[] positions) {
        removeAllViews();
        for (int i = 0; i < keys.length; i++) {
            KeyTextView key = new KeyTextView(getContext());
            key.setGravity(Gravity.CENTER);
            key.setMaxLines(1);
            KeyStyler.setupKey(buttonsStyle, key, keys[i], positions[i], false);
            key.setOnTouchListener(keysListener);
            addView(key);
        }
    }

    public void setButtonParams(LayoutParams params) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(params);
        }
    }

    /** Shows the row's key with this label in the state (up when none). */
    public void setButtonState(String key, KeyTextView.KeyStyle state) {
        for (int i = 0; i < getChildCount(); i++) {
            KeyTextView view = (KeyTextView) getChildAt(i);
            if (key.equals(((KeyViewTag) view.getTag()).key)) {
                view.setState(state != null ? state : KeyTextView.KeyStyle.Initial);
            }
        }
    }
}
