/*
 * Declares a package picker for sharing, with all commands kept.
 */
package com.server.auditor.ssh.client.login.sharing

import com.server.auditor.ssh.client.models.PackageItem
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface SharePackagesView : MvpView {
    /**
     * Takes the number of packages selected.
     */
    fun updateSubtitles(selectedCount: Int)
    fun navigateBack()
    /**
     * Passes the ids of the chosen packages.
     */
    fun navigatePackageSharingProcessScreen(packagesIds: LongArray)
    fun initViews(packages: List<PackageItem>)
}
