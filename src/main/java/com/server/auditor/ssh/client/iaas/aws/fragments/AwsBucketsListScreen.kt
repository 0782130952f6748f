/*
 * Shows a list of buckets passed in through navigation arguments and hands the user's choice back
 * to the activity that hosts this screen. The Moxy presenter is built from that argument array and
 * drives the screen through this view: showBuckets fills the RecyclerView, navigateBack pops the
 * back stack, and onBucketSelected returns the result. Row clicks pass from the adapter to this
 * fragment and on to the presenter by position. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.AwsBucketsListLayoutBinding
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem
import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener
import com.server.auditor.ssh.client.extensions.lifecycle.whenCreated
import com.server.auditor.ssh.client.models.HostBucketWrapper
import com.server.auditor.ssh.client.navigation.sftp.BucketsListAdapter
import com.server.auditor.ssh.client.presenters.sftp.AwsBucketsListPresenter
import com.server.auditor.ssh.client.login.AwsBucketsListView
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class AwsBucketsListScreen : MvpAppCompatFragment(), AwsBucketsListView,
                             ActionModeCallbackListener {

    private val args by navArgs<AwsBucketsListScreenArgs>()

    private val presenter by moxyPresenter {
        // Built lazily on first access to presenter, from the bucket array in the navigation
        // arguments.
        AwsBucketsListPresenter(args.bucketsArray)
    }

    private var binding: AwsBucketsListLayoutBinding? = null
    private lateinit var adapter: BucketsListAdapter


    /**
     * Throws if the binding is read before onCreateView assigns it or after onDestroyView clears
     * it.
     */
    private val awsBucketsListLayoutBinding: AwsBucketsListLayoutBinding
        get() = binding ?: throw IllegalStateException()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = AwsBucketsListLayoutBinding.inflate(inflater, container, false)
        return awsBucketsListLayoutBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the destroyed view hierarchy from being held while the
        // fragment itself lives on.
        binding = null
    }

    override fun onItemClicked(viewPosition: Int, item: ItemClickListener?) {
        whenCreated {
            // Only the position is forwarded, so the presenter must map it to a bucket in its own
            // list; the item argument is ignored.
            presenter.onListItemClicked(viewPosition)
        }
    }

    /**
     * Long presses get no action; both overloads return false.
     */
    override fun onItemLongPress(viewPosition: Int, item: ItemClickListener?): Boolean {
        return false
    }

    override fun onItemLongPress(
        viewPosition: Int,
        point: Point?,
        item: ItemClickListener?
    ): Boolean {
        return false
    }

    override fun navigateBack() {
        whenCreated {
            findNavController().popBackStack()
        }
    }

    override fun showBuckets(bucketsArrayList: List<ContainerItem>) {
        whenCreated {
            with(awsBucketsListLayoutBinding) {
                bucketsActionBar.title.text = getString(R.string.bucket_selection_title)
                bucketsActionBar.backButton.setOnClickListener {
                    presenter.onBackButtonClicked()
                }

                // Each call builds a new adapter that replaces any earlier list, with this
                // fragment as its click listener.
                adapter = BucketsListAdapter(bucketsArrayList, this@AwsBucketsListScreen)
                bucketsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
                bucketsRecyclerView.adapter = adapter
            }
        }
    }

    override fun onBucketSelected(hostBucketWrapper: HostBucketWrapper) {
        whenCreated {
            val intent = Intent()
            // The calling activity has to read the wrapper under this same key.
            intent.putExtra("selected_aws_host", hostBucketWrapper)
            // Result code telling the calling activity that a bucket was picked
            requireActivity().setResult(1002, intent)
            // Finishing the activity, not just leaving this fragment, sends the result back to the
            // caller.
            requireActivity().finish()
        }
    }
}
