/*
 * Forwards key events from a view to a static hotkeys handler, together with the dialog given at
 * construction.
 */
package com.server.auditor.ssh.client;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

public final class DialogKeyListener implements View.OnKeyListener {
    /**
     * Passed unchanged to the handler on every key event.
     */
    public final Dialog dialog;

    public DialogKeyListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        return SshBaseFragmentActivity.onHotkeysDialogKey(dialog, view, keyCode, event);
    }
}
