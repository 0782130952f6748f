/*
 * Runs an AWS credentials screen on the Moxy view state. User actions come in as public methods or
 * listener callbacks and are handed to an interactor, which works on the credentials and the
 * bucket list. The interactor reports back through the Callback overrides, and those overrides
 * update the view. Most handlers launch their view updates on presenterScope, but
 * onCredentialsLoaded and onConnectError call viewState directly. The interactor is set up with
 * this presenter as its callback, and it is cancelled when the presenter is destroyed.
 */
package com.server.auditor.ssh.client.presenters.sftp

import com.server.auditor.ssh.client.aws.regions.AwsCredentials
import com.server.auditor.ssh.client.iaas.aws.fragments.AwsFragment
import com.server.auditor.ssh.client.interactors.sftp.AwsCredentialsInteractor
import com.server.auditor.ssh.client.login.AwsCredentialsView
import com.server.auditor.ssh.client.models.HostBucketWrapper
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class AwsCredentialsPresenter : MvpPresenter<AwsCredentialsView>(), AwsCredentialsInteractor.Callback,
    AwsFragment.AwsFragmentListener {

    /**
     * Built with this presenter as its callback, so the interactor's results arrive at the
     * override methods below.
     */
    private var interactor: AwsCredentialsInteractor = AwsCredentialsInteractor(this)

    override fun onAccessKeyError(errorMessage: String) {
        presenterScope.launch {
            viewState.showAccessKeyError(errorMessage)
        }
    }

    override fun onBucketSelected(bucket: HostBucketWrapper) {
        presenterScope.launch {
            viewState.connectToBucket(bucket)
        }
    }

    override fun onSecretKeyError(errorMessage: String) {
        presenterScope.launch {
            viewState.showSecretTokenError(errorMessage)
        }
    }

    /**
     * A failed bucket fetch hides the loading state first, then marks both key fields invalid. The
     * region gets an error call with an empty message.
     */
    override fun onBucketsError() {
        presenterScope.launch {
            viewState.hideLoading()
            viewState.showAccessKeyError("The access key is invalid")
            viewState.showSecretTokenError("The secret token is invalid")
            viewState.showRegionError("")
        }
    }

    /**
     * When auto-connect is checked the clear menu is shown; when it is unchecked the menu is
     * hidden.
     */
    override fun onAutoConnectChanged(autoConnectChecked: Boolean) {
        presenterScope.launch {
            if (autoConnectChecked) viewState.showClearMenu() else viewState.hideClearMenu()
        }
    }

    override fun onOfflineError() {
        presenterScope.launch {
            viewState.showOfflineError()
        }
    }

    /**
     * Unlike most handlers here, this writes to viewState directly instead of launching on
     * presenterScope. It fills all four fields from the loaded credentials.
     */
    override fun onCredentialsLoaded(credentials: AwsCredentials) {
        viewState.setAccessKey(credentials.accessKey)
        viewState.setRegion(credentials.region)
        viewState.setSecretToken(credentials.secretKey)
        viewState.setBucketName(credentials.bucketName)
    }

    override fun onRegionError(errorMessage: String) {
        presenterScope.launch {
            viewState.showRegionError(errorMessage)
        }
    }

    /**
     * Resets all four fields to empty strings and hides the clear menu, so the menu does not stay
     * visible once nothing is left to clear.
     */
    override fun onCredentialsCleared() {
        presenterScope.launch {
            viewState.setAccessKey("")
            viewState.setRegion("")
            viewState.setSecretToken("")
            viewState.setBucketName("")
            viewState.hideClearMenu()
        }
    }

    /**
     * Shows the same errors as onBucketsError and also flags the bucket name, all without a
     * coroutine launch.
     */
    override fun onConnectError() {
        viewState.hideLoading()
        viewState.showAccessKeyError("The access key is invalid")
        viewState.showSecretTokenError("The secret token is invalid")
        viewState.showRegionError("")
        viewState.showBucketNameError("The specific bucket name is invalid")
    }

    fun onRegionLayoutPressed() {
        presenterScope.launch {
            viewState.showRegionPicker()
        }
    }

    override fun onLoading() {
        presenterScope.launch {
            viewState.showLoading()
        }
    }

    fun onBackButtonPressed() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    fun onForgetAwsCredentialsButtonClicked() {
        presenterScope.launch {
            interactor.clearCredentials()
        }
    }

    /**
     * The button press is recorded with analytics before the credentials and the auto-connect flag
     * are passed to the interactor.
     */
    fun onViewBucketsButtonPressed(credentials: AwsCredentials, autoConnectChecked: Boolean) {
        presenterScope.launch {
            AnalyticsTracker.getInstance()
                .trackViewBucketsButtonPressed()
            interactor.submitCredentials(credentials, autoConnectChecked)
        }
    }

    /**
     * isBlank also counts whitespace as missing. For example, a bucket name of "  " takes the
     * bucket-list path rather than a direct connect.
     */
    override fun onCredentialsValid(credentials: AwsCredentials) {
        presenterScope.launch {
            // Without a specific bucket name the user picks one from the list
            if (credentials.bucketName.isBlank()) {
                interactor.loadBucketsList(credentials)
            } else {
                interactor.connectToSpecificBucket(credentials)
            }
        }
    }

    override fun onBucketsResponse(buckets: List<HostBucketWrapper>) {
        presenterScope.launch {
            viewState.showBuckets(buckets)
        }
    }

    fun onClearMenuClicked() {
        presenterScope.launch {
            viewState.showClearCredentialsConfirmation()
        }
    }

    fun onSaveCredentialsSwitchStateChanged(isSwitchChecked: Boolean) {
        presenterScope.launch {
        }
    }

    /**
     * The view is initialised before the saved credentials and saved state are loaded, so any
     * values they set land on an initialised view.
     */
    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.initView()
            interactor.loadSavedCredentials()
            interactor.restoreSavedState()
        }
    }

    /**
     * The interactor is cancelled before super.onDestroy runs.
     */
    override fun onDestroy() {
        interactor.cancel()
        super.onDestroy()
    }

    companion object
}
