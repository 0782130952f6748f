/*
 * Shows known hosts as selectable rows, each from a HostItem that pairs a KnownHost with a
 * prepared alias string. Each holder reports taps and long presses to the
 * ActionModeCallbackListener with its current position and itself. The owner then reports the new
 * checked state back through the ItemClickListener chain, which ends in the holder's onChanged.
 * Selection lives in SelectableAdapter and is redrawn by position on each bind.
 */
package com.server.auditor.ssh.client.fragments.knownhosts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;
import com.server.auditor.ssh.client.fragments.hostngroups.SwivelCheckView;
import com.server.auditor.ssh.client.models.KnownHost;
import com.server.auditor.ssh.client.sftp.adapters.SelectableAdapter;
import com.server.auditor.ssh.client.utils.TextHighlighter;

import java.util.List;

/**
 * Rows of the known hosts list: the host, with the searched words highlighted, over the names of
 * the saved hosts at its address. Taps and long presses go to the list's owner.
 */
public class CreateSnippetResultListenerA extends SelectableAdapter<CreateSnippetResultListenerA.ViewHolder> {

    public static class HostItem {
        public final KnownHost host;
        public final String aliases;

        public HostItem(KnownHost host, String aliases) {
            this.host = host;
            this.aliases = aliases;
        }
    }

    private final List<HostItem> items;
    private final ActionModeCallbackListener listener;
    private String searchQuery = "";

    public CreateSnippetResultListenerA(List<HostItem> items, ActionModeCallbackListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * A null query is stored as an empty string so onBindViewHolder can trim and split it.
     */
    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery == null ? "" : searchQuery;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.host_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HostItem item = items.get(position);
        // The query is cut on runs of whitespace, so " web  prod " gives the words web and prod.
        holder.header.setText(TextHighlighter.highlightMatches(searchQuery.trim().split("\\s+"), item.host.getHost()));
        holder.footer.setText(item.aliases);
        // aliases must not be null; an empty string hides the footer instead of leaving a blank
        // line.
        holder.footer.setVisibility(item.aliases.isEmpty() ? View.GONE : View.VISIBLE);
        // The one-argument setChecked animates whenever the value differs from the view's,
        // including on a recycled view.
        holder.check.setChecked(isSelected(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements ItemClickListener {
        final TextView header;
        final TextView footer;
        final SwivelCheckView check;

        ViewHolder(View view) {
            super(view);
            header = view.findViewById(R.id.header_text);
            footer = view.findViewById(R.id.footer_text);
            check = view.findViewById(R.id.swivel_check);
            view.setOnClickListener(v -> listener.onItemSelected(getBindingAdapterPosition(), this));
            view.setOnLongClickListener(v -> listener.onItemLongPress(getBindingAdapterPosition(), null, this));
        }

        /**
         * Reached when the owner calls onSelect on this holder; a duration of 0 sets the check
         * without turning it, and any positive one turns it.
         */
        @Override
        public void onChanged(boolean checked, long duration) {
            check.setChecked(checked, duration > 0);
        }
    }
}
