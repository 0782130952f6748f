package com.server.auditor.ssh.client.fragments.quickconnect.suggestions.items;

import android.text.TextUtils;

import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.models.connections.Connection;

import java.util.Locale;

/**
 * One entry of the quick connect suggestions: a host to connect to, a command to type, or an
 * action. Entries of one group (a string resource id; 0 for none) are shown together.
 */
public class SuggestionItem {
    private final String id;
    private CharSequence title;
    private final CharSequence text;
    private final int groupResId;
    private final int iconResId;
    private final Connection connection;
    private final UsedHost usedHost;

    public SuggestionItem(String id, CharSequence title, CharSequence text, int groupResId, int iconResId,
                          Connection connection, UsedHost usedHost) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.groupResId = groupResId;
        this.iconResId = iconResId;
        this.connection = connection;
        this.usedHost = usedHost;
    }

    public String getId() {
        return id;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public boolean isTitleSet() {
        return !TextUtils.isEmpty(title);
    }

    /**
     * What a tap without a connection puts into the input.
     */
    public CharSequence getText() {
        return text;
    }

    public int getGroupResId() {
        return groupResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public Connection getConnection() {
        return connection;
    }

    public UsedHost getUsedHost() {
        return usedHost;
    }

    /**
     * True when the title or the text holds the (lower-case) search term.
     */
    public boolean matches(String term) {
        return contains(title, term) || contains(text, term);
    }

    private static boolean contains(CharSequence value, String term) {
        return value != null && value.toString().toLowerCase(Locale.ENGLISH).contains(term);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        SuggestionItem item = (SuggestionItem) other;
        return TextUtils.equals(id, item.id) && groupResId == item.groupResId;
    }

    @Override
    public int hashCode() {
        return (id == null ? 0 : id.hashCode()) * 31 + groupResId;
    }
}
