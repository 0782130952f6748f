/*
 * Turns the list of plan pages into cards: a PromoBannerItem gets the hobby plan page wired to the
 * downgrade callback, and any other page gets the plan card wired to both buy callbacks. Callers
 * pass the whole list to updatePages, which redraws every row.
 */
package com.server.auditor.ssh.client.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.binding.HobbyPlanOverviewPageBinding
import com.server.auditor.ssh.client.binding.PlanCardBinding
import com.server.auditor.ssh.client.fragments.viewholders.BindableViewHolder
import com.server.auditor.ssh.client.fragments.viewholders.DowngradeViewHolder
import com.server.auditor.ssh.client.fragments.viewholders.SubscriptionViewHolder

/**
 * The plan overview's pages: the free plan's card (its button downgrades) and the Pro plan's card
 * (its buttons buy monthly or yearly).
 */
class PlanPagesAdapter(
    private val onDowngradeClick: () -> Unit = {},
    private val onBuyMonthlyClick: () -> Unit = {},
    private val onBuyYearlyClick: () -> Unit = {}
) : RecyclerView.Adapter<BindableViewHolder<*>>() {

    // Owned by the adapter: updatePages copies the caller's elements in, so later edits to the
    // caller's list show only after the next updatePages.
    private val pages = mutableListOf<PlanOverview>()

    @SuppressLint("NotifyDataSetChanged")
    fun updatePages(newPages: List<PlanOverview>) {
        pages.clear()
        pages.addAll(newPages)
        notifyDataSetChanged()
    }

    override fun getItemCount() = pages.size

    // Any page that is not a PromoBannerItem must be a ProPlanOverviewPageModel, since view type 1
    // is bound with that cast.
    override fun getItemViewType(position: Int) = if (pages[position] is PromoBannerItem) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            DowngradeViewHolder(HobbyPlanOverviewPageBinding.inflate(inflater, parent, false), onDowngradeClick)
        } else {
            SubscriptionViewHolder(PlanCardBinding.inflate(inflater, parent, false), onBuyMonthlyClick, onBuyYearlyClick)
        }
    }

    override fun onBindViewHolder(holder: BindableViewHolder<*>, position: Int) {
        when (holder) {
            is DowngradeViewHolder -> holder.bind(pages[position] as PromoBannerItem, false)
            is SubscriptionViewHolder -> holder.bind(pages[position] as ProPlanOverviewPageModel, false)
        }
    }
}
