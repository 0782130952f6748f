/*
 * View click listener bound to one fragment at construction; each click is passed, with the
 * clicked view, to the fragment's static verify-email click handler.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class UserProfileClickListener2
implements View.OnClickListener {
    public final UserProfileFragment fragment;

    public UserProfileClickListener2(UserProfileFragment userProfileFragment) {
        this.fragment = userProfileFragment;
    }

    @Override
    public final void onClick(View view) {
        UserProfileFragment.onVerifyEmailClickStatic(this.fragment, view);
    }
}
