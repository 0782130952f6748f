/*
 * Keeps a private list of feature items and picks the row layout by item type: section items get a
 * text holder and every other item gets a feature status holder. updateFeatures replaces the whole
 * list and redraws every row.
 */
package com.server.auditor.ssh.client.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.binding.HostItemBinding
import com.server.auditor.ssh.client.binding.PlanOverviewFeatureRowBinding
import com.server.auditor.ssh.client.fragments.viewholders.BindableViewHolder
import com.server.auditor.ssh.client.fragments.viewholders.FeatureViewHolder
import com.server.auditor.ssh.client.fragments.viewholders.TextViewHolder

/** The rows of the plans' feature comparison: section headers and one row per feature. */
class FeatureComparisonAdapter : RecyclerView.Adapter<BindableViewHolder<*>>() {

    private val features = mutableListOf<FeatureItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun updateFeatures(items: List<FeatureItem>) {
        // The items are copied into this list, so later changes to the caller's list do not show
        // until the next update.
        features.clear()
        features.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = features.size

    /**
     * View type 0 is a section header and 1 is any other item. onCreateViewHolder and
     * onBindViewHolder rely on this split for their casts.
     */
    override fun getItemViewType(position: Int) = if (features[position] is FeatureSectionItem) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            TextViewHolder(HostItemBinding.inflate(inflater, parent, false))
        } else {
            FeatureViewHolder(PlanOverviewFeatureRowBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: BindableViewHolder<*>, position: Int) {
        // An item that is neither a section nor a status item still gets a FeatureViewHolder from
        // view type 1, but no branch binds it.
        when (val item = features[position]) {
            is FeatureSectionItem -> (holder as TextViewHolder).bind(item, false)
            is FeatureStatusItem -> (holder as FeatureViewHolder).bind(item, false)
        }
    }
}
