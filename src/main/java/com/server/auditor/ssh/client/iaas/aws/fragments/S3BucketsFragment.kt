/*
 * Shows a pull-to-refresh grid of S3 buckets that a presenter loads, and passes the bucket the
 * user picks to a selection listener. onCreate gets the presenter from a fragment-scoped
 * ViewModelProvider and binds this fragment to it as its view. It also gets the credentials holder
 * from the activity scope. onViewCreated wires the refresh layout and the recycler, and onResume
 * hands the stored key, secret and region to the presenter. The presenter answers through the
 * show* callbacks, which rebuild the adapter list and toggle the empty hint and the spinner. The
 * "forget credentials" menu action clears the credentials and swaps in AwsBucketsFragment.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import android.content.DialogInterface
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.fragments.AdaptiveGridController
import com.server.auditor.ssh.client.fragments.EmptySearchHintView
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener
import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener
import com.server.auditor.ssh.client.fragments.hostngroups.SpacingItemDecoration
import com.server.auditor.ssh.client.fragments.hostngroups.hostpicker.HostListFragment.BucketSelectionListener
import com.server.auditor.ssh.client.models.HostBucketWrapper
import com.server.auditor.ssh.client.widget.SwipeRefreshLayoutKt.applyRefreshColors

class S3BucketsFragment : Fragment(), S3BucketsPresenter.S3BucketsView, ActionModeCallbackListener {

    private val adaptiveGridController = AdaptiveGridController()
    /**
     * A swipe gesture only asks the presenter to refresh; the list changes later through the show*
     * callbacks.
     */
    private val refreshListener = SwipeRefreshLayout.OnRefreshListener { refreshPresenter() }
    private val emptyState = EmptySearchHintView()
    /**
     * takeIf turns a resource id of 0 into null, and onCreateView then skips inflating the empty
     * hint.
     */
    private val emptyLayoutRes = R.layout.buckets_empty_layout.takeIf { it != 0 }

    private lateinit var adapter: AwsBucketsAdapter
    /**
     * Set only through newInstance. It is passed on to AwsBucketsFragment when credentials are
     * cleared. While it is null, checking an item does nothing.
     */
    private var selectedBucket: BucketSelectionListener? = null
    /**
     * Assigned in onCreate only when an activity is present, because it is shared at activity
     * scope.
     */
    private lateinit var credentialsViewModel: AwsCredentialsViewModel
    private lateinit var s3BucketsPresenter: S3BucketsPresenter

    /**
     * Must run after the view exists, since every lookup uses requireView(). The adapter created
     * here must exist before the presenter calls showBuckets or showEmptyState.
     */
    private fun setupRecyclerView() {
        val verticalSpacing = resources.getDimensionPixelSize(R.dimen.horizontal_space_grid)
        val horizontalSpacing = resources.getDimensionPixelSize(R.dimen.vertical_space_grid)

        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).addItemDecoration(
                SpacingItemDecoration(verticalSpacing, horizontalSpacing)
        )
        // getDimension returns a float and toInt truncates it, so 12.7 px becomes 12 px, used on
        // all four sides.
        val paddingLeftRight = resources.getDimension(R.dimen.recycler_padding_right_left).toInt()
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).setPadding(
                paddingLeftRight, paddingLeftRight,
                paddingLeftRight, paddingLeftRight
        )
        adapter = AwsBucketsAdapter(this)
        // Attached here and detached in onDestroyView, so each view lifecycle attaches it once.
        adaptiveGridController.attach(activity, requireView().findViewById(ViewIds.recycler_view))
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).itemAnimator = DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).adapter = adapter
    }

    /**
     * Replaces whatever is in R.id.container and hands the same selection listener to the new
     * fragment.
     */
    private fun replaceWithBucketsFragment() {
        requireActivity().supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, AwsBucketsFragment.newInstance(selectedBucket))
            .commit()
    }

    companion object {

        fun newInstance(selectedBucket: BucketSelectionListener?): S3BucketsFragment {
            val fragment = S3BucketsFragment()
            fragment.setSelectedBucket(selectedBucket)
            return fragment
        }
    }

    private fun setSelectedBucket(selectedBucket: BucketSelectionListener?) {
        this.selectedBucket = selectedBucket
    }

    /**
     * Dismisses first, then clears the shared credentials, then navigates away. The which argument
     * is ignored.
     */
    private fun confirmClearCredentials(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        credentialsViewModel.clearAwsCredentials()
        replaceWithBucketsFragment()
    }

    // S3BucketsView implementation
    override fun showOfflineError() {
        Toast.makeText(context, R.string.network_is_unreachable, Toast.LENGTH_SHORT).show()
    }

    override fun showBucketsError() {
        Toast.makeText(context, R.string.error_wrong_access_secret, Toast.LENGTH_SHORT).show()
    }

    /**
     * position indexes adapter.items, and the cast relies on showBuckets filling the list only
     * with BucketItem entries. checkedChangeListener is unused.
     */
    override fun onItemChecked(position: Int, checkedChangeListener: ItemClickListener) {
        selectedBucket?.onBucketSelected((adapter.items[position] as AwsBucketsAdapter.BucketItem).wrapper)
    }

    /**
     * Clears the old rows so no stale buckets remain behind the empty hint, and stops the spinner.
     */
    override fun showEmptyState() {
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        emptyState.updateVisibility(true, null)
        requireView().findViewById<MultiSwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
    }

    /**
     * Rebuilds the list from scratch. For example, 3 wrappers give 3 BucketItem rows, and
     * notifyDataSetChanged redraws them all.
     */
    override fun showBuckets(buckets: List<HostBucketWrapper>) {
        adapter.items.clear()
        buckets.forEach {
            adapter.items.add(AwsBucketsAdapter.BucketItem(it))
        }
        adapter.notifyDataSetChanged()
        emptyState.updateVisibility(false, null)
        requireView().findViewById<MultiSwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
    }

    override fun showLoading() {
        emptyState.updateVisibility(false, null)
        requireView().findViewById<MultiSwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Fragment scope keeps the same presenter across configuration changes. create is called
        // on every onCreate so the presenter points at the current fragment.
        s3BucketsPresenter = ViewModelProvider(this)[S3BucketsPresenterImpl::class.java].apply { create(this@S3BucketsFragment) }
        activity?.let {
            credentialsViewModel = ViewModelProvider(it)[AwsCredentialsViewModel::class.java]
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.aws_import_menu, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.grid_view_layout, container, false)
        // Inflating with a root returns that root, so contentView is the content_frame and the
        // empty container is searched for inside it.
        val contentView = inflater.inflate(R.layout.known_hosts_recycler_fragment, view.findViewById<FrameLayout>(R.id.content_frame)) as ViewGroup
        val emptyContainer = contentView.findViewById<ViewGroup>(R.id.empty_view_container)
        // If either the layout or the container is missing, emptyState is never attached and
        // updateVisibility has no view to act on.
        if (emptyLayoutRes != null && emptyContainer != null) {
            val emptyView = inflater.inflate(emptyLayoutRes, emptyContainer)
            emptyState.attach(emptyView)
            emptyState.setHintResId(R.string.empty_hint_s3_buckets)
        }
        return view
    }

    override fun onDestroyView() {
        adaptiveGridController.detach()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.forget_aws_credentials) {
            // Returning true consumes only the forget action; every other item falls through as
            // unhandled.
            AwsCredentialsHelper.showForgetCredentialsDialog(activity, DialogInterface.OnClickListener { dialog, which -> confirmClearCredentials(dialog, which) })
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // Reads the current LiveData values directly, without observing. If any of the three is
        // null, nothing is loaded and the spinner stays off.
        val accessKeyId = credentialsViewModel.accessKeyLiveData.value
        val secretAccessKey = credentialsViewModel.secretKeyLiveData.value
        val region = credentialsViewModel.regionLiveData.value
        if (accessKeyId != null && secretAccessKey != null && region != null) {
            s3BucketsPresenter.onResume(accessKeyId, secretAccessKey, region)
            // Shows the spinner straight away; showBuckets or showEmptyState turns it off when the
            // presenter answers.
            requireView().findViewById<MultiSwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyRefreshColors(requireView().findViewById(ViewIds.swipeRefreshLayout))
        // The refresh layout is told its swipeable child is the recycler view, by id.
        requireView().findViewById<MultiSwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setSwipeableChildren(R.id.recycler_view)
        requireView().findViewById<MultiSwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setOnRefreshListener(refreshListener)
        setupRecyclerView()
    }

    private fun refreshPresenter() {
        s3BucketsPresenter.onRefresh()
    }

    /**
     * Touches are not handled here, so the caller keeps its default behaviour.
     */
    override fun onItemTouch(position: Int, touchPoint: Point, checkedChangeListener: ItemClickListener) = false

    /**
     * Items are never checkable, so there is no multi-select mode in this list.
     */
    override fun onItemCheckable(position: Int, checkedChangeListener: ItemClickListener) = false
}
