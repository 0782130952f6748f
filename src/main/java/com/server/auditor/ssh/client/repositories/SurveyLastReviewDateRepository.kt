/*
 * Reads and writes one long value under a fixed key in a KeyValueRepository, running every access
 * on the injected dispatcher.
 */
package com.server.auditor.ssh.client.repositories

import androidx.core.content.edit
import com.server.auditor.ssh.client.app.KeyValueRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SurveyLastReviewDateRepository(
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val ioDispatcher: CoroutineDispatcher
) {
    companion object {
        private const val KEY_LAST_SURVEY_REVIEW_DATE: String =
            "survey_recent_store_review_date"
    }

    suspend fun readLastReviewDate(): Long {
        return withContext(ioDispatcher) {
            // Returns 0 when no date has been stored yet.
            insensitiveKeyValueRepository.getLong(KEY_LAST_SURVEY_REVIEW_DATE, 0L)
        }
    }

    /**
     * The default of 0 writes the same value an unset key reads as; the androidx edit block
     * applies the change asynchronously.
     */
    suspend fun updateLastReviewDate(reviewDate: Long = 0) {
        withContext(ioDispatcher) {
            insensitiveKeyValueRepository.edit {
                putLong(KEY_LAST_SURVEY_REVIEW_DATE, reviewDate)
            }
        }
    }
}
