/*
 * Binds the tip row of the snippets container list: bind shows the TipContainer's tipTitle in
 * header_text, and the constructor routes taps on clickable_layout through dispatchClick. That
 * method reports the holder's position, together with TipToggleListener.INSTANCE, to the
 * ActionModeCallbackListener captured at construction; the toggle listener's onResult lands in
 * handleToggle.
 */
package com.server.auditor.ssh.client.fragments.snippets.containers;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.viewholders.BindableViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class TipViewHolder extends BindableViewHolder<TipContainer> {
    // Intentionally does nothing.
    private static final void applyToggle(boolean flag, long id) {
    }

    public static void handleToggle(boolean flag, long id) {
        applyToggle(flag, id);
    }

    /**
     * Static route into the same dispatch a row tap uses.
     */
    public static void handleClick(TipViewHolder tipViewHolder, ActionModeCallbackListener actionModeCallbackListener, View view) {
        dispatchClick(tipViewHolder, actionModeCallbackListener, view);
    }

    public TipViewHolder(View itemView, final ActionModeCallbackListener interactListener) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(interactListener, "interactListener");
        // The anonymous listener captures both this holder and interactListener, so every tap
        // reuses the listener given at construction; a layout without clickable_layout makes this
        // line throw.
        itemView.findViewById(R.id.clickable_layout).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                TipViewHolder.dispatchClick(TipViewHolder.this, interactListener, view);
            }
        });
    }

    private static final void dispatchClick(TipViewHolder holder, ActionModeCallbackListener interactListener, View view) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(interactListener, "$interactListener");
        int position = holder.getPosition();
        // Negative positions are skipped so no callback receives an index that matches no row.
        if (position >= 0) {
            interactListener.onItemClick(position, TipToggleListener.INSTANCE);
        }
    }

    @Override // com.server.auditor.ssh.client.fragments.viewholders.BindableViewHolder
    public void bind(TipContainer item, boolean isSelected) {
        Intrinsics.checkNotNullParameter(item, "item");
        ((AppCompatTextView) this.itemView.findViewById(ViewIds.header_text)).setText(item.getTipTitle());
    }
}
