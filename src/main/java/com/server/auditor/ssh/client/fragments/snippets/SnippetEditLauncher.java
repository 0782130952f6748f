package com.server.auditor.ssh.client.fragments.snippets;

import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;

/**
 * What the snippet list asks of the window that shows it: the chosen snippet opens in the snippet
 * editor in its content frame, and deletions are synced in full.
 */
public class SnippetEditLauncher extends AbstractSnippetSyncTask {

    private final FragmentManager fragmentManager;

    public SnippetEditLauncher(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void syncItem(long id) {
        final SnippetDBModel snippet = App.getInstance().getSnippetDBAdapter().getItemByLocalId(id);
        if (snippet == null) {
            return;
        }
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, CreateSnippet.newInstance(snippet, snippet.getPackageId(), false))
                .addToBackStack(null)
                .commit();
    }
}
