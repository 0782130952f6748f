/*
 * Shows a list of hosts, optionally limited to the ids passed in the navigation arguments, and
 * returns the id of the one the user picks to the previous back-stack entry. User actions such as
 * item clicks, search typing, sort choices and path or back presses go to the presenter, which
 * calls back into the view methods to refresh the list, the group path, the action bar mode, or to
 * finish. The result is written to the previous entry's saved state under "liveDataHostId" before
 * the screen is popped. The binding exists only between onCreateView and onDestroyView, and the
 * lateinit path manager and sort menu exist only after initView has run. Nearly every view
 * callback posts its work through lifecycleScope.launch rather than touching views directly.
 */
package com.server.auditor.ssh.client.navigation

import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.FragmentHostSelectionBinding
import com.server.auditor.ssh.client.utils.KeyboardUtils
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem
import com.server.auditor.ssh.client.fragments.hostngroups.GroupPathView
import com.server.auditor.ssh.client.fragments.hostngroups.HostsAdapter
import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener
import com.server.auditor.ssh.client.models.viewholders.DefaultPathViewTag
import com.server.auditor.ssh.client.presenters.HostSelectionPresenter
import com.server.auditor.ssh.client.utils.AppThemeUtils
import com.server.auditor.ssh.client.utils.datesort.SortType
import com.server.auditor.ssh.client.login.HostSelectionView
import kotlinx.coroutines.launch
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class HostSelection : MvpAppCompatFragment(), HostSelectionView, ActionModeCallbackListener {
    /**
     * Navigation arguments; only filteredHostsId is read, to build the presenter.
     */
    private val args by navArgs<HostSelectionArgs>()


    /**
     * Built lazily on first access with the filtered ids; Moxy keeps the presenter alive across
     * configuration changes, so the arguments are read only when it is first created.
     */
    private val presenter by moxyPresenter {
        HostSelectionPresenter(args.filteredHostsId)
    }

    private var hostsAdapter: HostsAdapter? = null

    /**
     * Null outside the view lifetime; cleared in onDestroyView so the fragment does not hold views
     * after they are destroyed.
     */
    private var binding: FragmentHostSelectionBinding? = null

    /**
     * Assigned in initPathViewManager; calling updatePathView before initView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentPathViewManager: GroupPathView
    /**
     * Assigned inside a coroutine launched by initSortMenuView, so showSortMenu must not run
     * before that coroutine has.
     */
    private lateinit var sortMenu: PopupMenu

    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView.
     */
    private fun requireBinding(): FragmentHostSelectionBinding = binding!!

    private fun initActionBar() {
        lifecycleScope.launch {
            val currentActionBar = requireBinding().actionBar

            currentActionBar.actionBarTitle.setText(getString(R.string.choose_host))

            currentActionBar.actionBarSearchButton.setOnClickListener {
                presenter.onSearchButtonClicked()
            }
            currentActionBar.actionBarSortButton.setOnClickListener {
                presenter.onSortButtonClicked()
            }

            // The back button starts in normal mode; search mode swaps its listener in
            // setSearchBehaviorForBackButton.
            setUsualBehaviorForBackButton()

            initSearchField()
            initSortMenuView()
        }

    }

    private fun initPathViewManager() {
        currentPathViewManager = GroupPathView(
            requireContext(),
            requireBinding().pathLayout,
            { view ->
                val selectedItem = view.tag as DefaultPathViewTag

                // A tag without an id is sent as -1L, the same value updatePathView treats as
                // having no current group.
                presenter.onPathGroupClicked(selectedItem.id ?: -1L)
            },
            null
        )
    }

    private fun initRecyclerView() {
        hostsAdapter = HostsAdapter(this)
        // Same non-null assertion as requireBinding, so this fails if the view is not yet created.
        binding!!.recyclerView.itemAnimator = DefaultItemAnimator()
        binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.adapter = hostsAdapter

    }

    private fun initSearchField() {
        requireBinding().actionBar.searchField.setTextColor(
            AppThemeUtils.resolveThemeAttrData(
                requireContext(),
                R.attr.search_text_color
            )
        )
        val searchField = requireBinding().actionBar.searchField
        // The first tap on the drawable clears any text, which fires the watcher with an empty
        // query; a tap on an already empty field asks the presenter to leave search mode.
        searchField.onRightDrawableClicked {
            if (it.text.isEmpty()) {
                presenter.onCloseSearchFieldRequested()
            } else {
                it.text.clear()
            }
        }
        searchField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every change, including clearing, sends the whole current text as a new query.
                presenter.searchItemsRequested(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    private fun initSortMenuView() {
        lifecycleScope.launch {
            sortMenu = PopupMenu(
                requireContext(),
                requireBinding().actionBar.actionBarSortButton
            )
            val inflater: MenuInflater = sortMenu.menuInflater
            inflater.inflate(R.menu.host_sorting, sortMenu.menu)
            sortMenu.setOnMenuItemClickListener { item ->
                when (item.getItemId()) {
                    R.id.host_sort_date -> presenter.onSortMenuItemClicked(SortType.ByDate)
                    R.id.host_sort_name -> presenter.onSortMenuItemClicked(SortType.ByName)
                }
                true
            }
        }
    }


    /**
     * Only the adapter position is forwarded; the presenter maps it to a host or group.
     */
    override fun onClick(position: Int, listener: ItemClickListener) {
        lifecycleScope.launch {
            presenter.onItemInListClicked(position)
        }

    }

    override fun onItemLongClick(
        position: Int,
        point: Point,
        itemClickListener: ItemClickListener
    ): Boolean {
        // Long presses are not consumed, so no selection mode starts on this screen.
        return false
    }

    override fun onItemContextMenuClick(position: Int, itemClickListener: ItemClickListener): Boolean {
        return false
    }

    override fun finishFlow() {
        lifecycleScope.launch {
            // -1 tells the previous screen that no host was chosen
            findNavController().previousBackStackEntry?.savedStateHandle?.set(
                "liveDataHostId",
                -1L
            )
            closeSelectionScreen()
        }
    }

    override fun updateHostList(hostList: List<ContainerItem>) {
        lifecycleScope.launch {
            // The adapter gets the whole list and is fully redrawn rather than diffed.
            hostsAdapter?.setItems(hostList)
            hostsAdapter?.notifyDataSetChanged()
        }
    }

    override fun updatePathView(currentGroup: Long?) {
        lifecycleScope.launch {
            // For example, 42 shows the path bar, while null or -1 hides it; the manager is
            // updated in every case.
            if (currentGroup != null && currentGroup != -1L) {
                requireBinding().pathLayout.visibility = View.VISIBLE
            } else {
                requireBinding().pathLayout.visibility = View.GONE
            }
            currentPathViewManager.setCurrentGroup(currentGroup)
        }
    }

    /**
     * Hides the keyboard first so it does not stay open over the screen being returned to.
     */
    fun closeSelectionScreen() {
        lifecycleScope.launch {
            KeyboardUtils.hideKeyboard(requireContext(), requireBinding().actionBar.searchField)
            requireActivity().onBackPressed()
        }
    }

    /**
     * Stores the chosen id in the previous entry's saved state under the key finishFlow also uses,
     * then pops this screen.
     */
    override fun addHostToChain(hostId: Long) {
        lifecycleScope.launch {
            findNavController().previousBackStackEntry?.savedStateHandle?.set(
                "liveDataHostId",
                hostId
            )
            closeSelectionScreen()
        }

    }

    override fun showSearchUIForActionBar() {
        lifecycleScope.launch {
            // Swaps the title for the search field and focuses it so typing goes straight to the
            // query.
            requireBinding().actionBar.searchField.setVisibility(View.VISIBLE)
            requireBinding().actionBar.actionBarTitle.setVisibility(View.GONE)
            requireBinding().actionBar.searchField.requestFocus()
            KeyboardUtils.showKeyboard(requireContext())
            // Clears any old text too, which sends an empty query to the presenter through the
            // watcher.
            setSearchBehaviorForBackButton()
        }

    }

    override fun showUsualUIForActionBar() {
        lifecycleScope.launch {
            requireBinding().actionBar.searchField.setVisibility(View.GONE)
            requireBinding().actionBar.actionBarTitle.setVisibility(View.VISIBLE)
            // Leaving search hides the keyboard but leaves any typed text in the hidden field.
            KeyboardUtils.hideKeyboard(requireContext(), requireBinding().actionBar.searchField)
            setUsualBehaviorForBackButton()
        }

    }

    override fun initView() {
        lifecycleScope.launch {
            initActionBar()
            initPathViewManager()
            initRecyclerView()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Uses the fragment's own layoutInflater and no container, so the root is not attached
        // here.
        binding = FragmentHostSelectionBinding.inflate(layoutInflater)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun showSortMenu() {
        lifecycleScope.launch {
            sortMenu.show()
        }

    }

    // Treats a touch released over the right compound drawable as a click on it
    fun AppCompatEditText.onRightDrawableClicked(onClicked: (EditText) -> Unit) {
        setOnTouchListener { view, event ->
            if (view is EditText) {
                // With width 500 and totalPaddingRight 60, any touch at x of 440 or more falls on
                // the drawable; such touches are consumed for every action, but the callback runs
                // only on ACTION_UP, and other touches return false for normal handling.
                if (event.x >= (view.width - view.totalPaddingRight)) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        onClicked(this)
                    }
                    return@setOnTouchListener true
                }
            }
            false
        }
    }

    fun setSearchBehaviorForBackButton() {
        lifecycleScope.launch {
            requireBinding().actionBar.searchField.text?.clear()
            // Pressing back in search mode closes the search instead of leaving the screen.
            requireBinding().actionBar.actionBarBackButton.setOnClickListener {
                presenter.onCloseSearchFieldRequested()
            }
        }
    }

    fun setUsualBehaviorForBackButton() {
        lifecycleScope.launch {
            // Restores the default back action, letting the presenter decide whether to go up a
            // group or finish.
            requireBinding().actionBar.actionBarBackButton.setOnClickListener {
                presenter.onBackButtonClicked()
            }
        }
    }

    companion object


}
