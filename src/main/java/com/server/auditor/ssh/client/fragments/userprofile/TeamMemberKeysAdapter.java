/*
 * Lists team member public keys in a RecyclerView, one row per TeamMemberPublicKey in the list it
 * was given. Each row shows the member's user value and a status text. The status is chosen from
 * whether a public key exists and whether the member has the team key. The notification icon is
 * shown for members that still have no public key.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.synchronization.retrofit.TeamMemberPublicKey;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TeamMemberKeysAdapter
extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference and never copied. getItems exposes the same list, and the adapter issues
     * no change notifications, so callers that mutate the list must notify it themselves.
     */
    private final ArrayList<TeamMemberPublicKey> items;

    public TeamMemberKeysAdapter(ArrayList<TeamMemberPublicKey> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
    }

    /**
     * Default-argument constructor: when bit 1 of n is set, the given list is ignored and a new
     * empty list is used instead.
     */
    public TeamMemberKeysAdapter(ArrayList arrayList, int n, DefaultConstructorMarker defaultConstructorMarker) {
        this((ArrayList<TeamMemberPublicKey>)((n & 1) != 0 ? new ArrayList() : arrayList));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        Intrinsics.checkNotNullParameter(viewGroup, "p0");
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.member_public_key_layout, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(p0.context).inflate\u2026      false\n            )");
        return new MemberKeyViewHolder(view);
    }

    public final ArrayList<TeamMemberPublicKey> getItems() {
        return this.items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int n) {
        Intrinsics.checkNotNullParameter(holder, "p0");
        ((AppCompatTextView)holder.itemView.findViewById(ViewIds.member_email)).setText(this.items.get(n).getUser());
        ((ImageView)holder.itemView.findViewById(ViewIds.send_notification_email)).setVisibility(View.GONE);
        TextView statusView = (AppCompatTextView)holder.itemView.findViewById(ViewIds.status_text);
        String string;
        // Example: a member with no public key gets the icon and the waiting text. A member with a
        // key and the team key gets Approved. A member with a key but no team key gets the confirm
        // text.
        if (this.items.get(n).getPublicKey() == null) {
            ((ImageView)holder.itemView.findViewById(ViewIds.send_notification_email)).setVisibility(View.VISIBLE);
            string = "Waiting for a public key";
        } else if (this.items.get(n).getHasTeamKey()) {
            string = "Approved";
        } else if (!this.items.get(n).getHasTeamKey()) {
            string = "Confirm public key";
        } else {
            ((ImageView)holder.itemView.findViewById(ViewIds.send_notification_email)).setVisibility(View.VISIBLE);
            string = "Not initialized properly";
        }
        statusView.setText(string);
    }
}
