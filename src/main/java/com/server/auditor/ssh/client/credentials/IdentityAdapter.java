/*
 * Rows are bound on demand from a list the adapter keeps by reference, and the selection is a
 * separate list of row positions that callers fill and clear; highlights change only when rows are
 * bound again.
 */
package com.server.auditor.ssh.client.credentials;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.credentials.identity.IdentitySelectListener;
import com.server.auditor.ssh.client.models.Identity;

import java.util.ArrayList;
import java.util.List;

/**
 * The identities offered at the username prompt, one row each (title, or user name when it has
 * none); a tapped row is reported to the listener, and selected rows are highlighted.
 */
public class IdentityAdapter extends RecyclerView.Adapter<IdentityAdapter.ViewHolder> {
    /**
     * ARGB color painted behind selected rows; other rows get transparent.
     */
    private static final int SELECTED_COLOR = 0x332E9E4F;

    private final LayoutInflater inflater;
    private final List<Identity> identities;
    private final IdentitySelectListener listener;
    /**
     * Holds positions, not identities, so it stops matching once the list changes order or size;
     * selectItem keeps it free of duplicates.
     */
    private final List<Integer> selectedPositions = new ArrayList<>();

    public IdentityAdapter(Context context, List<Identity> identities, IdentitySelectListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.identities = identities;
        this.listener = listener;
    }

    public Identity getItem(int position) {
        return identities.get(position);
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    /**
     * Returns the live list, so a caller's changes alter the selection.
     */
    public List<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    /**
     * Adds the position once and notifies nothing; the highlight shows when the row is next bound.
     */
    public void selectItem(int position) {
        if (!selectedPositions.contains(position)) {
            selectedPositions.add(position);
        }
    }

    public void clearSelection() {
        selectedPositions.clear();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Identity identity = identities.get(position);
        String title = identity.getTitle();
        // Falls back to the user name when the title is null or empty.
        holder.text.setText(title == null || title.isEmpty() ? identity.getUsername() : title);
        // Both cases are set because holders are reused; without the transparent branch a recycled
        // row would keep an old highlight.
        holder.itemView.setBackgroundColor(selectedPositions.contains(position) ? SELECTED_COLOR : Color.TRANSPARENT);
        // Reads the position at click time, so the listener gets the row's current place rather
        // than the one it was bound at.
        holder.itemView.setOnClickListener(v -> listener.onIdentitySelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return identities.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
