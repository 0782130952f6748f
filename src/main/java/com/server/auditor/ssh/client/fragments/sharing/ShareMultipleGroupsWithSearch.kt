/*
 * Shows a searchable list of groups that the user checks for sharing. The presenter receives the
 * query, the row taps, done and cancel. Every edit of the search field is sent to the presenter.
 * The list shows whatever is passed to showGroups and showCheckedGroups. A row tap reports the
 * group's id and then rebinds that row from the adapter's checked map. Calls that change buttons,
 * navigate or finish are wrapped in whenStarted. showGroups and showCheckedGroups touch the
 * adapter directly.
 */
package com.server.auditor.ssh.client.fragments.sharing

import android.os.Bundle
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.extensions.lifecycle.whenStarted
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.icons.OsIconProvider
import com.server.auditor.ssh.client.login.sharing.grouppicker.MultipleGroupPickerView
import com.server.auditor.ssh.client.presenters.sharing.MultipleGroupPickerPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import java.text.MessageFormat

/** The root groups, found by a search of their titles, that the user checks to share with the team at once. */
class ShareMultipleGroupsWithSearch : MvpAppCompatFragment(R.layout.share_multiple_groups_with_search), MultipleGroupPickerView {

    private val presenter by moxyPresenter { MultipleGroupPickerPresenter() }

    /**
     * Created with the fragment rather than with its view, so the adapter already exists when
     * onViewCreated attaches it and keeps its items if the view is re-created.
     */
    private val adapter = GroupsAdapter { groupId -> presenter.onGroupClicked(groupId) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.action_bar_back_button).setOnClickListener(ShareMultipleGroupsWithSearchClickListener(this))
        view.findViewById<View>(R.id.share_button).setOnClickListener(ShareMultipleGroupsWithSearchMembersClickListener(this))
        // A null Editable becomes an empty query, so clearing the field sends "".
        view.findViewById<EditText>(R.id.search_field).doAfterTextChanged { presenter.onUpdateSearchQuery(it?.toString().orEmpty()) }
        view.findViewById<RecyclerView>(R.id.group_list_view).apply {
            adapter = this@ShareMultipleGroupsWithSearch.adapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    override fun showCheckedGroups(checkedGroups: LongSparseArray<Boolean>) {
        // Only swaps the map. Rows pick it up at their next bind, which happens after a row tap or
        // the next showGroups, not here.
        adapter.checkedGroups = checkedGroups
    }

    override fun showGroups(groups: List<GroupContainer>) {
        adapter.items = groups
        // The list is replaced as a whole with no diff, so every row is redrawn.
        adapter.notifyDataSetChanged()
    }

    override fun enableShareButton() {
        whenStarted { requireView().findViewById<View>(R.id.share_button).isEnabled = true }
    }

    override fun disableShareButton() {
        whenStarted { requireView().findViewById<View>(R.id.share_button).isEnabled = false }
    }

    override fun returnCheckedIds(ids: LongArray) {
        whenStarted {
            // The checked ids become the argument of the sharing process destination.
            findNavController().navigate(ShareMultipleGroupsWithSearchDirections.toMultipleGroupSharingProcessFragment(ids))
        }
    }

    override fun close() {
        // Finishes the whole activity, not just this destination.
        whenStarted { requireActivity().finish() }
    }

    private class GroupsAdapter(private val onGroupClick: (Long) -> Unit) : RecyclerView.Adapter<GroupViewHolder>() {
        var items: List<GroupContainer> = emptyList()
        /**
         * Read with false as the default, so a group that is absent from the map shows as
         * unchecked.
         */
        var checkedGroups = LongSparseArray<Boolean>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.multiple_group_picker_recycler_item, parent, false)
            // The listener is bound once per holder and reads the holder's groupId at click time,
            // so a recycled holder reports the group it shows now.
            return GroupViewHolder(view).also { view.setOnClickListener(ShareMultipleGroupsWithSearchItemClickListener(it, onGroupClick)) }
        }

        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
            val group = items[position].group
            val context = holder.itemView.context
            // Kept on the holder for the click listener, which finds the group by this id rather
            // than by row position.
            holder.groupId = group.idInDatabase
            // For example, with a map of {5: true}, group 5 shows the check drawable and group 6
            // the unchecked one.
            holder.itemView.findViewById<AppCompatImageView>(R.id.imageView).setImageDrawable(
                if (checkedGroups[group.idInDatabase, false]) OsIconProvider.CheckDrawableFactory.getDrawable(context)
                else OsIconProvider.UncheckedDrawableFactory.getDrawable(context)
            )
            holder.itemView.findViewById<AppCompatTextView>(R.id.header_text).text = group.title
            // MessageFormat fills the resource's pattern, with the nested host count as argument
            // 0.
            holder.itemView.findViewById<AppCompatTextView>(R.id.footer_text).text =
                MessageFormat.format(context.getString(R.string.hosts_plurals), group.countAllNestedHosts)
        }

        override fun getItemCount(): Int = items.size
    }

    class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var groupId = 0L

        companion object {
            /** A row's tap checks or unchecks its group, and the row shows the new state. */
            @JvmStatic
            fun onItemClick(item: GroupViewHolder, callback: (Long) -> Unit, v: View) {
                callback(item.groupId)
                // Runs after the callback, so the rebind reads whatever checked map the adapter
                // holds by then. A holder that is not bound to an adapter skips the redraw.
                item.bindingAdapter?.notifyItemChanged(item.bindingAdapterPosition)
            }
        }
    }

    /** The share button goes on with the checked groups. */
    object ViewsSetup {
        @JvmStatic
        fun onMembersClick(fragment: ShareMultipleGroupsWithSearch, v: View) = fragment.presenter.onDoneClicked()
    }

    companion object {
        /** The back button leaves without sharing. */
        @JvmStatic
        fun handleClick(fragment: ShareMultipleGroupsWithSearch, v: View) = fragment.presenter.onCancelClicked()
    }
}
