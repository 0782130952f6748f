/*
 * Declares the commands a presenter uses to update the profile screen and open the screens it
 * leads to. Because this is a plain interface with no Moxy view state, nothing is kept or
 * replayed: the screen shows only the calls it has received.
 */
package com.server.auditor.ssh.client.login

import androidx.annotation.ColorRes

/**
 * The profile screen as its presenter drives it: account state, plan, sync, two-factor and
 * logout controls, and the screens it opens.
 */
interface UserProfileView {
    /**
     * Both values are color resource ids: one for enabled controls and one for disabled ones.
     */
    fun setThemeColors(@ColorRes enabledColor: Int, @ColorRes disabledColor: Int)
    fun showEmailVerificationDialog()
    fun disableEmailVerificationTemporarily()
    fun showEmailVerified()
    fun showNotVerified()
    fun showChangeEmailScreen()
    fun showChangePasswordScreen()
    fun showChangePasswordButton()
    fun hideChangePasswordButton()
    fun updateChangePasswordButtonTitle(title: String)
    fun showTwoFactorEnablingScreen()
    fun showTwoFactorDisablingScreen()
    /**
     * The enabled and disabled marks are separate calls. Only the later one shows.
     */
    fun mark2faAsEnabled()
    fun mark2faAsDisabled()
    fun showSubscriptionAlreadyPurchasedSnackBar()
    fun showNoSubscriptionFoundSnackBar()
    fun showBuySubscriptionLayout()
    fun hideBuySubscriptionLayout()
    /**
     * The prices and the saving title arrive as ready-made strings.
     */
    fun setSubscriptionPrices(monthlyPrice: String, yearlyPrice: String, saveTitle: String)
    /**
     * Takes an integer that selects the promo configuration.
     */
    fun showFeaturePromoScreen(promoConfig: Int)
    fun openTrialExpiredScreen()
    fun showAccountManagementPage()
    fun navigateToActiveDevicesScreen()
    fun showKeepBiometricKeysScreen()
    fun openUnsyncedLogoutScreen()
    fun showOkCancelDialog()
    fun performLogout()
    /**
     * The flag tells the view whether data was synced when logout happened.
     */
    fun logout(isSynced: Boolean)
    fun showSyncDate(syncDate: String)
    fun showReloadDialog()
    /**
     * Each button's enabled state has its own setter, from here through updateLogoutButtonState.
     */
    fun updateReloadAllButtonState(isEnabled: Boolean)
    fun updateSyncButtonState(isEnabled: Boolean)
    fun updateRestoreButtonState(isEnabled: Boolean)
    fun updateLogoutButtonState(isEnabled: Boolean)
}
