package com.server.auditor.ssh.client.fragments.snippets;

import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.Comparator;

/**
 * Snippets newest first: local ids grow as snippets are added.
 */
public class SnippetDateComparator implements Comparator<SnippetItem> {
    @Override
    public int compare(SnippetItem left, SnippetItem right) {
        return Long.compare(right.getId(), left.getId());
    }
}
