/*
 * View click listener bound to one fragment at construction; each click is passed, with the
 * clicked view, to the fragment's static sync-now click handler.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class UserProfileClickListener3
implements View.OnClickListener {
    public final UserProfileFragment fragment;

    public UserProfileClickListener3(UserProfileFragment userProfileFragment) {
        this.fragment = userProfileFragment;
    }

    @Override
    public final void onClick(View view) {
        UserProfileFragment.onSyncNowClickStatic(this.fragment, view);
    }
}
