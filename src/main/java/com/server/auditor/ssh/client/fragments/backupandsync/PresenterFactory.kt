/*
 * Builds a new BackUpAndSyncPromoScreenPresenter, with no arguments, on each call, for the
 * screen's Moxy presenter delegate.
 */
package com.server.auditor.ssh.client.fragments.backupandsync

import com.server.auditor.ssh.client.presenters.backupandsync.BackUpAndSyncPromoScreenPresenter

internal object PresenterFactory : () -> BackUpAndSyncPromoScreenPresenter {
    override operator fun invoke(): BackUpAndSyncPromoScreenPresenter = BackUpAndSyncPromoScreenPresenter()
}
