/*
 * Shows a fixed array of bucket wrappers in a list view, wrapping each one as a header item on
 * first attach, and hands a clicked wrapper back to the view by its position.
 */
package com.server.auditor.ssh.client.presenters.sftp

import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem
import com.server.auditor.ssh.client.fragments.hostngroups.HeaderItem
import com.server.auditor.ssh.client.login.AwsBucketsListView
import com.server.auditor.ssh.client.models.HostBucketWrapper
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class AwsBucketsListPresenter(
    private val bucketsArray: Array<HostBucketWrapper>
) : MvpPresenter<AwsBucketsListView>() {

    fun onBackButtonClicked() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    fun onListItemClicked(position: Int) {
        presenterScope.launch {
            // Out-of-range clicks, such as position 3 with three buckets, are dropped without
            // calling the view.
            if (position < bucketsArray.size) {
                viewState.onBucketSelected(bucketsArray[position])
            }
        }
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.showBuckets(bucketsArray.mapBucketsToItems())
        }
    }

    private fun Array<HostBucketWrapper>.mapBucketsToItems() : List<ContainerItem> {
        // Each bucket becomes exactly one item, in the same order.
        val result = ArrayList<ContainerItem>(size)

        forEach {
            result.add(
                HeaderItem(it)
            )
        }

        return result
    }
}
