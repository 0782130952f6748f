/*
 * RecyclerView adapter that shows a list of FeatureItem rows as header, premium or regular rows.
 * setItems stores the list and triggers a full redraw. getItemViewType asks each item for its
 * type, and that type is derived from which item fields are non-empty. onCreateViewHolder picks
 * the layout and holder class from that type, and onBindViewHolder hands the item to the holder's
 * bind. FeatureItem instances are built only through its static factories and have no setters.
 */
package com.server.auditor.ssh.client.navigation;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;

import java.util.List;

public class FeatureListAdapter extends RecyclerView.Adapter<FeatureListAdapter.FeatureViewHolder> {
    /**
     * Must be set through setItems before the RecyclerView queries the adapter, because
     * getItemCount and the bind and type lookups read it with no null check. The list is stored as
     * passed and is not copied.
     */
    private List<FeatureItem> items;

    public FeatureListAdapter() {
        // Stable ids come from getItemId, which returns the position itself.
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(FeatureViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View headerView = layoutInflater.inflate(R.layout.header_features, parent, false);
        if (viewType == FeatureItem.TYPE_REGULAR) {
            final View regularView = layoutInflater.inflate(R.layout.regular_feature_item_layout, parent, false);
            return new RegularFeatureViewHolder(regularView);
        }
        if (viewType == FeatureItem.TYPE_PREMIUM) {
            final View premiumView = layoutInflater.inflate(R.layout.premium_feature_item_layout, parent, false);
            return new PremiumFeatureViewHolder(premiumView);
        }
        // Any viewType other than TYPE_REGULAR (0) or TYPE_PREMIUM (1) reaches this line,
        // TYPE_HEADER (-1) among them, so every such type gets a header holder.
        return new HeaderViewHolder(headerView);
    }

    public void setItems(List<FeatureItem> items) {
        this.items = items;
        // Redraws every row, since no finer change information is available here.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so a row keeps its id only while the list order stays the
        // same.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is computed from the item's fields on each call; see FeatureItem.getType for
        // how it is chosen.
        return items.get(position).getType();
    }

    public static abstract class FeatureViewHolder extends RecyclerView.ViewHolder {
        FeatureViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Called from onBindViewHolder each time a holder is bound or rebound to a position, so a
         * holder must set every view it changes.
         */
        protected abstract void bind(FeatureItem item);
    }

    public static class PremiumFeatureViewHolder extends FeatureViewHolder {
        TextView title;
        TextView subtitleView;
        ImageView checkerIcon;

        public PremiumFeatureViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitleView = itemView.findViewById(R.id.subtitle);
            checkerIcon = itemView.findViewById(R.id.checker_icon);
        }

        @Override
        protected void bind(FeatureItem item) {
            title.setText(item.getTitle());
            subtitleView.setText(item.getSubtitle());
            // Both branches set an image, so a recycled holder never keeps the icon of an earlier
            // checked item.
            if (item.isChecked()) {
                checkerIcon.setImageResource(R.drawable.ic_checker_circle);
            } else {
                checkerIcon.setImageResource(R.drawable.ic_checker_circle_gray);
            }
        }
    }

    public static class RegularFeatureViewHolder extends FeatureViewHolder {
        public RegularFeatureViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Regular rows show only what their layout contains, so there is nothing to bind.
         */
        @Override
        protected void bind(FeatureItem item) {
        }
    }

    public static class HeaderViewHolder extends FeatureViewHolder {
        TextView title;

        public HeaderViewHolder(View headerView) {
            super(headerView);
            // The header title is looked up by the platform id android.R.id.text1 inside
            // header_features.
            title = headerView.findViewById(android.R.id.text1);
        }

        @Override
        protected void bind(FeatureItem item) {
            title.setText(item.getText());
        }
    }

    /**
     * Row model whose fields are set only by its factories. The set of non-empty fields decides
     * both the row type and which getters return something useful.
     */
    public static final class FeatureItem {
        public static final int TYPE_REGULAR = 0;
        public static final int TYPE_PREMIUM = 1;
        public static final int TYPE_HEADER = -1;
        private String subtitle;
        private String title;
        private String text;
        private boolean checked;

        private FeatureItem() {
        }

        /**
         * Every field is left null or false, so getType returns TYPE_REGULAR.
         */
        public static FeatureItem create() {
            return new FeatureItem();
        }

        public static FeatureItem createWithText(String text) {
            final FeatureItem item = new FeatureItem();
            item.text = text;
            return item;
        }

        public static FeatureItem createWithDetails(String title, String subtitle, boolean checked) {
            final FeatureItem item = new FeatureItem();
            item.title = title;
            item.subtitle = subtitle;
            item.checked = checked;
            return item;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        /**
         * Text takes precedence over the other fields. Title and subtitle must both be non-empty
         * for a premium row. For example, createWithDetails("Sync", "", true) gives TYPE_REGULAR
         * despite being checked, while createWithText("Pro") gives TYPE_HEADER.
         */
        public int getType() {
            if (!TextUtils.isEmpty(text)) {
                return TYPE_HEADER;
            } else if (!TextUtils.isEmpty(subtitle) && !TextUtils.isEmpty(title)) {
                return TYPE_PREMIUM;
            } else {
                return TYPE_REGULAR;
            }
        }

        public boolean isChecked() {
            return checked;
        }
    }
}
