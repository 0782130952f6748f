/*
 * Binds a header row of the snippets container list: bind puts the HeaderItem title into the
 * header_text view, and the constructor attaches a click listener to the row's clickable_layout.
 * Each tap runs dispatchClick, which passes the holder's position and
 * HeaderToggleListener.INSTANCE to the ActionModeCallbackListener given at construction; that
 * callback leads back through handleToggle to applyToggle.
 */
package com.server.auditor.ssh.client.fragments.snippets.containers;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.viewholders.BindableViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderViewHolder extends BindableViewHolder<HeaderItem> {
    // Intentionally does nothing.
    private static final void applyToggle(boolean flag, long id) {
    }

    public static void handleToggle(boolean flag, long id) {
        applyToggle(flag, id);
    }

    /**
     * Runs the same dispatch as a tap on the row, for code that holds the holder and listener
     * outside the click path.
     */
    public static void handleClick(HeaderViewHolder holder, ActionModeCallbackListener interactListener, View view) {
        dispatchClick(holder, interactListener, view);
    }

    public HeaderViewHolder(View itemView, final ActionModeCallbackListener interactListener) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(interactListener, "interactListener");
        // findViewById returns null when the inflated layout lacks clickable_layout, so the
        // constructor then throws a NullPointerException.
        itemView.findViewById(R.id.clickable_layout).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                HeaderViewHolder.dispatchClick(HeaderViewHolder.this, interactListener, view);
            }
        });
    }

    private static final void dispatchClick(HeaderViewHolder holder, ActionModeCallbackListener interactListener, View view) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(interactListener, "$interactListener");
        int position = holder.getPosition();
        // A negative position has no matching row, so the tap is dropped rather than forwarded as
        // an index.
        if (position >= 0) {
            interactListener.onItemClick(position, HeaderToggleListener.INSTANCE);
        }
    }

    @Override // com.server.auditor.ssh.client.fragments.viewholders.BindableViewHolder
    public void bind(HeaderItem item, boolean isSelected) {
        Intrinsics.checkNotNullParameter(item, "item");
        ((AppCompatTextView) this.itemView.findViewById(ViewIds.header_text)).setText(item.getTitle());
    }
}
