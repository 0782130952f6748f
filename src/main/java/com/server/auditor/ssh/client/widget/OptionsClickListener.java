/*
 * Click listener that forwards each click, with the clicked view, to
 * OptionsBottomSheet.onCloseClick for the sheet it was built with.
 */
package com.server.auditor.ssh.client.widget;

import android.view.View;

public final class OptionsClickListener implements View.OnClickListener {
    public final OptionsBottomSheet owner;

    public OptionsClickListener(OptionsBottomSheet owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        OptionsBottomSheet.onCloseClick(owner, view);
    }
}
