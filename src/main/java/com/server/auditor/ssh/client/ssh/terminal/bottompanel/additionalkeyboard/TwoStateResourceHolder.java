package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard;

import android.content.Context;

import com.server.auditor.ssh.client.R;

/**
 * Resource holder for a switch key: its text takes the active colour while it is on.
 */
class TwoStateResourceHolder extends KeyTextView.ResourceHolder {

    TwoStateResourceHolder(Context context, String theme, String key) {
        super(context, theme);
    }

    @Override
    protected int getTextColor(KeyTextView.KeyStyle keyStyle, String themeName, Context context) {
        return keyStyle == KeyTextView.KeyStyle.Initial ? super.getTextColor(keyStyle, themeName, context)
                : R.color.additional_keyboard_toggle_active_color;
    }
}
