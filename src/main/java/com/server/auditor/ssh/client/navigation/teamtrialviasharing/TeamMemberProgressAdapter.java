/*
 * Shows one row per invited member: the member's email, a result message, and a progress wheel
 * whose look depends on the item's progress type. Callers fill or change the shared list returned
 * by getItems. RecyclerView gets the size from getItemCount, asks onCreateViewHolder to inflate
 * rows and asks onBindViewHolder to fill them by position. Stable ids come from each item's own
 * id, so rows keep their identity when the list changes.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.navigation.ItemViewHolder;

import java.util.ArrayList;

public final class TeamMemberProgressAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public static final CompanionObject Companion = new CompanionObject();
    /**
     * The backing list, handed out live by getItems and never copied. Edits by callers change what
     * the adapter shows once RecyclerView is notified of them.
     */
    private final ArrayList<InviteMemberItem> list = new ArrayList<>();
    /**
     * Set to the most recently created holder each time onCreateViewHolder runs.
     */
    private ItemViewHolder lastViewHolder;

    public TeamMemberProgressAdapter() {
        // With stable ids, RecyclerView matches rows by getItemId, so item ids must be unique
        // within the list.
        setHasStableIds(true);
    }

    public final ArrayList<InviteMemberItem> getItems() {
        return this.list;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemViewHolder, "holder");
        Object obj = this.list.get(position);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(obj, "list[position]");
        InviteMemberItem inviteMemberItem = (InviteMemberItem) obj;
        ((AppCompatTextView) itemViewHolder.itemView.findViewById(ViewIds.member_email)).setText(inviteMemberItem.getEmail());
        ((AppCompatTextView) itemViewHolder.itemView.findViewById(ViewIds.result_message)).setText(inviteMemberItem.getMessage());
        // Progress type 0 paints the wheel blue and spins it. Type 1 paints it red and fills it
        // completely, and type 2 paints it green and fills it completely. Any other value sets
        // nothing, so a recycled row keeps the wheel state of the item it showed before.
        int progressType = inviteMemberItem.getProgressType();
        if (progressType != 0) {
            if (progressType != 1) {
                if (progressType == 2) {
                    View itemView = itemViewHolder.itemView;
                    int progressWheel = ViewIds.progressWheel;
                    ((ProgressWheel) itemView.findViewById(progressWheel)).setBarColor(ContextCompat.getColor(TermiusApplication.getTermiusAppContext(), R.color.palette_green));
                    ((ProgressWheel) itemViewHolder.itemView.findViewById(progressWheel)).setInstantProgress(1.0f);
                }
            } else {
                View itemView = itemViewHolder.itemView;
                int progressWheel = ViewIds.progressWheel;
                ((ProgressWheel) itemView.findViewById(progressWheel)).setBarColor(ContextCompat.getColor(TermiusApplication.getTermiusAppContext(), R.color.palette_red));
                ((ProgressWheel) itemViewHolder.itemView.findViewById(progressWheel)).setInstantProgress(1.0f);
            }
        } else {
            View itemView = itemViewHolder.itemView;
            int progressWheel = ViewIds.progressWheel;
            ((ProgressWheel) itemView.findViewById(progressWheel)).setBarColor(ContextCompat.getColor(TermiusApplication.getTermiusAppContext(), R.color.palette_blue));
            ((ProgressWheel) itemViewHolder.itemView.findViewById(progressWheel)).spin();
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.invite_member_with_progress_item_layout, viewGroup, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf…      false\n            )");
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        this.lastViewHolder = itemViewHolder;
        return itemViewHolder;
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the id stored in the item, not the position index, as stable ids require.
        return ((InviteMemberItem) this.list.get(position)).getItemId();
    }

    public static final class CompanionObject {
        private CompanionObject() {
        }

        public CompanionObject(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
