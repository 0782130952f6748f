package com.server.auditor.ssh.client.fragments.snippets.containers;

/**
 * The row that creates a package under the name typed above the list; its title is that name.
 */
public final class HeaderItem extends ListItem {
    private final String title;

    public HeaderItem(String title) {
        super(1, null);
        this.title = title;
    }

    public final String getTitle() {
        return this.title;
    }
}
