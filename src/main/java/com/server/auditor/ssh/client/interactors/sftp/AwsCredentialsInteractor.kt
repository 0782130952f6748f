/*
 * Validates AWS keys, saves them, and talks to S3 to list buckets or check access to one bucket,
 * reporting each outcome through a Callback. Both network methods first pass an online check, then
 * run on a single-thread dispatcher inside a main-thread scope, and hand their results back on
 * main. A CredentialsStorage built from app settings handles saving, loading, clearing and the
 * auto-connect flag. cancel() ends both the scope's job and the dispatcher, and coroutines
 * launched after that do not run.
 */
package com.server.auditor.ssh.client.interactors.sftp

import android.text.TextUtils
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.server.auditor.ssh.client.aws.S3Endpoint
import com.amazonaws.services.s3.model.Bucket
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.aws.regions.AwsCredentials
import com.server.auditor.ssh.client.models.HostBucketWrapper
import com.server.auditor.ssh.client.repositories.CredentialsStorage
import com.server.auditor.ssh.client.sftp.fragments.SftpFragment.S3Connection
import com.server.auditor.ssh.client.utils.AsyncOnlineChecker
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AwsCredentialsInteractor(private val callback: Callback) {
    private val job = Job()
    /**
     * Coroutines start on the main thread, so code after a withContext block returns there, and
     * the shared job lets cancel() stop every one of them.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * One worker thread, so S3 requests from both network methods run one at a time rather than in
     * parallel.
     */
    private val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()

    private val storage: CredentialsStorage = CredentialsStorage(AppSettings.getInstance().keyValueStorage)

    /**
     * Checks every field instead of stopping at the first failure, so a blank access key and a
     * blank secret produce two error callbacks. bucketName is not checked here.
     */
    fun submitCredentials(awsCredentials: AwsCredentials, saveCredentials: Boolean) {
        var isValid = true
        if (awsCredentials.accessKey.isBlank()) {
            callback.onAccessKeyError("Required field")
            isValid = false
        }
        if (awsCredentials.secretKey.isBlank()) {
            callback.onSecretKeyError("Required field")
            isValid = false
        }
        if (awsCredentials.region.isBlank()) {
            callback.onRegionError("Incorrect region")
            isValid = false
        }
        if (isValid) {
            // Storage is written only when all three checks pass; with saveCredentials false, any
            // stored values stay as they were.
            if (saveCredentials) storage.save(awsCredentials)
            callback.onCredentialsValid(awsCredentials)
        }
    }

    fun connectToSpecificBucket(awsCredentials: AwsCredentials) {
        // When offline, onOfflineError fires here, as in loadBucketsList.
        AsyncOnlineChecker.checkOnline {
            if (it) {
                callback.onLoading()
                scope.launch {
                    withContext(dispatcher) {
                        val credentials = BasicAWSCredentials(
                            awsCredentials.accessKey, awsCredentials.secretKey)
                        // Fall back to the default region when the given one is empty or unknown
                        val region = if (!TextUtils.isEmpty(awsCredentials.region) && Region.getRegion(awsCredentials.region) != null) {
                            Region.getRegion(awsCredentials.region)
                        } else {
                            Region.getRegion(Regions.DEFAULT_REGION)
                        }

                        val client = S3Endpoint.apply(AmazonS3Client(credentials, region))
                        try {
                            // This listing only checks access. Any RuntimeException, such as
                            // rejected keys or a missing bucket, goes to onConnectError. Both
                            // callbacks in this block are delivered on main.
                            client.listObjects(awsCredentials.bucketName)
                            // Records the name of the region actually used, so a fallback to the
                            // default region shows here rather than the string that was entered.
                            val wrapper = HostBucketWrapper(
                                S3Connection(
                                    awsCredentials.accessKey,
                                    awsCredentials.secretKey,
                                    Bucket(awsCredentials.bucketName),
                                    region.name
                                )
                            )
                            withContext(Dispatchers.Main) { callback.onBucketSelected(wrapper) }
                        } catch (exception: RuntimeException) {
                            withContext(Dispatchers.Main) { callback.onConnectError() }
                        }
                    }
                }
            } else {
                callback.onOfflineError()
            }
        }
    }

    fun loadSavedCredentials() {
        callback.onCredentialsLoaded(storage.load())
    }

    fun clearCredentials() {
        storage.clear()
        callback.onCredentialsCleared()
    }

    /**
     * Lists every bucket the keys can see and wraps each with the same keys and the region string
     * as entered; a successful call with no buckets delivers an empty list.
     */
    fun loadBucketsList(awsCredentials: AwsCredentials) {
        AsyncOnlineChecker.checkOnline {
            if (it) {
                callback.onLoading()
                // Written on the worker thread and read on main only after withContext returns, so
                // the write always happens before the read. On failure the empty result is dropped
                // and the caller gets only onBucketsError.
                var isSuccess = true
                scope.launch {
                    val list = withContext(dispatcher) {
                        val resultList = ArrayList<HostBucketWrapper>()
                        val credentials = BasicAWSCredentials(
                            awsCredentials.accessKey, awsCredentials.secretKey)
                        val region = if (!TextUtils.isEmpty(awsCredentials.region) && Region.getRegion(awsCredentials.region) != null) {
                            Region.getRegion(awsCredentials.region)
                        } else {
                            Region.getRegion(Regions.DEFAULT_REGION)
                        }
                        val client = S3Endpoint.apply(AmazonS3Client(credentials, region))
                        try {
                            client.listBuckets().forEach { bucket ->
                                val wrapper = HostBucketWrapper(
                                    S3Connection(
                                        awsCredentials.accessKey,
                                        awsCredentials.secretKey,
                                        bucket,
                                        awsCredentials.region
                                    )
                                )
                                resultList.add(wrapper)
                            }
                        } catch (exception: RuntimeException) {
                            isSuccess = false
                            withContext(Dispatchers.Main) { callback.onBucketsError() }
                        }
                        resultList
                    }
                    // onBucketsResponse runs on main, as does onBucketsError above.
                    if (isSuccess) {
                        callback.onBucketsResponse(list)
                    }
                }
            } else {
                callback.onOfflineError()
            }
        }
    }

    fun restoreSavedState() {
        callback.onAutoConnectChanged(storage.isAutoConnect())
    }

    /**
     * The job is cancelled before the dispatcher's thread is shut down; onLoading can still fire
     * for later calls, but their coroutines never start.
     */
    fun cancel() {
        job.cancel()
        dispatcher.close()
    }

    /**
     * Callbacks outside the coroutine blocks (validation, storage, onLoading, onOfflineError) run
     * on the calling or checker thread, not forced onto main.
     */
    interface Callback {
        fun onAccessKeyError(message: String)
        fun onSecretKeyError(message: String)
        fun onRegionError(message: String)
        fun onCredentialsValid(credentials: AwsCredentials)
        fun onCredentialsLoaded(credentials: AwsCredentials)
        fun onCredentialsCleared()
        fun onLoading()

        fun onBucketSelected(bucket: HostBucketWrapper)
        fun onBucketsResponse(buckets: List<HostBucketWrapper>)
        fun onBucketsError()

        fun onConnectError()

        fun onOfflineError()
        fun onAutoConnectChanged(autoConnect: Boolean)
    }
}
