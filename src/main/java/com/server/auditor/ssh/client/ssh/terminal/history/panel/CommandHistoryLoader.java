package com.server.auditor.ssh.client.ssh.terminal.history.panel;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the active session's shell history as one-off commands, each with its position in the
 * history as its id (the list's stable row id).
 */
class CommandHistoryLoader extends AsyncTaskLoader<List<SnippetItem>> {
    private final CommandHistoryFragment.HistoryCommandsSource source;

    CommandHistoryLoader(Context context, CommandHistoryFragment.HistoryCommandsSource source) {
        super(context);
        this.source = source;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public List<SnippetItem> loadInBackground() {
        List<SnippetItem> items = new ArrayList<>();
        List<String> commands = source.getHistoryCommands();
        if (commands != null) {
            for (int i = 0; i < commands.size(); i++) {
                items.add(new SnippetItem(commands.get(i), i));
            }
        }
        return items;
    }
}
