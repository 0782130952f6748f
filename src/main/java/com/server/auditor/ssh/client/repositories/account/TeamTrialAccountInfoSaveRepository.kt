/*
 * Saves account, feature and team details from server responses into app settings on the IO
 * dispatcher. Each save method opens one SharedPreferences editor, puts or removes keys depending
 * on which response fields are null, and writes them together with apply. Some values go through
 * separate AppSettings setters instead of the editor. The user type key written here has the same
 * string that AccountUserTypeLocalInfoRepository reads.
 */
package com.server.auditor.ssh.client.repositories.account

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.server.auditor.ssh.client.synchronization.api.models.user.AccountResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.CreateATeamResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class TeamTrialAccountInfoSaveRepository(
    private val ioDispatcher: CoroutineDispatcher,
    private val termiusStorage: AppSettings
) {

    suspend fun saveUserInfo(account: AccountResponse) = withContext(ioDispatcher) {
        val editor = termiusStorage.getSharedPreferences().edit()

        // The plan type goes through its own setter, not this editor, so it is not part of the
        // batch applied at the end.
        termiusStorage.setPlanType(account.planType)

        editor.putString("key_account_now", account.now)

        editor.putString("key_account_user_type", account.userType)
        editor.putBoolean("key_account_has_team", account.team)
        // A present period writes both bounds and a null one removes both, so no stale bounds
        // remain. The put calls return the editor, so the elvis branch runs only on null.
        account.currentPeriod?.run {
            editor.putString("key_user_account_period_from", from)
            editor.putString("key_user_account_period_until", until)
        } ?: run {
            editor.remove("key_user_account_period_from")
            editor.remove("key_user_account_period_until")
        }

        editor.apply()
    }

    suspend fun saveFeaturesInfo(account: AccountResponse) = withContext(ioDispatcher) {
        val editor = termiusStorage.getSharedPreferences().edit()

        account.run {
            authorizedFeatures?.run {
                // Each flag is written only when the server sent it. A null flag keeps its old
                // stored value, while a missing features object clears both flags.
                showCreateTeamPromotions?.apply {
                    editor.putBoolean("authorized_feature_show_create_team_promo", this)
                }
                isEligibleForTrialExtend?.apply {
                    editor.putBoolean("is_eligible_for_trial_extend", this)
                }
                // keeps the removal branch for a missing features object only
                Unit
            } ?: kotlin.run {
                editor.remove("authorized_feature_show_create_team_promo")
                editor.remove("is_eligible_for_trial_extend")
            }

            // apply returns the string itself, so the removal runs only when the screen type is
            // null.
            expiredScreenType?.apply {
                editor.putString("expired_screen_type", this)
            } ?: kotlin.run {
                editor.remove("expired_screen_type")
            }
        }

        editor.apply()
    }

    suspend fun saveTeamInfo(team: CreateATeamResponse) = withContext(ioDispatcher) {
        val editor = termiusStorage.getSharedPreferences().edit()

        team.team?.run {
            // Owner and name are stored as byte arrays, and a null field clears that setting.
            termiusStorage.setTeamOwner(owner?.toByteArray()).setTeamName(name?.toByteArray())
            editor.putBoolean("key_is_team_owner", isOwner)
            AnalyticsTracker.getInstance().setTeamId(id)
        } ?: run {
            // With no team, every team setting is cleared, including extra and storage data that
            // the other branch never writes.
            termiusStorage.setTeamOwner(null).setTeamName(null).setTeamExtraData(null).setTeamStorageData(null)
            editor.remove("key_is_team_owner")

            AnalyticsTracker.getInstance().clearTeamId()
        }

        editor.apply()
    }

    suspend fun updateProMode(isProModeEnabled: Boolean) = withContext(ioDispatcher) {
        termiusStorage.setProMode(isProModeEnabled)
    }

}
