/*
 * Shows the notification list screen and passes user actions to a presenter, which is an
 * activity-scoped ViewModel. In onViewCreated the fragment hands itself to the presenter as the
 * view, and the overridden view methods are how the presenter drives the screen. initViews builds
 * the RecyclerView, starts collecting presenter.notifications and hooks up swipe-to-refresh; each
 * result either shows the refresh spinner or hides it and replaces the list. An adapter data
 * observer shows or hides the "up to date" texts based on the item count, and most presenter
 * callbacks are deferred with launchWhenCreated.
 */
package com.server.auditor.ssh.client.navigation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.fragments.base.BaseConnectionFragment
import com.server.auditor.ssh.client.fragments.hostngroups.SpacingItemDecoration
import com.server.auditor.ssh.client.navigation.notifications.newcrypto.NewCryptoActivity
import com.server.auditor.ssh.client.navigation.notifications.survey.TeamSurveyFragmentArgs
import com.server.auditor.ssh.client.repositories.BellNotificationsWrapper
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks
import com.server.auditor.ssh.client.ui.NotificationsAdapter
import com.server.auditor.ssh.client.utils.SnackbarUtils
import com.server.auditor.ssh.client.widget.ProgressButton
import com.server.auditor.ssh.client.widget.SwipeRefreshLayoutKt
import kotlinx.coroutines.launch

class NotificationsFragment : BaseConnectionFragment(),
    ConnectionCallbacks,
    NotificationsPresenter.NotificationsView {

    /**
     * Assigned in onCreate, so any use before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: NotificationsPresenter
    /**
     * Assigned only in setupRecyclerView, which runs from initViews, so adapter-backed callbacks
     * must come after initViews.
     */
    private lateinit var adapter: NotificationsAdapter

    /**
     * Recomputes the empty state only on events that can change the item count: a full change, an
     * insertion or a removal. Range changes and moves keep the count, so they are not overridden.
     */
    private val adapterDataObserver: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        private fun updateEmptyState() {
            // Reads the count when the callback fires; updateEmptyStateViews uses requireView, so
            // this must only run while a view exists.
            updateEmptyStateViews(adapter.itemCount == 0)
        }

        override fun onChanged() {
            super.onChanged()
            updateEmptyState()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            updateEmptyState()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            updateEmptyState()
        }
    }

    private fun showErrorSnackBar(message: String) {
        // Waits until the lifecycle is at least CREATED, and view?.let drops the snackbar silently
        // when there is no view.
        lifecycleScope.launchWhenCreated {
            view?.let {
                SnackbarUtils.createRedSnackbar(it.context, it, message, Snackbar.LENGTH_LONG)
                    .show()
            }
        }
    }

    private fun initNotificationsObserver() {
        lifecycleScope.launch {
            // Collects only while the view lifecycle is STARTED, cancels on stop and restarts
            // collection on the next start, so the flow is collected again after each return to
            // the screen.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                presenter.notifications.collect { result ->
                    when (result) {
                        // Empty turns on the spinner but leaves the adapter untouched, so the
                        // previous items stay visible during a reload.
                        BellNotificationsWrapper.Result.Empty -> {
                            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isRefreshing = true
                        }

                        is BellNotificationsWrapper.Result.Success -> {
                            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isRefreshing = false
                            // Replacing the data fires adapterDataObserver, which then updates the
                            // empty-state texts.
                            adapter.setNotifications(result.notifications)
                        }
                    }
                }
            }
        }
    }

    private fun startObserving() {
        initNotificationsObserver()
    }

    private fun setupRecyclerView() {
        adapter = NotificationsAdapter(actionClickListener)
        // The observer is registered before any data arrives, so the first setNotifications
        // already updates the empty texts.
        adapter.registerAdapterDataObserver(adapterDataObserver)
        requireView().findViewById<RecyclerView>(ViewIds.notifications_list).adapter = adapter
        requireView().findViewById<RecyclerView>(ViewIds.notifications_list).layoutManager = LinearLayoutManager(context)
        val verticalSpace = resources
            .getDimensionPixelSize(R.dimen.vertical_space_notifications)
        requireView().findViewById<RecyclerView>(ViewIds.notifications_list)
            .addItemDecoration(SpacingItemDecoration(0, verticalSpace))
    }

    /**
     * Both texts switch together: with 0 items both are VISIBLE, and with 3 items both are GONE.
     */
    private fun updateEmptyStateViews(isEmpty: Boolean) {
        val youUpToDateText = requireView().findViewById<View>(ViewIds.you_up_to_date_text)
        youUpToDateText.visibility = if (isEmpty) View.VISIBLE else View.GONE
        val checkBackLaterText = requireView().findViewById<View>(ViewIds.check_back_later_text)
        checkBackLaterText.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    /**
     * Receives an adapter position and an optional event type. If getItem returns null for that
     * position, the click is ignored; the explicit Unit gives the lambda a Unit result.
     */
    private val actionClickListener = { position: Int, eventType: Int? ->
        adapter.getItem(position)?.let {
            presenter.onActionButtonClicked(it, eventType)
        }
        Unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity: FragmentActivity = requireActivity()
        // ViewModelProvider(activity) scopes the instance to the activity, so it outlives this
        // fragment's recreation and is shared with any other fragment of that activity that asks
        // for the same class.
        presenter = ViewModelProvider(activity).get(NotificationsFragmentViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The inflated content is placed into the shared base layout with the no-top-margin
        // dimension.
        return wrapIntoBaseLayout(
            inflater.inflate(
                R.layout.notifications_fragment_layout,
                container,
                false
            ),
            R.layout.base_scroll_fragment_with_bg,
            R.dimen.layout_util_no_top_margin
        )
    }

    override fun onResume() {
        super.onResume()
        // The presenter is told on every resume, not only the first one.
        presenter.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this fragment as the presenter's view; initViews and the other overrides are
        // called back through it.
        presenter.onViewCreated(this)
    }

    override fun resetFloatingButtons() {
        (activity?.findViewById<View>(R.id.floating_action_menu) as? FloatingActionMenu)?.run {
            removeAllMenuButtons()
            hideMenuButton(false)
        }
        (activity?.findViewById<View>(R.id.floating_action_button) as? FloatingActionButton)?.run {
            setImageResource(R.drawable.fab_add)
            show(false)
            isEnabled = true
        }
    }

    override fun getTitleResId(): Int = R.string.notifications_label

    override fun openTeamSurveyScreen(
        notificationId: Int,
        selectedEmojiId: Int,
        title: String,
        description: String,
    ) {
        lifecycleScope.launchWhenCreated {
            val intent = Intent(requireActivity(), FragmentNavigationContainerActivity::class.java)
            intent.action = "teamSurveyFeature"
            // Only notificationId, description and selectedEmojiId go into the survey args; these
            // are bundled as intent extras.
            val args = TeamSurveyFragmentArgs.TeamSurveyFragmentArgsBuilder(
                notificationId,
                description,
                selectedEmojiId
            ).build()
            intent.putExtras(args.toBundle())
            requireActivity().startActivity(intent)
        }
    }

    override fun openNewCryptoMigration(notificationId: Int) {
        lifecycleScope.launchWhenCreated {
            val intent = Intent(requireActivity(), NewCryptoActivity::class.java)
            // The new-crypto screen receives the notification id under the "action_id" key.
            intent.putExtra("action_id", notificationId)
            requireActivity().startActivity(intent)
        }
    }

    override fun showNetworkErrorMessage() {
        lifecycleScope.launchWhenCreated {
            val message = getString(R.string.toast_internet_available)
            // showErrorSnackBar launches its own deferred coroutine and shows nothing if the view
            // is gone.
            showErrorSnackBar(message)
        }
    }

    override fun setButtonState(position: Int, buttonState: ProgressButton.ButtonState) {
        lifecycleScope.launchWhenCreated {
            // The position is the adapter position that the presenter got from the click listener.
            adapter.setButtonState(position, buttonState)
        }
    }

    override fun showError(position: Int) {
        lifecycleScope.launchWhenCreated {
            val errorMessage = getString(R.string.failed_granting_access_to_team_data)
            adapter.setErrorMessage(position, errorMessage)
        }
    }

    override fun hideError(position: Int) {
        lifecycleScope.launchWhenCreated {
            // A null message clears the error shown at that position.
            adapter.setErrorMessage(position, null)
        }
    }

    override fun initViews() {
        lifecycleScope.launchWhenCreated {
            // setupRecyclerView must come first, because the collector started next calls
            // adapter.setNotifications on the adapter it creates.
            setupRecyclerView()
            startObserving()
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).apply {
                // A pull gesture only notifies the presenter; the spinner is then controlled by
                // the Empty and Success results.
                setOnRefreshListener { presenter.onSwipeToRefreshGesture() }
                SwipeRefreshLayoutKt.applyRefreshColors(this)
            }
        }
    }
}
