package com.server.auditor.ssh.client.interactors.team

import com.server.auditor.ssh.client.team.repository.MultikeyPromotionRepository

/**
 * Starts multikey sharing: shows the multikey promotion while it is switched on, else goes straight on.
 */
class MultikeySharingPresenter(
    private val multikeyPromotionRepository: MultikeyPromotionRepository,
    private val view: MultikeySharingView
) {
    interface MultikeySharingView {
        fun onShowPromotionScreen()
        fun onSkipPromotionScreen()
    }

    suspend fun startSharing() {
        if (multikeyPromotionRepository.getMultikeyPromotionValue()) {
            view.onShowPromotionScreen()
        } else {
            view.onSkipPromotionScreen()
        }
    }
}
