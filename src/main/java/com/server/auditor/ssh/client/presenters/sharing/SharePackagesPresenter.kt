/*
 * Presents the packages whose ids arrive at construction for sharing. On first attach an
 * interactor loads them; it is given the package repository, Dispatchers.IO and this presenter as
 * its callback, and the list comes back through onPackagesFetched. Leaving runs the share executor
 * first, while sharing passes the ids onward.
 */
package com.server.auditor.ssh.client.presenters.sharing

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.interactors.snippets.FetchPackageItemsByIdArrayInteractor
import com.server.auditor.ssh.client.models.PackageItem
import com.server.auditor.ssh.client.repositories.ShareExecutor
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.server.auditor.ssh.client.login.sharing.SharePackagesView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class SharePackagesPresenter(
    private val packageIds: LongArray
) : MvpPresenter<SharePackagesView>(), FetchPackageItemsByIdArrayInteractor.PackagesCallback {

    companion object

    private val packageInteractor = FetchPackageItemsByIdArrayInteractor(
        App.getInstance().packageDBRepository,
        Dispatchers.IO,
        this
    )

    private val executor: ShareExecutor = ShareExecutor(AnalyticsTracker.getInstance())

    /**
     * Runs executor.execute() before navigateBack, the same sequence that onSecondaryButtonClicked
     * uses.
     */
    fun onBackPressed() {
        presenterScope.launch {
            executor.execute()
            viewState.navigateBack()
        }
    }

    fun onSecondaryButtonClicked() {
        presenterScope.launch {
            executor.execute()
            viewState.navigateBack()
        }
    }

    fun onShareButtonClicked() {
        presenterScope.launch {
            viewState.navigatePackageSharingProcessScreen(packageIds)
        }
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            // Only several ids change the subtitle: three ids give updateSubtitles(3), and a
            // single id skips the call.
            if (packageIds.size > 1)
                viewState.updateSubtitles(packageIds.size)
            packageInteractor.fetchPackages(packageIds)
        }
    }

    override fun onPackagesFetched(packages: List<PackageItem>) {
        // Updates the view inside presenterScope, so the update is tied to the presenter's
        // lifetime.
        presenterScope.launch {
            viewState.initViews(packages)
        }
    }
}
