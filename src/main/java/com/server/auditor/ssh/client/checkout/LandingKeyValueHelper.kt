package com.server.auditor.ssh.client.checkout

import com.server.auditor.ssh.client.app.KeyValueRepository

/** Reads whether the team landing offers creating a team, as the account's authorized features left it. */
class LandingKeyValueHelper(private val keyValueRepository: KeyValueRepository, private val callback: LandingCallback) {

    interface LandingCallback {
        fun onShowCreateTeamPromoReceived(showCreateTeamPromo: Boolean)
    }

    /** Without a stored flag (no account yet) creating a team is offered. */
    fun loadLandingState() {
        callback.onShowCreateTeamPromoReceived(keyValueRepository.getBoolean(SHOW_CREATE_TEAM_PROMO_KEY, true))
    }

    private companion object {
        const val SHOW_CREATE_TEAM_PROMO_KEY = "authorized_feature_show_create_team_promo"
    }
}
