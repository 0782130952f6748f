package com.server.auditor.ssh.client.presenters

import android.text.SpannableStringBuilder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.login.SnippetPackageEditorView
import moxy.MvpPresenter

/**
 * Creates (id -1) or edits the snippet package with the given local id.
 */
class SnippetPackageEditorPresenter(private val packageId: Long) :
    MvpPresenter<SnippetPackageEditorView>() {

    /** The scope picked for a new package: spinner position 0 is the team, as in the snippet editor. */
    private var isShared = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        val settings = AppSettings.getInstance()
        val teamScope = settings.isTeamMode() && settings.canEditTeam()
        if (packageId == -1L) {
            viewState.updateTitle(getString(R.string.snippet_package_new))
            viewState.disableSaveButton()
            if (teamScope) viewState.showScopeSelector() else viewState.showWithoutScopeSelector()
            return
        }
        val snippetPackage = App.getInstance().getSnippetPackageDBAdapter().getItemByLocalId(packageId)
            ?: return viewState.navigateUp()
        isShared = snippetPackage.isShared
        viewState.updateTitle(getString(R.string.snippet_package_edit))
        viewState.setName(SpannableStringBuilder(snippetPackage.label))
        viewState.enableSaveButton()
        if (isShared && !settings.canEditTeam()) viewState.showNotEnoughPermissionAlert()
        when {
            !settings.isTeamMode() -> viewState.showWithoutScopeSelector()
            isShared -> viewState.showTeamStateOfPackage()
            else -> viewState.showPersonalStateOfPackage()
        }
    }

    fun onScopeSelected(position: Int) {
        isShared = position == 0
    }

    private fun getString(resId: Int): String = TermiusApplication.getTermiusAppContext().getString(resId)
}
