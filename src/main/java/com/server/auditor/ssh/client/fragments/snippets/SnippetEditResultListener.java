/*
 * Receives an activity result as an untyped object, casts it to ActivityResult and passes it with
 * the stored list fragment to SnippetListFragmentBase.onEditResultStatic.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class SnippetEditResultListener implements ActivityResultCallback {
    public final SnippetListFragmentBase fragment;

    public SnippetEditResultListener(SnippetListFragmentBase snippetListFragmentBase) {
        this.fragment = snippetListFragmentBase;
    }

    @Override
    public final void onActivityResult(Object obj) {
        SnippetListFragmentBase.onEditResultStatic(this.fragment, (ActivityResult) obj);
    }
}
