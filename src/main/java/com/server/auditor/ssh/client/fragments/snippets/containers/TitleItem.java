/*
 * Holds a section title's text as a ListItem, read back through getTitleText.
 */
package com.server.auditor.ssh.client.fragments.snippets.containers;

/**
 * A section title above the packages.
 */
public final class TitleItem extends ListItem {
    private final String titleText;

    public TitleItem(String titleText) {
        super(3, null);
        this.titleText = titleText;
    }

    public final String getTitleText() {
        return this.titleText;
    }
}
