/*
 * Focus listener that reports each focus gain or loss, with the view itself, to onFieldFocusChange
 * on the captured SshKeyManagerChangeActivity.
 */
package com.server.auditor.ssh.client.keymanager;

import android.view.View;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final SshKeyManagerChangeActivity activity;

    public FocusChangeListener(SshKeyManagerChangeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        this.activity.onFieldFocusChange(view, hasFocus);
    }
}
