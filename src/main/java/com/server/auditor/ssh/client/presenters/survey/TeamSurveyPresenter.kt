/*
 * Drives a team survey screen: it keeps the chosen emoji rating and typed comment, picks which
 * feedback panel the view shows, and sends the result through FeedbackSender before closing the
 * screen. SurveyInteractor gets this presenter as its listener, and its onReviewNeeded and
 * onReviewNotNeeded callbacks set reviewNeeded and redraw the rating view. rating, comment and
 * reviewNeeded are changed by view callbacks and read later when feedback is sent. Each send path
 * runs in presenterScope and calls navigateDone only after sendFeedback returns.
 */
package com.server.auditor.ssh.client.presenters.survey

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.interactors.survey.FeedbackSender
import com.server.auditor.ssh.client.interactors.survey.SurveyInteractor
import com.server.auditor.ssh.client.login.survey.views.SurveyView
import com.server.auditor.ssh.client.repositories.FeedbackStorage
import com.server.auditor.ssh.client.repositories.RemoteDataSource
import com.server.auditor.ssh.client.repositories.SurveyLastReviewDateRepository
import com.server.auditor.ssh.client.repositories.storage.InsensitiveStore
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class TeamSurveyPresenter(
    private val surveyId: Int,
    private var rating: Int,
    private val surveyMessage: String
) : MvpPresenter<SurveyView>(), SurveyInteractor.Listener {

    companion object {
        private const val DISMISSIBLE_FEEDBACK = "DISMISSIBLE_FEEDBACK"
        private const val FEEDBACK = "FEEDBACK"
        private const val REVIEW = "REVIEW"
    }

    private val feedbackStorage = FeedbackStorage(AnalyticsTracker.getInstance())
    private val feedbackSender = FeedbackSender(
        App.getInstance().syncServiceHelper,
        ServiceLocator.instance.getKeyValueStore(),
        feedbackStorage
    )

    private val surveyInteractor = SurveyInteractor(
        SurveyLastReviewDateRepository(
            AppSettings.getInstance().insensitiveKeyValueRepository,
            Dispatchers.IO
        ),
        RemoteDataSource(),
        InsensitiveStore(AppSettings.getInstance().insensitiveKeyValueRepository),
        this
    )

    /**
     * Every sendFeedback call uses this shifted value, so an emoji rating of 3 is sent as 4.
     */
    private val nextRating get() = rating + 1
    private var comment = ""

    /**
     * Starts true, so until the interactor reports otherwise a rating above 2 shows the review
     * panel.
     */
    private var reviewNeeded = true

    private fun updateRatingView(rating: Int) {
        viewState.showSingleEmojiSelected(rating)

        // Rating 0 to 2 shows the low-rating panel; 3 or more shows the review panel while
        // reviewNeeded is true, otherwise the high-rating panel.
        val visibility = when {
            rating <= 2 -> {
                SurveyView.FeedbackVisibility.LowRatingState
            }
            rating > 2 && reviewNeeded -> {
                SurveyView.FeedbackVisibility.ReviewNeededState
            }
            else -> {
                SurveyView.FeedbackVisibility.HighRatingState
            }
        }
        viewState.setFeedbackVisibility(visibility)
    }

    override fun onReviewNotNeeded() {
        reviewNeeded = false
        presenterScope.launch { updateRatingView(rating) }
    }

    override fun onReviewNeeded() {
        reviewNeeded = true
        presenterScope.launch { updateRatingView(rating) }
    }

    fun onBackRequested() {
        presenterScope.launch {
            // A dismissal sends no comment, even if the user typed one.
            feedbackSender.sendFeedback(surveyId, nextRating, null, DISMISSIBLE_FEEDBACK)
            viewState.navigateDone()
        }
    }

    fun onTextChanged(comment: String) {
        this.comment = comment
    }

    fun onDoneClicked() {
        presenterScope.launch {
            // Done behaves like back: a dismissible send with no comment.
            feedbackSender.sendFeedback(surveyId, nextRating, null, DISMISSIBLE_FEEDBACK)
            viewState.navigateDone()
        }
    }

    fun onEmojiClick(rating: Int) {
        // Stored so later interactor callbacks and sends use the latest choice.
        this.rating = rating

        presenterScope.launch { updateRatingView(rating) }
    }

    fun onLeaveFeedbackClicked() {
        presenterScope.launch {
            // An empty comment is sent as null rather than as an empty string.
            val feedback = comment.ifEmpty { null }
            feedbackSender.sendFeedback(surveyId, nextRating, feedback, FEEDBACK)
            viewState.navigateDone()
        }
    }

    fun onLeaveReviewClicked() {
        presenterScope.launch {
            // The interactor is prepared before the review feedback is sent and the review screen
            // is requested.
            surveyInteractor.prepareSurvey()
            val feedback = comment.ifEmpty { null }
            feedbackSender.sendFeedback(surveyId, nextRating, feedback, REVIEW)
            viewState.requestOpenLeaveReview()
            viewState.navigateDone()
        }
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.initViews()
            viewState.updateDescriptionText(surveyMessage)
            // Stored feedback is cleared first, then the survey state check decides the review
            // flag.
            feedbackStorage.clear()
            surveyInteractor.checkSurveyState()
        }
    }

}
