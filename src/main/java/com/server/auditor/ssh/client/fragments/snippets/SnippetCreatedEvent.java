package com.server.auditor.ssh.client.fragments.snippets;

import com.server.auditor.ssh.client.models.SnippetItem;

/**
 * Posted on the event bus when the terminal's history panel saves a command as a snippet, so the
 * snippet lists reload.
 */
public class SnippetCreatedEvent {
    private final SnippetItem snippet;

    public SnippetCreatedEvent(SnippetItem snippet) {
        this.snippet = snippet;
    }
}
