/*
 * Contract between the SSH key edit screen and its presenter: field setup, the Save button's state
 * and the empty-alias error are kept for a re-attached view, while the copy message, the three
 * exports and exit each run once.
 */
package com.server.auditor.ssh.client.contracts.biometrickeys.edit

import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface EditBiometricSshKeyView : MvpView {
    fun initViews(alias: String, publicKey: String)
    fun updateSaveKeyButtonEnabled(enabled: Boolean)
    fun showErrorEmptyAlias()
    @OneExecution
    fun showPublicKeyCopiedMessage()
    @OneExecution
    fun startExportViaEmail(sshKeyDBModel: SshKeyDBModel)
    @OneExecution
    fun startExportToFile(sshKeyDBModel: SshKeyDBModel)
    @OneExecution
    fun startExportToHost(sshKeyDBModel: SshKeyDBModel)
    @OneExecution
    fun exitScreen()
}
