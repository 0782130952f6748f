package com.server.auditor.ssh.client.interactors;

import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.models.SnippetItem;

/**
 * Duplicates a snippet: the stored snippet gives the copy its close-after-run flag, and the callback
 * stores the copy. A snippet that is no longer stored is not copied.
 */
public class SnippetCopier {

    public interface Callback {
        void onCopy(SnippetItem source);
    }

    private final SnippetDBAdapter snippetDBAdapter;
    private final Callback callback;

    public SnippetCopier(SnippetDBAdapter snippetDBAdapter, Callback callback) {
        this.snippetDBAdapter = snippetDBAdapter;
        this.callback = callback;
    }

    public void duplicate(SnippetItem item) {
        SnippetDBModel stored = snippetDBAdapter.getItemByLocalId(item.getId());
        if (stored == null) {
            return;
        }
        item.setCloseAfterRun(Boolean.TRUE.equals(stored.getCloseAfterRunDefault()));
        callback.onCopy(item);
    }
}
