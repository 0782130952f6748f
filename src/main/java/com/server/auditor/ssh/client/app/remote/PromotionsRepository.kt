package com.server.auditor.ssh.client.app.remote

import com.server.auditor.ssh.client.app.KeyValueRepository

/** Which promotions the account may be shown, as the server's authorized features and this device left them. */
class PromotionsRepository(private val keyValueRepository: KeyValueRepository) {

    /** The server offers creating a team, so sharing is promoted. */
    fun isSharingPromotionAvailable(): Boolean =
        keyValueRepository.getBoolean(SHOW_CREATE_TEAM_PROMO_KEY, false)

    fun isPromoAvailable(): Boolean = isSharingPromotionAvailable()

    /** The backup-and-sync promotion was put away on this device. */
    fun isPromoDismissed(): Boolean = keyValueRepository.getBoolean(BACKUP_AND_SYNC_PROMO_DISMISSED_KEY, false)

    private companion object {
        const val SHOW_CREATE_TEAM_PROMO_KEY = "authorized_feature_show_create_team_promo"
        const val BACKUP_AND_SYNC_PROMO_DISMISSED_KEY = "backup_and_sync_promo_dismissed"
    }
}
