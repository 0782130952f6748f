/*
 * Checks connectivity first, then lists the S3 buckets for the given keys on a single background
 * thread and reports back to the listener on the main thread. When offline it reports an error and
 * never builds a client. Each bucket is wrapped with the same keys and region string, giving one
 * host entry per bucket. Any runtime failure while building the client or listing buckets becomes
 * a bucket error instead of a partial list. cancel() cancels the shared job, so pending results
 * are dropped, and closes the worker thread.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import android.text.TextUtils
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.server.auditor.ssh.client.aws.S3Endpoint
import com.server.auditor.ssh.client.models.HostBucketWrapper
import com.server.auditor.ssh.client.sftp.fragments.SftpFragment
import com.server.auditor.ssh.client.utils.AsyncOnlineChecker
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AwsS3BucketsInteractorImpl(
    val callback: AwsFragment.AwsFragmentListener
) : AwsFragment {

    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * One worker thread runs the network calls, so overlapping loadBuckets calls are listed one
     * after another rather than in parallel.
     */
    private val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    override fun loadBuckets(
        accessKey: String,
        secretKey: String,
        regionName: String,
    ) {
        AsyncOnlineChecker.checkOnline { isOnline ->
            if (isOnline) {
                callback.onLoading()
                // The coroutine starts on Main, so the callback at the end runs on the main thread
                // once withContext returns.
                scope.launch {
                    val result = withContext(dispatcher) {
                        val buckets = ArrayList<HostBucketWrapper>()
                        val awsCredentials = BasicAWSCredentials(accessKey, secretKey)
                        try {
                            // If the region name is empty or not known to Region.getRegion, the
                            // default region is used. For example, "" resolves to
                            // Regions.DEFAULT_REGION, but the raw "" is still what each
                            // S3Connection below stores.
                            val s3Client = S3Endpoint.apply(AmazonS3Client(
                                awsCredentials,
                                if ((!TextUtils.isEmpty(regionName)) && Region.getRegion(
                                        regionName
                                    ) != null
                                ) Region.getRegion(regionName) else Region.getRegion(Regions.DEFAULT_REGION)
                            ))
                            val s3Buckets = s3Client.listBuckets()
                            for (s3Bucket in s3Buckets) {
                                buckets.add(
                                    HostBucketWrapper(
                                        SftpFragment.S3Connection(
                                            accessKey,
                                            secretKey,
                                            s3Bucket,
                                            regionName
                                        )
                                    )
                                )
                            }
                        } catch (npe: RuntimeException) {
                            // A RuntimeException of any kind, including one thrown partway through
                            // the loop, discards the buckets gathered so far. The null then
                            // selects onBucketsError below.
                            return@withContext null
                        }
                        return@withContext buckets
                    }
                    // An empty account yields an empty list, which still goes to
                    // onBucketsResponse, not to the error path.
                    if (result == null) callback.onBucketsError() else callback.onBucketsResponse(result)
                }
            } else {
                callback.onOfflineError()
            }
        }
    }

    override fun cancel() {
        job.cancel()
        dispatcher.close()
    }
}
