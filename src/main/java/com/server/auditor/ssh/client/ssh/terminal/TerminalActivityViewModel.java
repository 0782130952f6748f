package com.server.auditor.ssh.client.ssh.terminal;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import terminal.emulator.core.completion.CompletionOption;

/**
 * The terminal screen's state kept across its re-creation: the completion options shown.
 */
public class TerminalActivityViewModel extends ViewModel {
    private final List<CompletionOption> completionList = new ArrayList<>();

    public List<CompletionOption> getCompletionList() {
        return completionList;
    }
}
