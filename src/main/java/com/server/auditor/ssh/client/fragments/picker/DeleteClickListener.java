/*
 * Passes each click on its view, with the clicked view, to the font and color settings fragment's
 * onResetFontSizeClicked.
 */
package com.server.auditor.ssh.client.fragments.picker;

import android.view.View;

public final class DeleteClickListener implements View.OnClickListener {
    public final FontColorSettingsFragment fragment;

    public DeleteClickListener(FontColorSettingsFragment fontColorSettingsFragment) {
        this.fragment = fontColorSettingsFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onResetFontSizeClicked(view);
    }
}
