package com.server.auditor.ssh.client.views.sftp

import com.server.auditor.ssh.client.models.Host
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The local storage picker (app storage, recent directory trees, another tree), driven by
 * LocalStoragePickerPresenter.
 */
interface LocalStoragePickerView : MvpView {
    @AddToEndSingle
    fun initViews()

    @AddToEndSingle
    fun showLastDirectories(directories: List<String>)

    @OneExecution
    fun openDocumentTreePicker()

    @OneExecution
    fun openHost(host: Host)

    @OneExecution
    fun closeScreen()
}
