/*
 * Turns a click into a call of ShareSnippets.InitViewsCoroutine.onCancelClick, handing over the
 * ShareSnippets instance given to the constructor and the clicked view.
 */
package com.server.auditor.ssh.client.fragments.sharing;

import android.view.View;

public final class ShareSnippetsFirstClickListener implements View.OnClickListener {
    public final ShareSnippets fragment;

    public ShareSnippetsFirstClickListener(ShareSnippets shareSnippets) {
        fragment = shareSnippets;
    }

    @Override
    public final void onClick(View v) {
        ShareSnippets.InitViewsCoroutine.onCancelClick(fragment, v);
    }
}
