package com.server.auditor.ssh.client.iaas.aws.fragments

import com.server.auditor.ssh.client.models.HostBucketWrapper

/**
 * Loads the buckets of the older bucket tab with the keys it is resumed with.
 */
interface S3BucketsPresenter {
    fun create(view: S3BucketsView)

    fun onResume(accessKey: String, secretKey: String, regionName: String)

    fun onRefresh()

    interface S3BucketsView {
        fun showLoading()

        fun showBuckets(buckets: List<HostBucketWrapper>)

        fun showEmptyState()

        fun showOfflineError()

        fun showBucketsError()
    }
}
