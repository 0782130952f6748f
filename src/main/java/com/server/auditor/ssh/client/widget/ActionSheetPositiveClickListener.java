/*
 * Click listener bound to one ActionBottomSheet that routes every click, with its view, to that
 * sheet's static positive-click handler.
 */
package com.server.auditor.ssh.client.widget;

import android.view.View;

public final class ActionSheetPositiveClickListener implements View.OnClickListener {
    public final ActionBottomSheet owner;

    public ActionSheetPositiveClickListener(ActionBottomSheet owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        ActionBottomSheet.onPositiveClick(owner, view);
    }
}
