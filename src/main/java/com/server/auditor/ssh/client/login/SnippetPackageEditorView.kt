/*
 * Declares the commands of the snippet package editor. Title, name, save button, scope selector
 * and package scope are kept for a recreated screen. The alerts and the closing of the screen run
 * once.
 */
package com.server.auditor.ssh.client.login

import android.text.Editable
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The snippet package editor, driven by SnippetPackageEditorPresenter.
 */
interface SnippetPackageEditorView : MvpView {
    @AddToEndSingle
    fun initView()

    @AddToEndSingle
    fun updateTitle(title: String)

    /**
     * Takes the label as an Editable.
     */
    @AddToEndSingle
    fun setName(label: Editable)

    /**
     * Enable and disable are separate kept commands, and the one called last is replayed last,
     * which decides the button state after recreation.
     */
    @AddToEndSingle
    fun enableSaveButton()

    @AddToEndSingle
    fun disableSaveButton()

    @AddToEndSingle
    fun showScopeSelector()

    @AddToEndSingle
    fun showWithoutScopeSelector()

    /**
     * The personal and team scope commands are paired the same way as the save button commands.
     */
    @AddToEndSingle
    fun showPersonalStateOfPackage()

    @AddToEndSingle
    fun showTeamStateOfPackage()

    @OneExecution
    fun showExistPackageNameAlert()

    @OneExecution
    fun showNotEnoughPermissionAlert()

    /**
     * Passes back the id of the package that was just saved.
     */
    @OneExecution
    fun closeScreenAfterSaving(savedPackageId: Long)

    @OneExecution
    fun navigateUp()
}
