/*
 * Binds a snippet package row: bind shows the package label in header_text and a pluralised
 * snippet count in footer_text, and the constructor sends taps on clickable_layout through
 * dispatchClick. dispatchClick forwards the holder's position with PackageToggleListener.INSTANCE
 * to the ActionModeCallbackListener captured at construction, and that callback routes back into
 * handleToggle.
 */
package com.server.auditor.ssh.client.fragments.snippets.containers;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.viewholders.BindableViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class PackageViewHolder extends BindableViewHolder<PackageItem> {
    // Intentionally does nothing.
    private static final void applyToggle(boolean flag, long id) {
    }

    public static void handleToggle(boolean flag, long id) {
        applyToggle(flag, id);
    }

    /**
     * Same dispatch as a row tap, exposed statically for callers that hold both the holder and the
     * listener.
     */
    public static void handleClick(PackageViewHolder packageViewHolder, ActionModeCallbackListener actionModeCallbackListener, View view) {
        dispatchClick(packageViewHolder, actionModeCallbackListener, view);
    }

    public PackageViewHolder(View itemView, final ActionModeCallbackListener interactListener) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(interactListener, "interactListener");
        // Only clickable_layout is made tappable; without that id in the layout, findViewById
        // yields null and construction throws.
        itemView.findViewById(R.id.clickable_layout).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                PackageViewHolder.dispatchClick(PackageViewHolder.this, interactListener, view);
            }
        });
    }

    private static final void dispatchClick(PackageViewHolder holder, ActionModeCallbackListener interactListener, View view) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(interactListener, "$interactListener");
        int position = holder.getPosition();
        // Taps on a holder whose position is negative are dropped, so onItemClick only receives
        // non-negative indexes from here.
        if (position >= 0) {
            interactListener.onItemClick(position, PackageToggleListener.INSTANCE);
        }
    }

    @Override // com.server.auditor.ssh.client.fragments.viewholders.BindableViewHolder
    public void bind(PackageItem item, boolean isSelected) {
        Intrinsics.checkNotNullParameter(item, "item");
        item.getPackage().isShared();
        ((TextView) this.itemView.findViewById(ViewIds.header_text)).setText(item.getPackage().getLabel());
        // The count serves twice: it picks the plural form and fills the format argument, so 1
        // gives the singular wording and 4 the plural wording with 4 inserted.
        String quantityString = this.itemView.getContext().getResources().getQuantityString(R.plurals.packages_footer_plurals, item.getPackage().getSnippetsCount(), Integer.valueOf(item.getPackage().getSnippetsCount()));
        Intrinsics.checkNotNullExpressionValue(quantityString, "itemView.context.resourc…m.snippetsCount\n        )");
        ((AppCompatTextView) this.itemView.findViewById(ViewIds.footer_text)).setText(quantityString);
    }
}
