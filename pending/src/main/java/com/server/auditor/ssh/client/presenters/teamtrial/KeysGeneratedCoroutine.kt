/*
 * Runs the presenter's sync service wrapper sync, passing true, when invoked.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

internal class KeysGeneratedCoroutine(private val presenter: CreateTeamTrialLoadingPresenter) {
    suspend operator fun invoke() {
        presenter.syncServiceWrapper.sync(true)
    }
}
