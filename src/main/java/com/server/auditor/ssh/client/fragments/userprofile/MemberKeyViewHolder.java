/*
 * Plain RecyclerView holder for one team member key row. It keeps no fields, so
 * TeamMemberKeysAdapter finds the row's views through itemView on each bind.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class MemberKeyViewHolder
extends RecyclerView.ViewHolder {
    public MemberKeyViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
    }
}
