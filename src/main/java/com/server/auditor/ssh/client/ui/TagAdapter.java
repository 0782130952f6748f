/*
 * Shows a list of tags in a RecyclerView, one row per tag with its title and a selection icon.
 * Tapping a row flips that tag's selected flag, updates the icon and hands the whole list to the
 * TagListener. The adapter keeps the list given to its constructor and edits it in place. The
 * caller therefore sees the same changes through its own reference and through getTags.
 */
package com.server.auditor.ssh.client.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.fragments.picker.TagManagerFragment;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {
    private List<TagDBModel> tags;
    private TagManagerFragment.TagListener listener;

    public TagAdapter(List<TagDBModel> tags, TagManagerFragment.TagListener listener) {
        this.tags = tags;
        this.listener = listener;
    }

    public TagDBModel getItem(int position) {
        return tags.get(position);
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private TextView titleView;
        private ImageView selectionIcon;

        public TagViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.tag_title);
            selectionIcon = (ImageView) itemView.findViewById(R.id.selection_icon);
        }
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.modern_tag_item, parent, false);
        TagViewHolder tagViewHolder = new TagViewHolder(itemView);
        return tagViewHolder;
    }

    private void toggleSelection(TagViewHolder holder, TagDBModel tag, View view) {
        // The current icon visibility decides the new state. onBindViewHolder sets the icon from
        // the model flag, which keeps the two in step.
        if (holder.selectionIcon.getVisibility() == View.VISIBLE) {
            holder.selectionIcon.setVisibility(View.INVISIBLE);
            tag.setSelected(false);
        } else {
            holder.selectionIcon.setVisibility(View.VISIBLE);
            tag.setSelected(true);
        }
        // The listener receives the full list, not just the tag that changed, so it must read each
        // tag's flag itself.
        listener.onTagsSelected(tags);
    }

    public void setTags(List<TagDBModel> tags) {
        // The stored list object is refilled rather than replaced, so any outside reference to it
        // shows the new contents.
        this.tags.clear();
        this.tags.addAll(tags);
        // Every row is rebound, because no finer change information is kept.
        notifyDataSetChanged();
    }

    public int indexOf(TagDBModel tag) {
        // Matching uses TagDBModel.equals. The first match wins, and -1 means the tag is not
        // present.
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    public List<TagDBModel> getTags() {
        return tags;
    }

    public void onTagClick(TagViewHolder holder, TagDBModel tag, View view) {
        toggleSelection(holder, tag, view);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        TagDBModel tag = tags.get(position);
        holder.titleView.setText(tag.getTitle());
        if (tag.isSelected()) {
            holder.selectionIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so row layout does not shift when
            // selection changes.
            holder.selectionIcon.setVisibility(View.INVISIBLE);
        }
        // The listener is replaced on every bind, so a recycled row never keeps the listener of
        // the tag it showed before.
        holder.itemView.setOnClickListener(new TagClickListener(TagAdapter.this, holder, tag));
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }
}
