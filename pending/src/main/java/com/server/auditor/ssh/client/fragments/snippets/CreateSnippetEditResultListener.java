/*
 * Receives an activity result as an untyped object, casts it to ActivityResult and passes it with
 * the stored CreateSnippet to CreateSnippet.onEditResult; any other object type would fail the
 * cast.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class CreateSnippetEditResultListener implements ActivityResultCallback {
    public final CreateSnippet createSnippet;

    public CreateSnippetEditResultListener(CreateSnippet createSnippet) {
        this.createSnippet = createSnippet;
    }

    @Override
    public final void onActivityResult(Object obj) {
        CreateSnippet.onEditResult(this.createSnippet, (ActivityResult) obj);
    }
}
