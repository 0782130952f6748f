/*
 * Editor action listener that hands the captured SingleSignOnSignIn fragment, the text view,
 * action id and key event to SingleSignOnSignIn.EditorActionSetup.onEditorAction.
 */
package com.server.auditor.ssh.client.fragments.sso;

import android.view.KeyEvent;
import android.widget.TextView;

public final class SignInEditorActionListener implements TextView.OnEditorActionListener {
    public final SingleSignOnSignIn fragment;

    public SignInEditorActionListener(SingleSignOnSignIn singleSignOnSignIn) {
        this.fragment = singleSignOnSignIn;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The returned boolean goes back to Android; true marks the action as handled.
        return SingleSignOnSignIn.EditorActionSetup.onEditorAction(this.fragment, textView, actionId, keyEvent);
    }
}
