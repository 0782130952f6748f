/*
 * Holds a TagAdapter, one TagViewHolder and its TagDBModel, and on each click calls the adapter's
 * onTagClick with all three plus the clicked view, so the handler knows which row and tag were
 * tapped.
 */
package com.server.auditor.ssh.client.ui;

import android.view.View;

import com.server.auditor.ssh.client.database.models.TagDBModel;

public final class TagClickListener implements View.OnClickListener {
    public final TagAdapter adapter;
    public final TagAdapter.TagViewHolder holder;
    public final TagDBModel tag;

    public TagClickListener(TagAdapter tagAdapter, TagAdapter.TagViewHolder tagViewHolder, TagDBModel tagDBModel) {
        this.adapter = tagAdapter;
        this.holder = tagViewHolder;
        this.tag = tagDBModel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.adapter.onTagClick(this.holder, this.tag, view);
    }
}
