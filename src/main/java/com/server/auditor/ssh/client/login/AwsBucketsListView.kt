/*
 * Commands for the bucket list screen. Moxy keeps the latest list and replays it when the view is
 * recreated. Bucket selection and going back run once and are not replayed.
 */
package com.server.auditor.ssh.client.login

import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem
import com.server.auditor.ssh.client.models.HostBucketWrapper
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The S3 bucket list, driven by AwsBucketsListPresenter.
 */
interface AwsBucketsListView : MvpView {
    @AddToEndSingle
    fun showBuckets(bucketsArrayList: List<ContainerItem>)

    @OneExecution
    fun onBucketSelected(hostBucketWrapper: HostBucketWrapper)

    @OneExecution
    fun navigateBack()
}
