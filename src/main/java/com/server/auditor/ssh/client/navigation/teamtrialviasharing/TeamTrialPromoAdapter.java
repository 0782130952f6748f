/*
 * Supplies a fixed three-page promotion list to a RecyclerView. Every page inflates the same item
 * layout. onBindViewHolder passes the position to the holder's bind, which picks a title string, a
 * message string and a theme-resolved image for positions 0, 1 and 2 and writes them into the
 * binding. getItemCount is fixed at 3, which keeps bind within the positions it handles. The
 * companion object has no members.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.binding.TeamTrialPromoItemBinding;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import kotlin.Triple;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TeamTrialPromoAdapter extends RecyclerView.Adapter<TeamTrialPromoAdapter.TeamTrialPromoViewHolder> {
    public static final TeamTrialPromoAdapterCompanion Companion = new TeamTrialPromoAdapterCompanion((DefaultConstructorMarker) null);

    public static final class TeamTrialPromoAdapterCompanion {
        private TeamTrialPromoAdapterCompanion() {
        }

        public TeamTrialPromoAdapterCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class TeamTrialPromoViewHolder extends RecyclerView.ViewHolder {
        private final TeamTrialPromoItemBinding binding;

        public TeamTrialPromoViewHolder(TeamTrialPromoItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Chooses the page content by position and packs three values in a Triple: the title
         * string id, the message string id and the image resource id.
         */
        public final void bind(int position) {
            Triple<Integer, Integer, Integer> panel;
            Context context = this.binding.getRoot().getContext();
            if (position == 0) {
                // The image id is resolved from a theme attribute through AppThemeUtils using the
                // view's context, rather than naming a fixed drawable.
                panel = new Triple<>(Integer.valueOf(R.string.create_team_promo_first_panel_title), Integer.valueOf(R.string.create_team_promo_first_panel_message), Integer.valueOf(AppThemeUtils.resolveThemeAttrResourceId(context, R.attr.ttvs_onboarding_first_image)));
            } else if (position != 1) {
                if (position == 2) {
                    panel = new Triple<>(Integer.valueOf(R.string.create_team_promo_third_panel_title), Integer.valueOf(R.string.create_team_promo_third_panel_message), Integer.valueOf(AppThemeUtils.resolveThemeAttrResourceId(context, R.attr.ttvs_onboarding_third_image)));
                } else {
                    // Any position outside 0 to 2 throws here; because getItemCount returns 3, the
                    // RecyclerView never asks for such a position.
                    throw new IllegalArgumentException();
                }
            } else {
                panel = new Triple<>(Integer.valueOf(R.string.create_team_promo_second_panel_title), Integer.valueOf(R.string.create_team_promo_second_panel_message), Integer.valueOf(AppThemeUtils.resolveThemeAttrResourceId(context, R.attr.ttvs_onboarding_second_image)));
            }
            int titleRes = ((Number) panel.getFirst()).intValue();
            int messageRes = ((Number) panel.getSecond()).intValue();
            int imageRes = ((Number) panel.getThird()).intValue();
            this.binding.titleText.setText(titleRes);
            this.binding.messageText.setText(messageRes);
            this.binding.image.setActualImageResource(imageRes);
        }
    }

    @Override
    public TeamTrialPromoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        TeamTrialPromoItemBinding binding = TeamTrialPromoItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new TeamTrialPromoViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // Fixed page count; raising it needs a matching branch in bind, or binding the new
        // position throws IllegalArgumentException.
        return 3;
    }

    @Override
    public void onBindViewHolder(TeamTrialPromoViewHolder holder, int position) {
        holder.bind(position);
    }
}
