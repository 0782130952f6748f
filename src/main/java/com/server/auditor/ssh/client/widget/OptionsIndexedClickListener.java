/*
 * Click listener tied to one OptionsBottomSheet and one fixed index that forwards each click, with
 * that index and the view, to onOptionClick.
 */
package com.server.auditor.ssh.client.widget;

import android.view.View;

public final class OptionsIndexedClickListener implements View.OnClickListener {
    public final OptionsBottomSheet owner;
    public final int index;

    public OptionsIndexedClickListener(OptionsBottomSheet owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public final void onClick(View view) {
        OptionsBottomSheet.onOptionClick(owner, index, view);
    }
}
