/*
 * Binds the suggestions manager's flat list to a RecyclerView with two row kinds: heading rows for
 * separator items and clickable rows for everything else. The adapter keeps no copy of the list.
 * The count, the row type and each item are read from the manager on every call, so after the
 * manager's contents change, the owner must call refresh to redraw all rows.
 */
package com.server.auditor.ssh.client.fragments.quickconnect.suggestions.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.quickconnect.suggestions.items.SeparatorItem;
import com.server.auditor.ssh.client.fragments.quickconnect.suggestions.items.SuggestionItem;
import com.server.auditor.ssh.client.fragments.suggestions.SuggestionsManager;

/**
 * Shows the suggestions the manager has on display, each group under its heading.
 */
public class SuggestionsAdapter extends RecyclerView.Adapter<SuggestionsAdapter.SuggestionViewHolder> {
    /**
     * The row type decides which layout is inflated, so a holder made for a separator is only ever
     * rebound to another separator.
     */
    private static final int TYPE_SEPARATOR = 0;
    private static final int TYPE_ITEM = 1;

    public interface AdapterListener {
        void onItemClick(SuggestionItem item);

        boolean onItemLongClick(SuggestionItem item);
    }

    private final SuggestionsManager manager;
    private final AdapterListener listener;

    public SuggestionsAdapter(SuggestionsManager manager, AdapterListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return manager.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // SeparatorItem extends SuggestionItem, so this instanceof test is what tells the two
        // kinds apart.
        return manager.getItem(position) instanceof SeparatorItem ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_SEPARATOR ? R.layout.suggestion_separator_item : R.layout.suggestion_item;
        return new SuggestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(SuggestionViewHolder holder, int position) {
        SuggestionItem item = manager.getItem(position);
        if (item instanceof SeparatorItem) {
            // A separator whose group is 0 shows an empty title instead of looking up resource 0.
            holder.title.setText(item.getGroupResId() != 0 ? holder.itemView.getContext().getString(item.getGroupResId()) : "");
            return;
        }
        // A null or empty title falls back to the item's text, because isTitleSet uses
        // TextUtils.isEmpty.
        holder.title.setText(item.isTitleSet() ? item.getTitle() : item.getText());
        // findViewById returns null when the inflated layout has no icon view, so the icon is only
        // set when that view exists.
        if (holder.icon != null) {
            holder.icon.setImageResource(item.getIconResId() != 0 ? item.getIconResId() : R.drawable.ic_suggestion);
        }
        // The listeners are set on every bind and replace those of the item the recycled holder
        // showed before. Separators return earlier and get no listeners here.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(item));
        holder.itemView.setOnLongClickListener(view -> listener.onItemLongClick(item));
    }

    static class SuggestionViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView icon;

        SuggestionViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.suggestion_title);
            icon = itemView.findViewById(R.id.suggestion_icon);
        }
    }
}
