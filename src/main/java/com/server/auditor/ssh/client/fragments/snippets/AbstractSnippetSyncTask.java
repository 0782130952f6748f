/*
 * Leaves per-item sync to subclasses, while startSync always asks the app's sync service for a
 * full sync.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import com.server.auditor.ssh.client.app.App;

public abstract class AbstractSnippetSyncTask {
    public abstract void syncItem(long id);

    public void startSync() {
        App.getInstance().getSyncService().startFullSync();
    }
}
