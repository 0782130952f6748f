/*
 * Gives the profile screen one entry point for each of its actions, plus the account data it
 * observes. Account data flows out through LiveData, and each method named after a button is the
 * handler for that button. Because this is a plain interface, any call order is left to the
 * implementation.
 */
package com.server.auditor.ssh.client.login

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.server.auditor.ssh.client.models.UserAccount

/**
 * What the profile screen asks of its presenter: the account to show, and each of the screen's
 * actions.
 */
interface UserProfilePresenter {
    /**
     * Hands the presenter the view it updates.
     */
    fun create(userProfileScreenView: UserProfileView)
    /**
     * Returns LiveData, so the screen observes the account rather than reading it once.
     * refreshUserAccountData is the call that asks for it again.
     */
    fun getUserAccountData(): LiveData<UserAccount>
    fun refreshUserAccountData()
    fun initSyncServiceHelper()
    fun onIsSyncStateInit()
    fun onUpdateViews()
    fun onThemeColorsRequested()
    /**
     * Receives a result code and a Bundle from a service callback.
     */
    fun onServiceCallback(resultCode: Int, data: Bundle)
    fun updateSyncStatusForTitle(value: Boolean)
    fun onBuyButtonVisibilityRequest()
    fun onMonthlyBuyButtonClicked()
    fun onYearlyBuyButtonClicked()
    fun onRestoreSubscriptionsButtonClicked()
    fun managePlanButtonPressed()
    fun manageLinkTitlePressed()
    fun accountLinkTitlePressed()
    fun onActiveDevicesButtonPressed()
    fun onVerifyEmailButtonClicked()
    fun onChangeUserButtonClicked()
    fun onChangePasswordButtonClicked()
    fun onChange2faState()
    fun onSyncButtonClicked()
    fun onSyncKeysAndIdentitiesEnabled()
    fun onReloadDataButtonClicked()
    /**
     * Passes the clear flag on to the reload.
     */
    fun onReloadProcessRun(clear: Boolean)
    fun onLogoutButtonClicked()
    /**
     * Called when the user confirms logout, as a separate call from the button press.
     */
    fun onPositiveLogoutConfirmation()
    fun regainAccessButtonPressed()
}
