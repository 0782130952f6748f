/*
 * Drives a RecyclerView list of importable cloud hosts, split into group header rows and
 * selectable host rows. Each Item holds either a host or a header text, and its type decides which
 * view holder onCreateViewHolder builds. The items list is the same list object the owning
 * fragment fills, so the fragment changes it in place and then notifies this adapter. Selection
 * state lives in SelectableAdapter and is passed into bind. Row taps, check-area taps and long
 * presses go to the ActionModeCallbackListener, each with a flip animation callback for that row.
 */
package com.server.auditor.ssh.client.iaas.base.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;
import com.server.auditor.ssh.client.iaas.base.ImportedHost;
import com.server.auditor.ssh.client.icons.OsIconProvider;
import com.server.auditor.ssh.client.sftp.adapters.SelectableAdapter;

import java.util.List;

public class ChooserAdapter extends SelectableAdapter<ChooserAdapter.ViewHolder> {

    /**
     * Same list reference the caller passed in, not a copy, so the caller's later changes show up
     * after a notify call.
     */
    private List<Item> items;
    private ActionModeCallbackListener listener;
    /**
     * Default flip duration in milliseconds, which the listener reads when it starts a row
     * animation.
     */
    private long animationDuration = 300;

    /**
     * Only one of the two fields is set, depending on the constructor used; a header Item has a
     * null instance and must not reach ItemViewHolder.bind, which would dereference it.
     */
    static class Item {

        ImportedHost instance;
        String headerText;

        public Item(ImportedHost host) {
            this.instance = host;
        }

        public Item(String header) {
            this.headerText = header;
        }

        // -1 marks a group header row, 0 a host row
        public int getType() {
            // A null or empty header text counts as a host row.
            return !TextUtils.isEmpty(this.headerText) ? -1 : 0;
        }
    }

    static class ItemViewHolder extends ViewHolder {

        TextView headerText;

        TextView footerText;

        ImageView iconImage;

        View checkerImage;

        public ItemViewHolder(View itemView, final ActionModeCallbackListener listener) {
            super(itemView);
            this.headerText = itemView.findViewById(R.id.header_text);
            this.footerText = itemView.findViewById(R.id.footer_text);
            this.iconImage = itemView.findViewById(R.id.icon_image);
            this.checkerImage = itemView.findViewById(R.id.checkerImage);
            itemView.findViewById(R.id.checkLayoutFlipAnimation)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // getAdapterPosition returns -1 while the holder has no valid
                            // position, such as during a removal, so the guard drops those clicks
                            // instead of passing a bad index.
                            int selectedItemPosition = getAdapterPosition();
                            if (listener != null && selectedItemPosition != -1 ) {
                                // The check area reports through onItemSelect, apart from taps on
                                // the row body.
                                listener.onItemSelect(selectedItemPosition, createCallback(iconImage, checkerImage));
                            }
                        }
                    });
            View clickable = itemView.findViewById(R.id.clickable_layout);
            clickable.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int selectedItem = getAdapterPosition();
                            if (listener != null && selectedItem != -1 ) {
                                listener.onItemClick(selectedItem, createCallback(iconImage, checkerImage));
                            }

                        }
                    });
            clickable.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int selectedItem = getAdapterPosition();
                    // Returns the listener's answer, so the press is consumed only when the
                    // listener handled it.
                    if (listener != null && selectedItem != -1 && listener.onItemLongClick(selectedItem, null, createCallback(iconImage, checkerImage))) {
                        return true;
                    }
                    return false;
                }
            });
        }

        @Override
        void bind(Item itemData, boolean isSelected) {
            Context context = itemView.getContext();
            ImportedHost host = itemData.instance;
            // Falls back to the host name when the title is empty.
            String instanceName = host.getTitle().isEmpty() ? host.getHostName() : host.getTitle();
            String tagList = "";
            // Joins tags with a comma and a space, e.g. tags web and prod give "web, prod"; a host
            // with no tags gets an empty footer.
            for (String tag : host.getTags()) {
                if (tagList.isEmpty()) {
                    tagList = tag;
                } else {
                    tagList += ", " + tag;
                }
            }
            this.headerText.setText(instanceName);
            // Every host row gets the default OS icon, whatever the host.
            this.iconImage.setImageDrawable(OsIconProvider.DEFAULT.getIcon(context));
            this.footerText.setText(tagList);
            // Both views are set on every bind because holders are recycled and may still show the
            // state left by an earlier row or flip animation.
            if (isSelected) {
                this.iconImage.setVisibility(View.GONE);
                this.checkerImage.setVisibility(View.VISIBLE);
            } else {
                this.iconImage.setVisibility(View.VISIBLE);
                this.checkerImage.setVisibility(View.GONE);
            }
        }

        ItemClickListener createCallback(View iconImage, View checkerImage){
            // A new callback is built for each event, bound to this holder's own icon and checker
            // views.
            return new FlipAnimationCallback(iconImage, checkerImage);
        }
    }

    static class HeaderViewHolder extends ViewHolder {

        TextView headerView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.headerView = (TextView) itemView.findViewById(R.id.header_text);
        }

        @Override
        void bind(Item itemData, boolean isSelected) {
            this.headerView.setText(itemData.headerText);
        }
    }

    static abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Each holder draws one Item; header rows ignore isSelected.
         */
        abstract void bind(Item itemData, boolean isSelected);
    }

    public ChooserAdapter(List<Item> items, ActionModeCallbackListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void setAnimationDuration(long duration){
        this.animationDuration = duration;
    }

    public long getAnimationDuration(){
        return this.animationDuration;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 for headers and 0 for hosts; onCreateViewHolder switches on these values.
        return this.items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Selection is looked up by position, so it is tied to indexes rather than to hosts.
        holder.bind(this.items.get(position), isSelected(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.hosts_recycler_item, parent, false);
        View headerView = inflater.inflate(R.layout.header, parent, false);
        // Type -1 gets a header holder; any other type becomes a host row wired to the listener.
        if (viewType == -1) {
            return new HeaderViewHolder(headerView);
        }
        return new ItemViewHolder(itemView, listener);
    }
}
