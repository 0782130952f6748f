/*
 * View click listener bound to one fragment at construction; each click is passed, with the
 * clicked view, to the fragment's static restore-click handler.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class UserProfileClickListener1
implements View.OnClickListener {
    public final UserProfileFragment fragment;

    public UserProfileClickListener1(UserProfileFragment userProfileFragment) {
        this.fragment = userProfileFragment;
    }

    @Override
    public final void onClick(View view) {
        UserProfileFragment.onRestoreClickStatic(this.fragment, view);
    }
}
