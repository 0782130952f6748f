/*
 * Supplies Moxy with a new selection presenter each time it is invoked.
 */
package com.server.auditor.ssh.client.navigation.sftp

import com.server.auditor.ssh.client.presenters.SftpConnectionSelectionPresenter

object PresenterFactory : Function0<SftpConnectionSelectionPresenter> {
    override fun invoke() = SftpConnectionSelectionPresenter()
}
