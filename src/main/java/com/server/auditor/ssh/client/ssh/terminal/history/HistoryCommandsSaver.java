/*
 * Adds shell commands to the stored completions when run, for example on a background thread. It
 * first reads every stored completion into a set, then walks the list in order, skipping nulls,
 * blank commands and any command already stored or already seen earlier in the list.
 */
package com.server.auditor.ssh.client.ssh.terminal.history;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.adapters.CompletionDBAdapter;
import com.server.auditor.ssh.client.database.models.CompletionDBModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the commands of a session's shell history as completions, each command once.
 */
public class HistoryCommandsSaver implements Runnable {
    private final List<String> commands;

    public HistoryCommandsSaver(List<String> commands) {
        this.commands = commands;
    }

    @Override
    public void run() {
        if (commands == null) {
            return;
        }
        CompletionDBAdapter adapter = App.getInstance().getCompletionDBAdapter();
        Set<String> known = new HashSet<>();
        for (CompletionDBModel completion : adapter.getItemList()) {
            known.add(completion.getCommand());
        }
        for (String command : commands) {
            // Set.add returns false for a command already in the set, so "ls" twice is stored
            // once; blankness is judged on trimmed text, but the command is stored untrimmed, so "
            // ls" and "ls" both stay.
            if (command != null && !command.trim().isEmpty() && known.add(command)) {
                adapter.add(new CompletionDBModel(command));
            }
        }
    }
}
