/*
 * Collects pieces in a fixed order (protocol label, optional user, then tag titles) and passes
 * them to TextHighlighter.highlightJoined with the search words, joined by ", ". Tags are found by
 * scanning every non-deleted tag-host link and loading the tag of each link that points at the
 * connection's host. The one-argument format passes an empty query, which becomes null words.
 */
package com.server.auditor.ssh.client.utils.groupdialogs;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.connections.ConnectionType;
import com.server.auditor.ssh.client.utils.TextHighlighter;

import java.util.ArrayList;
import java.util.List;

/**
 * The second line of a connection's row: its protocol and user ("ssh, root"), then its tags, with
 * the words searched for highlighted.
 */
public class ConnectionTitleFormatter {

    public SpannableStringBuilder format(Connection connection) {
        return format(connection, "");
    }

    public SpannableStringBuilder format(Connection connection, String query) {
        List<CharSequence> items = new ArrayList<>();
        ConnectionType type = connection.getType();
        // An ssh connection with mosh on reads "mosh". Any other type shows its enum name, for
        // example telnet or both_ssh_telnet.
        items.add(type == ConnectionType.ssh && connection.getSafeSshProperties().isUseMosh() ? "mosh" : type.name());
        // Only plain ssh and telnet have a user. Other types and an empty user add nothing, so a
        // telnet row with user root reads "telnet, root".
        String user = type == ConnectionType.telnet ? connection.getSafeTelnetProperties().getUser()
                : type == ConnectionType.ssh ? connection.getSafeSshProperties().getUser() : null;
        if (!TextUtils.isEmpty(user)) {
            items.add(user);
        }
        items.addAll(getTags(connection));
        // A non-empty query is trimmed and split on runs of whitespace, so " web  prod " gives web
        // and prod. An empty or null query gives null.
        String[] words = TextUtils.isEmpty(query) ? null : query.trim().split("\\s+");
        return TextHighlighter.highlightJoined(words, ", ", items.size(), items.toArray(new CharSequence[0]));
    }

    /** The connection's tags, joined by commas, with the given words highlighted. */
    public SpannableStringBuilder getTagsSpan(Connection connection, String... words) {
        // Only the tags appear here, with no protocol or user pieces.
        List<String> tags = getTags(connection);
        return TextHighlighter.highlightJoined(words, ", ", tags.size(), tags.toArray(new CharSequence[0]));
    }

    private List<String> getTags(Connection connection) {
        List<String> titles = new ArrayList<>();
        // A connection with no host id has no tags, which gives an empty list.
        if (connection.getHostId() == null) {
            return titles;
        }
        App app = App.getInstance();
        // All links are read on every call, so the work grows with the total number of links, not
        // only this host's.
        for (TagHostDBModel link : app.getTagHostDBAdapter().getItemListWhichNotDeleted()) {
            TagDBModel tag = link.getHostId() == connection.getHostId()
                    ? app.getTagDBAdapter().getItemByLocalId(link.getTagId()) : null;
            // A link whose tag cannot be loaded gives null and adds nothing.
            if (tag != null) {
                titles.add(tag.getTitle());
            }
        }
        return titles;
    }
}
