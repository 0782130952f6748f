/*
 * Commands for the credentials form. Field values, loading state and clear menu use
 * AddToEndSingle, so Moxy keeps the latest call of each and replays it to a recreated view.
 * Errors, the region picker, bucket results, connecting, the clear confirmation and navigation use
 * OneExecution and are not replayed.
 */
package com.server.auditor.ssh.client.login

import com.server.auditor.ssh.client.models.HostBucketWrapper
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The S3 credentials form, driven by AwsCredentialsPresenter.
 */
interface AwsCredentialsView : MvpView {
    @AddToEndSingle
    fun initView()

    @AddToEndSingle
    fun setAccessKey(accessKeyValue: String)

    @AddToEndSingle
    fun setSecretToken(secretTokenValue: String)

    @AddToEndSingle
    fun setRegion(region: String)

    @AddToEndSingle
    fun setBucketName(specificBucket: String)

    /**
     * showLoading and hideLoading are separate commands, so the latest call of each is kept. After
     * showLoading then hideLoading, both replay in that order and loading ends hidden; the clear
     * menu pair behaves the same.
     */
    @AddToEndSingle
    fun showLoading()

    @AddToEndSingle
    fun hideLoading()

    @OneExecution
    fun showAccessKeyError(errorMessage: String)

    @OneExecution
    fun showSecretTokenError(errorMessage: String)

    @OneExecution
    fun showRegionError(errorMessage: String)

    @OneExecution
    fun showBucketNameError(errorMessage: String)

    @OneExecution
    fun showRegionPicker()

    @OneExecution
    fun showBuckets(buckets: List<HostBucketWrapper>)

    @OneExecution
    fun connectToBucket(hostBucketWrapper: HostBucketWrapper)

    @AddToEndSingle
    fun showClearMenu()

    @AddToEndSingle
    fun hideClearMenu()

    @OneExecution
    fun showClearCredentialsConfirmation()

    @OneExecution
    fun showOfflineError()

    @OneExecution
    fun navigateBack()
}
