/*
 * Editor action listener that forwards the captured SingleSignOnSignUp fragment, text view, action
 * id and key event to SingleSignOnSignUp.SignUpEditorAction.onEditorAction.
 */
package com.server.auditor.ssh.client.fragments.sso;

import android.view.KeyEvent;
import android.widget.TextView;

public final class SignUpEditorActionListener implements TextView.OnEditorActionListener {
    public final SingleSignOnSignUp fragment;

    public SignUpEditorActionListener(SingleSignOnSignUp singleSignOnSignUp) {
        this.fragment = singleSignOnSignUp;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Its result is returned to Android unchanged; true tells the text view the action was
        // consumed.
        return SingleSignOnSignUp.SignUpEditorAction.onEditorAction(this.fragment, textView, actionId, keyEvent);
    }
}
