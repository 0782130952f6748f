package com.server.auditor.ssh.client.fragments.quickconnect.suggestions.items;

/**
 * The heading row above a group of suggestions; its group's string names it.
 */
public class SeparatorItem extends SuggestionItem {
    public SeparatorItem(int groupResId, CharSequence title) {
        super("separator_" + groupResId, title, null, groupResId, 0, null, null);
    }
}
