/*
 * Routes editor actions from a text field to Login.handleEditorAction with the captured Login, and
 * returns its result, which tells the framework whether the action was consumed.
 */
package com.server.auditor.ssh.client.navigation.auth;

import android.view.KeyEvent;
import android.widget.TextView;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    public final Login login;

    public LoginEditorActionListener(Login login) {
        this.login = login;
    }

    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return Login.handleEditorAction(this.login, textView, i, keyEvent);
    }
}
