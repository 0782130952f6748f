package com.server.auditor.ssh.client.fragments.snippets;

import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.Comparator;

/**
 * Snippets by title; case is ignored and a missing title sorts first.
 */
public class SnippetNameComparator implements Comparator<SnippetItem> {
    @Override
    public int compare(SnippetItem left, SnippetItem right) {
        String leftTitle = left.getTitle() == null ? "" : left.getTitle();
        String rightTitle = right.getTitle() == null ? "" : right.getTitle();
        return leftTitle.compareToIgnoreCase(rightTitle);
    }
}
