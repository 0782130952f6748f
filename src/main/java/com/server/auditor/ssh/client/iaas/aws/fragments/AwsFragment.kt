package com.server.auditor.ssh.client.iaas.aws.fragments

import com.server.auditor.ssh.client.models.HostBucketWrapper

/**
 * Lists the S3 buckets that a pair of keys can reach; results go to the AwsFragmentListener.
 */
interface AwsFragment {
    fun loadBuckets(accessKey: String, secretKey: String, regionName: String)

    fun cancel()

    interface AwsFragmentListener {
        fun onLoading()

        fun onBucketsResponse(buckets: List<HostBucketWrapper>)

        fun onOfflineError()

        fun onBucketsError()
    }
}
