package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A key of the additional keyboard; a modifier key is up, pressed for the next key, or held.
 */
public class KeyTextView extends AppCompatTextView {

    public enum KeyStyle {
        Initial, Pressed, Hold
    }

    public KeyTextView(Context context) {
        super(context);
    }

    public KeyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
