package com.server.auditor.ssh.client.interactors.survey

import com.server.auditor.ssh.client.repositories.RemoteDataSource
import com.server.auditor.ssh.client.repositories.SurveyLastReviewDateRepository
import com.server.auditor.ssh.client.repositories.storage.InsensitiveStore

/** Decides whether a happy rating asks for a store review: not again within the review interval. */
class SurveyInteractor(
    private val lastReviewDateRepository: SurveyLastReviewDateRepository,
    private val remoteDataSource: RemoteDataSource,
    private val insensitiveStore: InsensitiveStore,
    private val listener: Listener
) {
    interface Listener {
        fun onReviewNeeded()
        fun onReviewNotNeeded()
    }

    suspend fun checkSurveyState() {
        val lastReview = lastReviewDateRepository.readLastReviewDate()
        if (System.currentTimeMillis() - lastReview >= remoteDataSource.reviewIntervalMillis) {
            listener.onReviewNeeded()
        } else {
            listener.onReviewNotNeeded()
        }
    }

    /** The review is being asked for now. */
    suspend fun prepareSurvey() {
        lastReviewDateRepository.updateLastReviewDate(System.currentTimeMillis())
    }
}
