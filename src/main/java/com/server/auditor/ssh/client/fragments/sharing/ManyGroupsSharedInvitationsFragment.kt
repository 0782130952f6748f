/*
 * Shows the groups that were just shared and lets the user invite team members by email with a
 * chosen role, acting as the Moxy view for ManyGroupsSharedInvitationsPresenter. The presenter is
 * built from the navigation arguments and drives the screen through the view callbacks. Each
 * callback posts its UI work with lifecycleScope.launch. User input goes back to the presenter:
 * field text, role spinner, invite and done buttons, and back presses. initView must run before
 * updateInvitedMembers, because the lateinit members adapter is only created inside it.
 */
package com.server.auditor.ssh.client.fragments.sharing

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.fragments.hostngroups.SpacingItemDecoration
import com.server.auditor.ssh.client.icons.OsIconProvider.CheckDrawableFactory
import com.server.auditor.ssh.client.login.sharing.groups.ManyGroupsInvitationsView
import com.server.auditor.ssh.client.navigation.teamtrialviasharing.InviteMemberItem
import com.server.auditor.ssh.client.navigation.teamtrialviasharing.TeamMemberProgressAdapter
import com.server.auditor.ssh.client.presenters.sharing.ManyGroupsSharedInvitationsPresenter
import kotlinx.coroutines.launch
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import java.text.MessageFormat

class ManyGroupsSharedInvitationsFragment : MvpAppCompatFragment(R.layout.many_groups_shared_invitations_layout),
    ManyGroupsInvitationsView {

    private val navArgs by navArgs<com.server.auditor.ssh.client.fragments.sharing.ManyGroupsSharedInvitationsFragmentArgs>()

    /**
     * Built lazily by moxyPresenter, so navArgs is read only when the presenter is first needed.
     * The slot count and shared group ids must be present in the fragment arguments by then.
     */
    private val presenter by moxyPresenter {
        ManyGroupsSharedInvitationsPresenter(navArgs.slotsCount, navArgs.sharedGroupIds)
    }

    /**
     * Lazy because resources need an attached context. The spinner position is used directly as an
     * index here, so role strings are matched to spinner rows by order.
     */
    private val rolesList: Array<String> by lazy {
        resources.getStringArray(R.array.team_member_roles)
    }
    /**
     * Turns a spinner position into a role string. For example, position 1 sends the second entry
     * of team_member_roles to presenter.setRole.
     */
    private val roleSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            onRoleSelected(rolesList[position])
        }

        // With nothing selected the presenter keeps whatever role it was last given.
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
    /**
     * Assigned only in setupEmailsList, which runs from initView. Any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var inviteMembersAdapter: TeamMemberProgressAdapter
    private lateinit var backPressCallback: OnBackPressedCallback

    private class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private fun onDoneButtonClicked(view: View) = presenter.onDoneClicked()

    private fun setupDoneButton() = requireView().findViewById<AppCompatTextView>(ViewIds.done_button).setOnClickListener {
        onDoneButtonClicked(it)
    }

    /**
     * Called once from initView. Calling it again would stack another spacing decoration and
     * replace the adapter.
     */
    private fun setupEmailsList() {
        val emailsListSpacing = resources.getDimensionPixelSize(R.dimen.team_entities_vertical_spacing)
        inviteMembersAdapter = TeamMemberProgressAdapter()
        requireView().findViewById<RecyclerView>(ViewIds.emails_list).addItemDecoration(SpacingItemDecoration(0, emailsListSpacing))
        requireView().findViewById<RecyclerView>(ViewIds.emails_list).layoutManager = LinearLayoutManager(requireView().findViewById<RecyclerView>(ViewIds.emails_list).context)
        requireView().findViewById<RecyclerView>(ViewIds.emails_list).adapter = inviteMembersAdapter
    }

    private fun onAddMemberButtonClicked(view: View) = presenter.onInvitePressed()

    private fun setupAddMemberButton() = requireView().findViewById<MaterialButton>(ViewIds.add_another_member_button).setOnClickListener {
        onAddMemberButtonClicked(it)
    }

    /**
     * Every edit sends the whole current field text to the presenter. A null Editable is reported
     * as an empty string.
     */
    private fun setupMemberFieldWatcher()  = requireView().findViewById<TextView>(ViewIds.new_team_member_field).addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            presenter.onSearchTextChanged(s?.toString() ?: "")
        }
    })

    private fun setupRoleSpinner(){
        requireView().findViewById<AppCompatSpinner>(ViewIds.member_role_spinner).onItemSelectedListener = roleSelectedListener
    }

    private fun onRoleSelected(selectedItem: String) {
        presenter.setRole(selectedItem)
    }

    private fun initViews() {
        setupDoneButton()
        setupMemberFieldWatcher()
        setupAddMemberButton()
        setupRoleSpinner()
    }

    /**
     * Replaces the adapter's list completely and rebinds every row, rather than applying a diff.
     */
    override fun updateInvitedMembers(itemList: List<InviteMemberItem>) {
        lifecycleScope.launch {
            inviteMembersAdapter.items.clear()
            inviteMembersAdapter.items.addAll(itemList)
            inviteMembersAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The invite button is enabled and disabled only by the presenter through this callback and
     * enableInviteButton.
     */
    override fun disableInviteButton() {
        lifecycleScope.launch {
            requireView().findViewById<MaterialButton>(ViewIds.add_another_member_button).isEnabled = false
        }
    }

    override fun enableInviteButton() {
        lifecycleScope.launch {
            requireView().findViewById<MaterialButton>(ViewIds.add_another_member_button).isEnabled = true
        }
    }

    override fun close() {
        lifecycleScope.launch {
            requireActivity().finish()
        }
    }

    override fun clearInviteInput() {
        lifecycleScope.launch {
            requireView().findViewById<TextInputEditText>(ViewIds.new_team_member_field).text?.clear()
        }
    }

    /**
     * Reads the spinner's current selection first and hands it to the presenter, so a role is set
     * even if the user never touches the spinner. Only after that are the listeners, the member
     * list and keyboard focus set up.
     */
    override fun initView() {
        lifecycleScope.launch {
            val default = rolesList[requireView().findViewById<AppCompatSpinner>(ViewIds.member_role_spinner).selectedItemPosition]
            presenter.setRole(default)
            initViews()
            setupEmailsList()
            focusNewMemberFieldAndShowKeyboard()
        }
    }

    /**
     * Only moves the spinner. Once roleSelectedListener is attached, a changed position also
     * reaches presenter.setRole through onItemSelected.
     */
    override fun initToolbar(position: Int) {
        lifecycleScope.launch {
            requireView().findViewById<AppCompatSpinner>(ViewIds.member_role_spinner).setSelection(position)
        }
    }

    /**
     * Builds a fresh adapter on every call. The subtitle uses a plural resource keyed on the group
     * count, so one group and three groups select different quantity strings.
     */
    override fun showGroups(groupContainers: List<GroupContainer>) {
        lifecycleScope.launch {
            val adapter = SharedGroupsAdapter(groupContainers)
            requireView().findViewById<RecyclerView>(ViewIds.shared_groups_list).layoutManager = LinearLayoutManager(requireView().findViewById<RecyclerView>(ViewIds.shared_groups_list).context)
            requireView().findViewById<RecyclerView>(ViewIds.shared_groups_list).adapter = adapter
            requireView().findViewById<AppCompatTextView>(ViewIds.subtitle_text).text =
                resources.getQuantityText(R.plurals.you_have_success_shared_these_groups_with_your_team, groupContainers.size)
        }
    }

    /**
     * Fills the seats_seized_from_total format with both numbers, in the order seized then total,
     * for example 2 and 5. The counter is made visible here.
     */
    override fun updateInvitesCounter(seatsSeized: Int, seatsTotal: Int) {
        lifecycleScope.launch {
            requireView().findViewById<AppCompatTextView>(ViewIds.seats_count_text).text = getString(R.string.seats_seized_from_total, seatsSeized, seatsTotal)
            requireView().findViewById<AppCompatTextView>(ViewIds.seats_count_text).visibility = View.VISIBLE
        }
    }

    /**
     * SHOW_IMPLICIT asks for the soft keyboard without forcing it, so the system may decline.
     */
    private fun focusNewMemberFieldAndShowKeyboard() {
        requireView().findViewById<TextInputEditText>(ViewIds.new_team_member_field).requestFocus()
        val keyboard = (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        keyboard.showSoftInput(requireView().findViewById(ViewIds.new_team_member_field), InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * The callback is bound to this fragment's lifecycle and then enabled. While the fragment is
     * active, a back press calls presenter.onCancelClicked instead of the activity's default back
     * handling.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        backPressCallback = requireActivity().onBackPressedDispatcher.addCallback(this, false) {
            presenter.onCancelClicked()
        }
        backPressCallback.isEnabled = true
    }

    /**
     * Removes the callback explicitly before the fragment is torn down, so it cannot outlive this
     * fragment in the dispatcher.
     */
    override fun onDestroy() {
        backPressCallback.remove()
        super.onDestroy()
    }

    /**
     * Read-only list of the shared groups. Each row shows a check icon, the group title and its
     * nested host count.
     */
    private class SharedGroupsAdapter(private val items: List<GroupContainer>) : RecyclerView.Adapter<GroupViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
            return GroupViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.multiple_group_picker_recycler_item, parent, false))
        }

        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
            val group = items[position].group
            holder.itemView.findViewById<AppCompatImageView>(ViewIds.imageView).setImageDrawable(
                CheckDrawableFactory.getDrawable(holder.itemView.context)
            )
            holder.itemView.findViewById<AppCompatTextView>(ViewIds.header_text).text = group.title

            // hosts_plurals is used as a MessageFormat pattern. A group with 4 nested hosts has 4
            // substituted into the pattern's placeholder.
            var description = holder.itemView.context.resources.getString(R.string.hosts_plurals)
            description = MessageFormat.format(description, group.countAllNestedHosts)
            holder.itemView.findViewById<AppCompatTextView>(ViewIds.footer_text).text = description
        }

        override fun getItemCount() = items.size
    }
}
