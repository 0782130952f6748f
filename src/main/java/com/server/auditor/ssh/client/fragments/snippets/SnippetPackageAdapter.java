/*
 * Adapts a flat list of rows to a RecyclerView. Each row wraps a header, a package or a snippet,
 * and its type depends on which field is set. onCreateViewHolder picks the holder from that type:
 * packages and snippets share one row layout and get the drag listener, while headers use their
 * own layout. Selection comes from SelectableAdapter and starts in the constructor. A separate
 * selected id is only stored for the caller. Package holders grow or shrink and fade through
 * expandPackage and shrinkPackage.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.viewholders.BaseViewHolder;
import com.server.auditor.ssh.client.fragments.viewholders.BindableViewHolder;
import com.server.auditor.ssh.client.fragments.viewholders.SwivelItemViewHolder;
import com.server.auditor.ssh.client.models.PackageItem;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.sftp.adapters.SelectableAdapter;

import java.util.ArrayList;
import java.util.List;

public class SnippetPackageAdapter extends SelectableAdapter<BindableViewHolder<SnippetPackageAdapter.SnippetListItem>> {
    private List<SnippetListItem> items = new ArrayList<>();
    private ActionModeCallbackListener itemCallback;
    /**
     * This is a plain stored value. The adapter only sets and returns it and never derives it from
     * the selection state.
     */
    private long selectionId;
    private View.OnDragListener dragListener;

    SnippetPackageAdapter(List<SnippetListItem> items, ActionModeCallbackListener itemCallback, View.OnDragListener dragListener) {
        // The adapter keeps a reference to the caller's list rather than a copy, so later changes
        // to that list show after a notify call.
        this.items = items;
        this.itemCallback = itemCallback;

        this.dragListener = dragListener;
        this.startSelection();
    }

    public long getSelectedId() {
        return this.selectionId;
    }

    @Override
    public void onBindViewHolder(BindableViewHolder<SnippetListItem> viewHolder, int position) {
        viewHolder.bind(items.get(position), isSelected(position));

    }

    @Override
    public BindableViewHolder<SnippetListItem> onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The row layout backs the package and snippet holders, while the header layout is used
        // only for TYPE_HEADER.
        ConstraintLayout view = (ConstraintLayout) inflater.inflate(R.layout.new_hosts_recycler_item, parent, false);
        View headerView = inflater.inflate(R.layout.snippets_header, parent, false);

        AppCompatTextView aTextView = view.findViewById(R.id.header_text);
        AppCompatTextView footerTextView = view.findViewById(R.id.footer_text);

        // The extra info area is hidden, and long header and footer texts are cut with an ellipsis
        // at the end.
        view.findViewById(R.id.additional_clickable_info).setVisibility(View.GONE);

        if (aTextView != null) {
            aTextView.setEllipsize(TextUtils.TruncateAt.END);
        }
        if (footerTextView != null) {
            footerTextView.setEllipsize(TextUtils.TruncateAt.END);
        }

        switch (viewType) {
            case SnippetListItem.TYPE_PACKAGE:
                return new PackageViewHolder(view, this.itemCallback, this.dragListener);
            case SnippetListItem.TYPE_SNIPPET:
                return new SnippetViewHolder(view, this.itemCallback, this.dragListener);
            case SnippetListItem.TYPE_HEADER:
                return new HeaderViewHolder(headerView);
        }

        // Any view type other than the three constants returns null.
        return null;

    }

    public void expandPackage(PackageViewHolder viewHolder) {
        // expandPackage restores full size and opacity. shrinkPackage passes 0.8, which setScale
        // turns into growth to 1.05 with 0.8 alpha.
        viewHolder.setScale(1F);
    }

    public void setSelectedId(long id) {
        this.selectionId = id;
    }

    public void shrinkPackage(PackageViewHolder viewHolder) {
        viewHolder.setScale(0.8F);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public long getItemId(int position) {
        // Ids are the hash codes of the wrapped header, snippet or package, so two rows whose
        // objects hash alike get the same id.
        int type = getItemViewType(position);
        if (type == SnippetListItem.TYPE_HEADER) {
            return items.get(position).header.hashCode();
        }
        if (type == SnippetListItem.TYPE_SNIPPET)
            return items.get(position).snippetItem.hashCode();
        return items.get(position).packageItem.hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    public static class SnippetViewHolder extends SwivelItemViewHolder<SnippetListItem> {
        ImageView imageView;
        TextView headerText;
        TextView footerText;

        SnippetViewHolder(View view, ActionModeCallbackListener actionModeCallbackListener, View.OnDragListener dragListener) {
            super(view, actionModeCallbackListener);

            itemView.setOnDragListener(dragListener);
            this.imageView = (ImageView) view.findViewById(R.id.imageView);
            this.headerText = view.findViewById(R.id.header_text);
            this.footerText = view.findViewById(R.id.footer_text);
            view.findViewById(R.id.additional_clickable_info).setVisibility(View.GONE);
        }

        @Override
        protected void bindItem(SnippetListItem item, boolean selected) {
            SnippetItem snippet = item.snippetItem;
            boolean shared = snippet.isShared();

            this.headerText.setText(snippet.getTitle());
            String description = snippet.getScript();
            this.footerText.setText(description);
            // The footer is hidden when the script equals the title, so the same text is not shown
            // twice.
            if (snippet.getScript().equals(snippet.getTitle())) {
                this.footerText.setVisibility(View.GONE);
            } else {
                this.footerText.setVisibility(View.VISIBLE);
            }
            this.imageView.setImageResource(R.drawable.ic_snippet_oval);
        }
    }

    private static class HeaderViewHolder extends BaseViewHolder<SnippetListItem> {
        HeaderViewHolder(View view) {
            super(view);
        }


        @Override
        public void bind(SnippetListItem item, boolean selected) {
            getTextView().setText(item.header);
        }
    }

    public static class PackageViewHolder extends SwivelItemViewHolder<SnippetListItem> {
        private final float pivotScale;
        private final float pressedScale;
        private final float hoverScale;
        private final float normalScale;
        private final float dimScale;
        private final long animationDuration = 200L;
        TextView headerText;
        TextView footerText;
        ImageView imageView;
        private float currentScale = 1.0F;

        PackageViewHolder(View itemView, ActionModeCallbackListener itemSelectedCallback, View.OnDragListener dragListener) {
            super(itemView, itemSelectedCallback);
            this.pressedScale = 1.05F;
            this.hoverScale = 1.0F;
            this.normalScale = 1.0F;
            this.dimScale = 1.0F;
            this.pivotScale = 0.5F;

            itemView.setOnDragListener(dragListener);
            this.imageView = (ImageView) itemView.findViewById(R.id.imageView);
            this.headerText = itemView.findViewById(R.id.header_text);
            this.footerText = itemView.findViewById(R.id.footer_text);

        }

        private void animateScale(final View view, Float from, Float to) {
            // Pivot type 1 is Animation.RELATIVE_TO_SELF, so with 0.5 the view scales about its
            // center. fillAfter keeps the final scale after the animation ends.
            ScaleAnimation anim = new ScaleAnimation(from, to, from, to, 1, 0.5F, 1, 0.5F);
            anim.setFillAfter(true);
            anim.setDuration(this.animationDuration);

            // currentScale takes the target at once, so the next call animates from where this one
            // ends.
            this.currentScale = to;
            view.startAnimation(anim);
        }

        public void setScale(Float scale) {
            // Example: from 1.05, setScale(1F) animates back to 1.0 and sets alpha 1.
            // setScale(0.8F) animates toward 1.05, not 0.8, and uses 0.8 as the alpha.
            if (scale == 1.0F) {
                if (this.currentScale != 1.0F)
                    animateScale(this.itemView, this.currentScale, 1.0F);
            } else {
                animateScale(this.itemView, this.currentScale, 1.05F);
            }
            this.itemView.setAlpha(scale);
        }

        @Override
        public void bindItem(SnippetListItem item, boolean selected) {
            PackageItem pkg = item.packageItem;
            boolean shared = pkg.isShared();
            this.headerText.setText(pkg.getLabel());
            Context c = this.itemView.getContext();
            // The snippet count both chooses the plural form and fills the format argument, so 3
            // snippets picks the form for 3 and shows 3.
            String packageSubTitle = c.getResources().getQuantityString(R.plurals.packages_footer_plurals, pkg.getSnippetsCount(), pkg.getSnippetsCount());

            this.footerText.setText(packageSubTitle);

            this.imageView.setImageResource(R.drawable.ic_package);
        }
    }

    /**
     * Holds package rows and snippet rows as two separate lists.
     */
    static class ItemListPair {
        List<SnippetListItem> packages;
        List<SnippetListItem> snippets;

        ItemListPair(List<SnippetListItem> packages, List<SnippetListItem> snippets) {
            this.packages = packages;
            this.snippets = snippets;
        }
    }

    public static class SnippetListItem {

        /**
         * The header type is -1, so it cannot clash with the snippet type 0 or the package type 1.
         */
        static final int TYPE_HEADER = -1;
        static final int TYPE_PACKAGE = 1;
        static final int TYPE_SNIPPET = 0;

        SnippetItem snippetItem;
        PackageItem packageItem;
        String header;

        public SnippetListItem(PackageItem packageItem) {
            this.packageItem = packageItem;
        }

        public SnippetListItem(SnippetItem snippet) {
            this.snippetItem = snippet;
        }

        public SnippetListItem(String header) {
            this.header = header;
        }

        public int getItemType() {
            // A snippet takes precedence over a package, and an item that has neither is a header.
            if (snippetItem != null) {
                return TYPE_SNIPPET;
            }
            if (packageItem != null) {
                return TYPE_PACKAGE;
            }
            return TYPE_HEADER;
        }

        @Override
        public boolean equals(Object obj) {
            boolean same = false;
            if (!(obj instanceof SnippetListItem)) {
                return false;
            }
            SnippetListItem another = (SnippetListItem) obj;
            // Items of the same type are equal when their snippets, packages or headers are equal.
            if (getItemType() == another.getItemType()) {
                if (snippetItem != null && snippetItem.equals(another.snippetItem)) {
                    same = true;
                } else if (packageItem != null && packageItem.equals(another.packageItem)) {
                    same = true;
                } else if (getItemType() == TYPE_HEADER && TextUtils.equals(header, another.header)) {
                    same = true;
                }
            }

            return same;
        }
    }

}
