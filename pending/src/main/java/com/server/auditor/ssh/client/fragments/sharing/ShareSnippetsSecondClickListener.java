/*
 * Turns a click into a call of ShareSnippets.InitViewsCoroutine.onShareClick, handing over the
 * ShareSnippets instance given to the constructor and the clicked view.
 */
package com.server.auditor.ssh.client.fragments.sharing;

import android.view.View;

public final class ShareSnippetsSecondClickListener implements View.OnClickListener {
    public final ShareSnippets fragment;

    public ShareSnippetsSecondClickListener(ShareSnippets shareSnippets) {
        fragment = shareSnippets;
    }

    @Override
    public final void onClick(View v) {
        ShareSnippets.InitViewsCoroutine.onShareClick(fragment, v);
    }
}
