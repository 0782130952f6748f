/*
 * RecyclerView holder base that subclasses fill with an item of type T.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public abstract class BindableViewHolder<T> extends RecyclerView.ViewHolder {
    public BindableViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
    }

    /**
     * Called with the item and its checked state; each subclass decides what to show.
     */
    public abstract void bind(T item, boolean checked);
}
